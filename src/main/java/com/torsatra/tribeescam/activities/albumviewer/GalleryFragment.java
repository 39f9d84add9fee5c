/*
 * Shows an album's files in a RecyclerView grid and hands most other view calls to
 * AlbumViewerFragmentBase or to the hosting AlbumViewerActivity. onCreateView binds the grid,
 * sizes its cells with a span lookup, runs Dagger injection and then calls presenter.start();
 * pause, resume and destroy are forwarded to the same presenter. The presenter pushes data through
 * showFiles, which builds the GalleryAdapter on the first call and afterwards only swaps its file
 * list. It also calls showFolderCount, which needs that adapter to exist. Taps and long presses on
 * view type 4 rows send the row position and the file id kept in the view tag back to the
 * presenter.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.adapter.ClickableRecyclerAdapter;
import com.torsatra.tribeescam.adapter.gallery.GalleryAdapter;
import com.torsatra.tribeescam.fragments.FolderListView;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;

import java.util.List;

import javax.inject.Inject;

/**
 * Media grid of the album viewer. Item clicks and header actions go to presenter, which is set
 * through setItem(GalleryPresenter). injectedPresenter is filled by injection but is not read
 * in this class.
 */
public class GalleryFragment extends AlbumViewerFragmentBase<AlbumViewerContract.GalleryPresenter> implements AlbumViewerContract.GalleryView {
    @BindView(R.id.recycler_gallery)
    RecyclerView mRecyclerMediaFiles;

    /**
     * Host activity and context, both set in onCreateView. The activity receives the editor,
     * viewer, multi-select and count calls further down.
     */
    AlbumViewerActivity activity;
    Context context;

    /**
     * Null until the first showFiles call; the span lookup and showFolderCount both depend on it.
     */
    GalleryAdapter adapter;
    /**
     * Column count read from resources in setupGridLayout; it is also the span a full-width row
     * takes.
     */
    int spanCount;

    @Inject
    AlbumViewerPresenterImpl injectedPresenter;

    public static GalleryFragment newInstance() {
        return new GalleryFragment();
    }

    /**
     * Set only by setItem. start(), the lifecycle overrides and every adapter listener read it
     * without a null check.
     */
    private AlbumViewerContract.GalleryPresenter presenter;

    /**
     * The presenter hands itself over here from its injection, which runs inside onCreateView
     * before start(), so start() finds it set.
     */
    @Override
    public void setItem(AlbumViewerContract.GalleryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (AlbumViewerActivity) getActivity();
        context = getContext();

        View root = inflater.inflate(R.layout.album_viewer_gallery_frag, container, false);
        setUnbinder(ButterKnife.bind(this, root));

        // Needs both the bound RecyclerView and context, so it stays after the two lines above.
        setupGridLayout();

        // Injection fills injectedPresenter; the module is given this fragment and its activity.
        DaggerGalleryFragmentComponent.builder()
                .albumViewerPresenterModule( new AlbumViewerPresenterModule(this, activity) )
                .appComponent( ( (TribeesApplication) activity.getApplication()).getAppComponent() )
                .build().inject(this);

        // Called last, so the grid and its layout manager are ready if the presenter answers with
        // showFiles.
        presenter.start();

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    public void showFiles(final List<TBFile> files, int viewMode) {
        // Only the first call builds the adapter. Later calls pass just the new files, so viewMode
        // and columnMode take effect on the first call alone.
        if (this.adapter == null) {
            // A viewMode of 2 gives a column mode of 6; any other value, say 0 or 1, gives 2.
            int columnMode = viewMode == 2 ? 6 : 2;

            adapter = new GalleryAdapter(
                    context,
                    files,
                    columnMode,
                    0
            );

            adapter.setThumbnailScale(1F);

            adapter.setOnItemClickListener(new ClickableRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.Adapter<?> parent, View view, int position) {
                    // Only rows of view type 4 react; taps on rows of any other type are ignored.
                    int viewType = GalleryFragment.this.adapter.getItemViewType(position);
                    if(viewType == 4) {
                        // The tag must be a Long here: unboxing a null tag throws
                        // NullPointerException, and casting another type throws
                        // ClassCastException.
                        long fileId = (long) view.getTag();
                        presenter.onItemClick(position, fileId);
                    }
                }
            });

            adapter.setOnItemLongClickListener(new ClickableRecyclerAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(RecyclerView.Adapter<?> parent, View view, int position) {
                    int viewType = GalleryFragment.this.adapter.getItemViewType(position);
                    if(viewType == 4) {
                        long fileId = (long) view.getTag();
                        presenter.onItemLongClick(position, fileId);

                        // Returning true consumes the long press; other rows return false and
                        // leave it unhandled.
                        return true;
                    }

                    return false;
                }
            });

            // Among the header actions, the view-mode control toggles select mode and the order
            // control asks the presenter to refresh.
            adapter.setGalleryActionListener(new GalleryAdapter.GalleryActionListener() {
                @Override
                public void onViewModeClick(View view) {
                    presenter.onToggleSelectMode();
                }

                @Override
                public void onOrderDropClick(View view) {
                    presenter.onRefresh();
                }
            });

            // The adapter is attached only once; later calls reuse it through setFiles.
            mRecyclerMediaFiles.setAdapter(adapter);
        }  else {
            adapter.setFiles(files);
        }
    }

    @Override
    public void showFolderCount(int itemCount) {
        // Only counts 0 and 1 change the column mode; any larger count leaves the current mode as
        // it is. The adapter must already exist, so showFiles has to run first or this throws a
        // NullPointerException.
        switch (itemCount) {
            case 0:
                adapter.setColumnMode(0);
                break;

            case 1:
                adapter.setColumnMode(1);
                break;
        }
    }

    /**
     * Configures and sets the {@link android.support.v7.widget.RecyclerView.LayoutManager} of the
     * {@link #mRecyclerMediaFiles}.
     */
    void setupGridLayout() {
        spanCount = context.getResources().getInteger(R.integer.recentGridViewColumnCount);
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, spanCount);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Before showFiles there is no adapter and so no rows to size, so 0 is returned.
                if (adapter == null) {
                    return 0;
                }

                // File items take a single cell unless the adapter is in column mode 1; everything else spans the row.
                if (adapter.getItemViewType(position) == 4 && adapter.getColumnMode() != 1) {
                    // With a span count of 3 and column mode 0, rows of type 4 take one cell each,
                    // three per line; in column mode 1 each of them takes all 3 cells.
                    return 1;
                }

                return spanCount;
            }
        });

        mRecyclerMediaFiles.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onEmpty() {

    }

    /**
     * These calls go to the activity captured in onCreateView rather than to the base class.
     */
    @Override
    public void openPhotoEditor(String filePath, int mode) {
        activity.openPhotoEditor(filePath, mode);
    }

    @Override
    public void finishWithResult(int resultCode, String filePath) {
        activity.finishWithResult(resultCode, filePath);
    }

    @Override
    public void openPhotoViewer(int viewMode, long folderId, long fileId) {
        activity.openPhotoViewer(viewMode, folderId, fileId);
    }

    @Override
    public void openMultiSelect(long folderId, long fileId) {
        activity.openMultiSelect(folderId, fileId);
    }

    @Override
    public void setPhotosCount(int count) {
        activity.setPhotosCount(count);
    }

    @Override
    public void setVideosCount(int count) {
        activity.setVideosCount(count);
    }

    @Override
    public void setSelectItemVisible(boolean visible) {
        activity.setSelectItemVisible(visible);
    }

    /**
     * From here on, each override passes its arguments unchanged to the same-named base method,
     * except showProgress.
     */
    @Override
    public void setAllowDelete(boolean allowDelete) {
        super.setAllowDelete(allowDelete);
    }

    @Override
    public void showProfileImageResource(int resId) {
        super.showProfileImageResource(resId);
    }

    @Override
    public void openAlbumEditor(long folderId) {
        super.openAlbumEditor(folderId);
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
    }

    @Override
    public void setFolderFilter(long id) {
        super.setFolderFilter(id);
    }

    @Override
    public void setSubAlbumsWalkthroughVisible(boolean visible) {
        super.setSubAlbumsWalkthroughVisible(visible);
    }

    @Override
    public void setRefreshing(boolean refresh) {
        super.setRefreshing(refresh);
    }

    @Override
    public void setCameraWalkthroughVisible(boolean visible) {
        super.setCameraWalkthroughVisible(visible);
    }

    @Override
    public void setFavourite(boolean isFavourite) {
        super.setFavourite(isFavourite);
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
    }

    @Override
    public void setViewMode(int viewMode) {
        super.setViewMode(viewMode);
    }

    @Override
    public void showCurrentFolder(TBFolder folder) {
        super.showCurrentFolder(folder);
    }

    @Override
    public void showFolderTree(TBFolder folder, List path) {
        super.showFolderTree(folder, path);
    }

    @Override
    public void showTitle(String title) {
        super.showTitle(title);
    }

    @Override
    public void showTitleWithCount(String title, int count) {
        super.showTitleWithCount(title, count);
    }

    @Override
    public void showProfileImage(String path) {
        super.showProfileImage(path);
    }

    @Override
    public void showSortOrder(int order) {
        super.showSortOrder(order);
    }

    @Override
    public void setChildCount(long count) {
        super.setChildCount(count);
    }

    @Override
    public void showBackgroundImage(String path) {
        super.showBackgroundImage(path);
    }

    @Override
    public void showFailure() {
        super.showFailure();
    }

    @Override
    public void showSuccess() {
        super.showSuccess();
    }

    @Override
    public void showProgressBar() {
        super.showProgressBar();
    }

    @Override
    public void showDetails() {
        super.showDetails();
    }

    @Override
    public void openDiscoverTab() {
        super.openDiscoverTab();
    }

    @Override
    public void openMediaTab() {
        super.openMediaTab();
    }

    @Override
    public void hideProgressBar() {
        super.hideProgressBar();
    }

    @Override
    public void showCopyDialog() {
        super.showCopyDialog();
    }

    @Override
    public void showMoveDialog() {
        super.showMoveDialog();
    }

    @Override
    public void showProgress() {
        // showProgress maps onto setLoading(true) instead of a same-named base call.
        super.setLoading(true);
    }

    @Override
    public void setTotalCount(long count) {
        super.setTotalCount(count);
    }

    @Override
    public void openProfileTab() {
        super.openProfileTab();
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    /**
     * onCreateView passes the Unbinder from ButterKnife.bind here.
     */
    @Override
    public void setUnbinder(Unbinder unbinder) {
        super.setUnbinder(unbinder);
    }

    @Override
    public void setPresenter(AlbumViewerContract.AlbumViewerPresenter presenter) {
        super.setPresenter(presenter);
    }

    @Override
    public void setView(AlbumViewerContract.AlbumViewerView view) {
        super.setView(view);
    }

    /**
     * State lives in the base class; this fragment keeps no copy of it.
     */
    @Override
    public AlbumViewerState getState() {
        return super.getState();
    }

    @Override
    public void setState(AlbumViewerState state) {
        super.setState(state);
    }

    @Override
    public void setFolderListener(FolderListView folderListener) {
        super.setFolderListener(folderListener);
    }

    @Override
    public void setTargetIds(long targetFolderId, long targetFileId) {
        super.setTargetIds(targetFolderId, targetFileId);
    }

    @Override
    public void showFolder(long folderId) {
        super.showFolder(folderId);
    }

    @Override
    public void closeAlbum(long itemId) {
        super.closeAlbum(itemId);
    }

    @Override
    public void openConnectTab() {
        super.openConnectTab();
    }

    @Override
    public void showTitledMessage(int resourceId, String itemText) {
        super.showTitledMessage(resourceId, itemText);
    }

    /**
     * The removal calls only reach the base class; this class does not update its GalleryAdapter
     * in them.
     */
    @Override
    public void removeFolder(TBFolder folder) {
        super.removeFolder(folder);
    }

    @Override
    public void removeFolderById(long folderId) {
        super.removeFolderById(folderId);
    }

    @Override
    public void removeItem(long folderId, long itemId) {
        super.removeItem(folderId, itemId);
    }

    @Override
    public void clearSelection() {
        super.clearSelection();
    }

    @Override
    public void setSelectedPosition(int position) {
        super.setSelectedPosition(position);
    }

    @Override
    public void restoreSelection(int position, long folderId, long fileId) {
        super.restoreSelection(position, folderId, fileId);
    }

    @Override
    public void dismissAlbumChooser() {
        super.dismissAlbumChooser();
    }

    @Override
    public void enterPickMode() {
        super.enterPickMode();
    }
}

/*
 * Lists the child albums of a folder in a vertical RecyclerView inside the album viewer, and hands
 * almost every other view call to AlbumViewerFragmentBase. onCreateView binds the list, sets its
 * layout manager, runs Dagger injection and then calls childPresenter.start(). onPause, onResume
 * and onDestroy forward to the same presenter, so childPresenter must be set through setItem
 * before onCreateView reaches start(). The presenter answers with showChildFolders, which builds a
 * multi-select FolderAdapter whose move, import and favourite events go back to childPresenter.
 * Opening a child album starts another AlbumViewerActivity for a result, and that result returns
 * to the presenter as a filter change.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.folders.FolderAdapter;
import com.torsatra.tribeescam.folders.FolderOperations;
import com.torsatra.tribeescam.folders.SelectionChangeListener;
import com.torsatra.tribeescam.folders.SelectionHandler;
import com.torsatra.tribeescam.fragments.FolderListView;
import com.torsatra.tribeescam.models.FolderInfo;
import com.torsatra.tribeescam.room.models.TBFolder;

import timber.log.Timber;

import java.util.List;

import javax.inject.Inject;

public class ChildAlbumsFragment extends AlbumViewerFragmentBase<ChildAlbumsContract.ChildAlbumsPresenter> implements ChildAlbumsContract.ChildAlbumsView {
    @BindView(R.id.recycler_child_albums)
    RecyclerView mRecyclerChildAlbums;

    /**
     * Host activity, cast in onCreateView. It is the Intent context in openChildFolder and
     * supplies the application for injection, and it is null until onCreateView runs.
     */
    AlbumViewerActivity activity;
    /**
     * Replaced on every showChildFolders call; it is the adapter the RecyclerView currently shows.
     */
    FolderAdapter adapter;
    /**
     * Taken in onCreateView and used by setupLayoutManager and by each new FolderAdapter, so both
     * need onCreateView to have run first.
     */
    Context context;

    /**
     * Filled by the Dagger component in onCreateView and passed into each FolderAdapter. The
     * lifecycle and favourite calls go through childPresenter instead.
     */
    @Inject
    ChildAlbumsPresenterImpl injectedPresenter;

    public static ChildAlbumsFragment newInstance() {
        return new ChildAlbumsFragment();
    }

    /**
     * Set only by setItem. start(), the lifecycle overrides and the adapter callbacks all read it
     * without a null check, so any of them running before setItem throws a NullPointerException.
     */
    private ChildAlbumsContract.ChildAlbumsPresenter childPresenter;

    // FOLDER ADAPTER LISTENER CALLBACKS

    private FolderOperations adapterListener = new FolderOperations() {
        // Move and import are passed on to childPresenter. Rename and delete only format a message
        // and call Timber.d.
        @Override
        public void moveFolder(TBFolder targetFolder, TBFolder folder) {
            // Only targetFolder is handed on, to onFolderDeselected; the folder argument is not
            // used.
            childPresenter.onFolderDeselected(targetFolder);
        }

        @Override
        public void importFolder(FolderInfo folderInfo, TBFolder targetFolder) {
            // The TBFolder inside folderInfo goes to onFolderSelected; targetFolder is not passed
            // on.
            childPresenter.onFolderSelected(folderInfo.tbFolder);
        }

        @Override
        public void renameFolder(TBFolder folder, String name) throws Exception {
            // Positional arguments keep the order fixed. Renaming a folder named Trip to Beach
            // logs "Folder name is changed from 'Trip' to 'Beach'".
            Timber.d(String.format("Folder name is changed from '%1$s' to '%2$s'", folder.name, name));
        }

        @Override
        public void copyFolder(TBFolder targetFolder, TBFolder folder) {
            // Only targetFolder's name appears in the message; the folder argument is not read.
            Timber.d(String.format("Deleting '%1$s'", targetFolder.name));
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result, including 20001, before the presenter does.
        super.onActivityResult(requestCode, resultCode, data);
        // 20001 is the request code openChildFolder starts with, so only results from albums opened here
        // reach the presenter. Other request codes stop at super.
        if (requestCode == 20001) {
            childPresenter.onFilterChanged(resultCode);
        }
    }

    @Override
    public void openChildFolder(int enterMode, long parentFolderId, long folderId) {
        // The Intent targets AlbumViewerActivity, so the child album opens in a new instance of
        // the same activity class.
        Intent intent = new Intent(activity, AlbumViewerActivity.class);
        // The extra keys are plain strings, so whatever reads them must use exactly "EnterMode",
        // "ParentFolderId" and "FolderId".
        intent.putExtra("EnterMode", enterMode);
        intent.putExtra("ParentFolderId", parentFolderId);
        intent.putExtra("FolderId", folderId);
        // Starting from the fragment rather than the activity routes the result to this fragment's
        // onActivityResult.
        startActivityForResult(intent, 20001);
    }

    /**
     * The presenter hands itself over here from its injection, which runs inside onCreateView
     * before start(), so start() finds childPresenter set.
     */
    @Override
    public void setItem(ChildAlbumsContract.ChildAlbumsPresenter presenter) {
        this.childPresenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        activity = (AlbumViewerActivity) getActivity();
        context = getContext();

        View root = inflater.inflate(R.layout.album_viewer_child_albums_frag, container, false);
        // Binding fills mRecyclerChildAlbums through ChildAlbumsFragment_ViewBinding and hands the
        // Unbinder to the base class. It must come before setupLayoutManager, which uses that
        // view.
        setUnbinder(ButterKnife.bind(this, root));

        setupLayoutManager();

        // This fills injectedPresenter, which showChildFolders passes to each new adapter.
        DaggerChildAlbumsFragmentComponent.builder()
                .albumViewerModule( new AlbumViewerModule(this, activity) )
                .appComponent( ( (TribeesApplication) activity.getApplication()).getAppComponent() )
                .build().inject(this);

        // start() comes last, so the list view, its layout manager and injectedPresenter all exist
        // before the presenter can call showChildFolders.
        childPresenter.start();

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // childPresenter is destroyed after the base class has finished its own onDestroy.
        childPresenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        childPresenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        childPresenter.resume();
    }

    /**
     * Configures and sets the {@link android.support.v7.widget.RecyclerView.LayoutManager} of the
     * {@link #mRecyclerChildAlbums}.
     */
    void setupLayoutManager() {
        // Vertical and not reversed, so the first folder in the list is drawn at the top and the
        // list scrolls downward.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setReverseLayout(false);

        mRecyclerChildAlbums.setLayoutManager(mLayoutManager);
    }

    @Override
    public void showChildFolders(TBFolder parentFolder, List<TBFolder> folders) {
        // A fresh adapter is built on every call and replaces the previous one, so each flag and
        // listener below is set again each time.
        adapter = new FolderAdapter(
                context,
                5,
                injectedPresenter,
                R.layout.item_album_list_child,
                parentFolder,
                folders,
                null
        );

        // All four flags are set before setAdapter, so the list is first laid out with details,
        // multi-selection and thumbnails turned on.
        adapter.setShowDetails(true);
        adapter.setSelectionMode(true);
        adapter.setMultiSelect(true);
        adapter.setShowThumbnails(true);

        // Move, import, rename and copy events from the adapter go to adapterListener above.
        adapter.setFolderListener(adapterListener);
        // Favourite toggles go to childPresenter with the adapter's SelectionChangeListener, the
        // folder and the new state. The clicked View is not passed on.
        adapter.setFavouriteHandler(new SelectionHandler() {
            @Override
            public void handleSelection(SelectionChangeListener listener, TBFolder folder, boolean selected, View view) {
                childPresenter.setFavourite(listener, folder, selected);
            }
        });

        mRecyclerChildAlbums.setAdapter(adapter);
    }

    /**
     * From here on, each override passes its arguments unchanged to the same-named method of
     * AlbumViewerFragmentBase; showProgress is the one exception.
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
    public void openConnectTab() {
        super.openConnectTab();
    }

    @Override
    public void showTitle(String title) {
        super.showTitle(title);
    }

    @Override
    public void showProfileImage(String path) {
        super.showProfileImage(path);
    }

    @Override
    public void showTitleWithCount(String title, int count) {
        super.showTitleWithCount(title, count);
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

    /**
     * There is no same-named base call here; showing progress is done through setLoading(true).
     */
    @Override
    public void showProgress() {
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
     * onCreateView calls this with the Unbinder from ButterKnife.bind, and it is passed on to the
     * base class.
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
     * State is held by the base class; this fragment keeps no copy of it.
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
    public void showTitledMessage(int resourceId, String itemText) {
        super.showTitledMessage(resourceId, itemText);
    }

    /**
     * The removal calls only reach the base class, and this class does nothing to its own adapter
     * field in them.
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
    public void restoreSelection(int position, long folderId, long itemId) {
        super.restoreSelection(position, folderId, itemId);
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

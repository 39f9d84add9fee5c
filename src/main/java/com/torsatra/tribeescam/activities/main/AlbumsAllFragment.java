/*
 * Shows all albums in a RecyclerView and passes user actions on to a folder presenter.
 * onCreateView binds the views, sets the layout manager and then injects through a component built
 * with this fragment and its activity; presenterView.start() runs right after inject(this), so
 * presenterView must already be set through attachView by then. showAlbums builds a fresh
 * FolderAdapter from the folder joins each time, and drops, moves and favourite toggles in the
 * adapter go back to the presenter through folderOperations and the favourite handler. Pause,
 * resume and destroy are forwarded to the presenter.
 */
package com.torsatra.tribeescam.activities.main;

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
import com.torsatra.tribeescam.activities.albumviewer.AlbumViewerActivity;
import com.torsatra.tribeescam.activities.main.contract.FolderContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.activities.main.providers.AdapterModule;
import com.torsatra.tribeescam.activities.main.providers.AlbumsAllComponentImpl;
import com.torsatra.tribeescam.folders.FolderAdapter;
import com.torsatra.tribeescam.folders.FolderOperations;
import com.torsatra.tribeescam.folders.SelectionChangeListener;
import com.torsatra.tribeescam.folders.SelectionHandler;
import com.torsatra.tribeescam.fragments.FolderDetailView;
import com.torsatra.tribeescam.models.FolderInfo;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.room.models.TBFolderItemJoin;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import timber.log.Timber;

public class AlbumsAllFragment extends BaseFragment<FolderContract.FolderPresenterView> implements FolderContract.FolderPresenter {

    @BindView(R.id.recycler_all_albums_list)
    RecyclerView mAllAlbumsRecycler;
    /**
     * Null until the first showAlbums call, which notifyAlbumChanged and importFolder need to have
     * happened; each later call replaces it.
     */
    com.torsatra.tribeescam.folders.FolderAdapter folderAdapter;
    /**
     * Set in onCreateView from getActivity(); the cast requires the host to be a MainActivity.
     */
    MainActivity activity;
    Context context;
    /**
     * Set only through attachView; every lifecycle method and the adapter callbacks call it
     * without a null check.
     */
    private FolderContract.FolderPresenterView presenterView;
    /**
     * Filled by inject(this) in onCreateView and handed to each new FolderAdapter.
     */
    @Inject FavouriteFoldersPresenter favouritesPresenter;

    public static AlbumsAllFragment newInstance() {
        AlbumsAllFragment fragment = new AlbumsAllFragment();
        return fragment;
    }

    /**
     * This and the other one-line overrides below only delegate to BaseFragment unchanged.
     */
    @Override
    public void setHomeIndicator(int position) {
        super.setHomeIndicator(position);
    }

    /**
     * Opens AlbumViewerActivity with the enter mode, the parent folder id and, under the
     * "FolderId" key, the given fileId; activity must already be set by onCreateView.
     */
    @Override
    public void transferFolder(int enterMode, long parentFolderId, long fileId) {
        Intent intent = new Intent(activity, AlbumViewerActivity.class);
        intent.putExtra("EnterMode", enterMode);
        intent.putExtra("ParentFolderId", parentFolderId);
        intent.putExtra("FolderId", fileId);
        startActivity(intent);
    }

    @Override
    public void notifyAlbumChanged(long id) {
        // A negative index is ignored, so only a folder the adapter finds gets its row redrawn.
        int position = folderAdapter.indexOfFolderId(id);
        if (position>=0)
            folderAdapter.notifyItemChanged(position);
    }

    @Override
    public void setUnbinder(Unbinder unbinder) {
        super.setUnbinder(unbinder);
    }

    /**
     * Stores the presenter side used by lifecycle forwarding and adapter callbacks; it must run
     * before onCreateView reaches start().
     */
    @Override
    public void attachView(FolderContract.FolderPresenterView view) {
        presenterView = view;
    }

    @Override
    public void setPresenter(MainContract.MainView view) {
        super.setPresenter(view);
    }

    @Override
    public void setMainPresenter(MainContract.MainPresenter presenter) {
        super.setMainPresenter(presenter);
    }

    @Override
    public void setNavigationState(FolderState navigationState) {
        super.setNavigationState(navigationState);
    }

    @Override
    public void showPictureChooser(FolderDetailView detailView) {
        super.showPictureChooser(detailView);
    }

    @Override
    public void showProfileImage(String title) {
        super.showProfileImage(title);
    }

    /**
     * Maps each join to a new TBFolder in list order and replaces the adapter wholesale, so any
     * state kept in the previous adapter is dropped with it.
     */
    @Override
    public void showAlbums(List<TBFolderItemJoin> allFolders) {
        List<TBFolder> parentFolders = new ArrayList<>();
        // mapToTBFolder fills the fresh TBFolder passed in, and its return value is what goes into
        // the list.
        for (TBFolderItemJoin folder : allFolders)
            parentFolders.add(folder.mapToTBFolder(new TBFolder()));
        ArrayList<TBFolder> openFolder = new ArrayList<>();
        folderAdapter = new com.torsatra.tribeescam.folders.FolderAdapter(
                context, 0,favouritesPresenter, R.layout.item_album_list_parent, null,
                parentFolders, openFolder);
        folderAdapter.setDepth(R.layout.item_album_list_child);
        folderAdapter.setShowDetails(true);
        folderAdapter.setFolderListener(folderOperations);
        folderAdapter.setSelectionMode(true);
        folderAdapter.setMultiSelect(true);
        folderAdapter.setShowThumbnails(true);
        folderAdapter.setFavouriteHandler(new SelectionHandler() {
            @Override
            public void handleSelection(SelectionChangeListener holder, TBFolder item, boolean value, View view) {
                // Each toggle goes to the presenter with the row holder, the folder and the new
                // value.
                presenterView.updateFavouriteFolder(holder, item, value);
            }
        });
        mAllAlbumsRecycler.setAdapter(folderAdapter);
    }

    /**
     * Sets a vertical, top-to-bottom list; it must run after ButterKnife binding, since
     * mAllAlbumsRecycler is null before that.
     */
    void setupRecycler() {
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLinearLayoutManager.setReverseLayout(false);
        mAllAlbumsRecycler.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Callbacks the adapter fires for folder actions: renameFolder only changes the in-memory
     * name, copyFolder only writes a log line, and importFolder and moveFolder pass the change to
     * the presenter, moveFolder through onFolderCopied.
     */
    private FolderOperations folderOperations = new FolderOperations() {
        @Override
        public void renameFolder(TBFolder item, String newName) throws Exception {
            Timber.d(String.format("Folder name is changed from '%1$s' to '%2$s'", item.name, newName));
            // Changes only this object's name; nothing here saves it or redraws the row.
            item.name = newName;
        }

        @Override
        public void copyFolder(TBFolder item, TBFolder dropped) {
            Timber.d(String.format("Deleting '%1$s'", item.name));
        }

        @Override
        public void importFolder(FolderInfo item, TBFolder dropped) {
            // Starts with the top-level list and adapter; when the target's row is on screen, both
            // are swapped for that row's nested list.
            RecyclerView recyclerView1 = mAllAlbumsRecycler;
            FolderAdapter folderAdapter = AlbumsAllFragment.this.folderAdapter;

            TBFolder addFolder = item.tbFolder;
            if (dropped != null) {
                // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
                // a target that is off screen or missing keeps the top-level adapter.
                int position1 = folderAdapter.indexOfFolder(dropped);
                // the dropped-on folder's nested list gets the new folder
                FolderAdapter.FolderViewHolder viewHolder = position1 >= 0 ? (FolderAdapter.FolderViewHolder) recyclerView1.findViewHolderForAdapterPosition(position1) : null;
                if (viewHolder != null) {
                    recyclerView1 = (RecyclerView) viewHolder.itemView.findViewById(R.id.recycler_child_album);
                    folderAdapter = (FolderAdapter) recyclerView1.getAdapter();
                }
            }
            folderAdapter.indexOfFolder(addFolder);

            // The presenter gets the folder and target whichever adapter was picked above,
            // including a null dropped.
            presenterView.onFolderDropped(addFolder, dropped);
        }

        @Override
        public void moveFolder(TBFolder item, TBFolder dropped) {
            presenterView.onFolderCopied(item, dropped);
        }
    };

    @Override
    public void refreshAlbumsDock() {
        super.refreshAlbumsDock();
    }

    @Override
    public void setProfileIcon(int resId) {
        super.setProfileIcon(resId);
    }

    @Override
    public void showEmptyState() {
        super.showEmptyState();
    }

    @Override
    public void hideHomeUp() {
        super.hideHomeUp();
    }

    @Override
    public void setTitleResource(int resId) {
        super.setTitleResource(resId);
    }

    @Override
    public void openEditAlbum() {
        super.openEditAlbum();
    }

    @Override
    public FolderState getFavouriteGroup() {
        return super.getFavouriteGroup();
    }

    @Override
    public void openTerms() {
        super.openTerms();
    }

    @Override
    public void dismissPictureChooser() {
        super.dismissPictureChooser();
    }

    @Override
    public void openAccount() {
        super.openAccount();
    }

    @Override
    public void openAlbumViewer() {
        super.openAlbumViewer();
    }

    @Override
    public void setBottomNavShadowVisible(boolean val) {
        super.setBottomNavShadowVisible(val);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void openWebViewer(String url) {
        super.openWebViewer(url);
    }

    @Override
    public void openCamera() {
        super.openCamera();
    }

    @Override
    public void setCurrentPage(int position) {
        super.setCurrentPage(position);
    }

    @Override
    public void openPhotoViewer(int enterMode, long folderId, long fileId) {
        super.openPhotoViewer(enterMode, folderId, fileId);
    }

    @Override
    public void openOnboarding() {
        super.openOnboarding();
    }

    @Override
    public void openOnboardingStart() {
        super.openOnboardingStart();
    }

    @Override
    public void showDiscoverTab() {
        super.showDiscoverTab();
    }

    @Override
    public void showMediaTab() {
        super.showMediaTab();
    }

    @Override
    public void showAlbumsTab() {
        super.showAlbumsTab();
    }

    @Override
    public void showConnectTab() {
        super.showConnectTab();
    }

    @Override
    public void showProfileTab() {
        super.showProfileTab();
    }

    /**
     * Order matters: binding must come before setupRecycler, and inject(this) before
     * presenterView.start(), which also needs attachView to have run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        context = getContext();
        // Inflate the layout for this fragment
        View rootView =  inflater.inflate(R.layout.main_albums_all_frag, container, false);
        setUnbinder(ButterKnife.bind(this, rootView));
        setupRecycler();

        // The AdapterModule gets both this fragment and the activity, and the app-wide component
        // comes from the application, so the host's application must be a TribeesApplication.
        AlbumsAllComponentImpl.builder()
                .adapterModule(new AdapterModule(this, activity))
                .appComponent(((TribeesApplication)activity.getApplication()).getAppComponent())
                .build()
                .inject(this);
        presenterView.start();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Each lifecycle event reaches the presenter after the base class has handled it.
        super.onDestroy();
        presenterView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenterView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenterView.resume();
    }
}

/*
 * Shows one folder list in two places: a vertical album list with thumbnails, rename, selection
 * and favourite toggles, and a horizontal dock whose touch gestures go through an ItemTouchHelper.
 * The fragment sends start, lifecycle and refresh calls to the object given to attachView, and
 * that object calls back into setFolders, removeFolder, updateFolderLocation and onItemMove.
 * onCreateView sets things up in a fixed order: bind views, set up the layout managers and the
 * swipe callback, inject, then start. Folder edits made in the album list come back through
 * folderListener, and only imports are passed on.
 */
package com.torsatra.tribeescam.activities.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.activities.albumviewer.AlbumViewerActivity;
import com.torsatra.tribeescam.activities.main.contract.FavouriteGroupContract;
import com.torsatra.tribeescam.activities.main.providers.AlbumsDockComponentImpl;
import com.torsatra.tribeescam.activities.main.providers.ListModule;
import com.torsatra.tribeescam.models.FolderInfo;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.folders.FolderAdapter;
import com.torsatra.tribeescam.folders.FolderOperations;
import com.torsatra.tribeescam.folders.SelectionChangeListener;
import com.torsatra.tribeescam.folders.SelectionHandler;
import com.torsatra.tribeescam.widget.helpers.SwipeTouchCallback;
import com.torsatra.tribeescam.widget.helpers.TouchMarker;

import java.util.List;

import javax.inject.Inject;
import timber.log.Timber;

public class AlbumsDockFragment extends BaseFragment<FavouriteGroupContract.FavouriteGroupView> implements FavouriteGroupContract.FavouriteGroupPresenter {

    /**
     * Both are captured in onCreateView and are null before it runs, so setFolders and
     * updateFolderLocation depend on it having run.
     */
    Context context;
    MainActivity activity;

    @BindView(R.id.recycler_favorite_albums_list)
    RecyclerView mFavouriteAlbumsRecycler;
    @BindView(R.id.recycler_album_dock)
    RecyclerView mAlbumsDockRecycler;

    /**
     * Injected by the component built in onCreateView; it is the thumbnail loader of the album
     * list and the drag callback of the dock, and it is null until injection.
     */
    @Inject FolderListPresenter thumbnailLoader;

    /**
     * Set only by attachView; every callback below dereferences it without a null check.
     */
    private FavouriteGroupContract.FavouriteGroupView presenter;
    FolderAdapter albumsAdapter;
    /**
     * The dock uses the FolderAdapter from the camera package, a different class from the one used
     * for the album list.
     */
    com.torsatra.tribeescam.activities.camera.FolderAdapter dockAdapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Created without an adapter in setupRecyclers; setFolders attaches each new dock adapter to
     * it.
     */
    private SwipeTouchCallback dockTouchCallback;

    /**
     * copyFolder only logs, renameFolder changes the name field of the given object, and
     * moveFolder does nothing.
     */
    private FolderOperations folderListener = new FolderOperations() {
        @Override
        public void copyFolder(TBFolder folder, TBFolder toFolder) {
            Timber.d(String.format("Deleting '%1$s'", folder.name));
        }

        @Override
        public void renameFolder(TBFolder folder, String newName) throws Exception {
            Timber.d(String.format("Folder name is changed from '%1$s' to '%2$s'", folder.name, newName));
            String oldName = folder.name;
            folder.name = newName;
        }

        @Override
        public void importFolder(FolderInfo folderInfo, TBFolder toFolder) {
            // Defaults to the top-level list; these are swapped for the target folder's child
            // recycler only when that folder's row currently has a view holder.
            RecyclerView mRecyclerChildAlbum = mFavouriteAlbumsRecycler;
            FolderAdapter adapter = albumsAdapter;

            TBFolder tbFolder = folderInfo.tbFolder;
            if (toFolder != null) {
                // the target folder shows its albums in a nested child recycler
                int i = albumsAdapter.indexOfFolder(toFolder);
                // findViewHolderForAdapterPosition returns null when the row has no bound view
                // holder, for example when it is scrolled off screen, and the defaults then stay.
                FolderAdapter.FolderViewHolder folderViewHolder = (FolderAdapter.FolderViewHolder) mFavouriteAlbumsRecycler.findViewHolderForAdapterPosition(i);
                if (folderViewHolder != null) {
                    RecyclerView childRecyclerSop = folderViewHolder.itemView.findViewById(R.id.recycler_child_album);

                    mRecyclerChildAlbum  = childRecyclerSop;
                    adapter  = (FolderAdapter) childRecyclerSop.getAdapter();
                }
            }

            int i = adapter.indexOfFolder(tbFolder);
            // The import is always reported, with toFolder passed on even when it is null.
            presenter.onFolderChanged(tbFolder, toFolder);
        }

        @Override
        public void moveFolder(TBFolder folder, TBFolder intoFolder) {

        }

    };

    public static AlbumsDockFragment newInstance() {
        AlbumsDockFragment fragment = new AlbumsDockFragment();

        return fragment;
    }

    /**
     * Both adapters get the same folder list, so a position in one matches the same position in
     * the other. onItemMove relies on this.
     */
    @Override
    public void setFolders(List<TBFolder> supportFolders) {
        // Each call builds fresh adapters for both recyclers instead of updating the old ones.
        albumsAdapter = new FolderAdapter(
                context,
                2,
                thumbnailLoader,
                R.layout.item_album_list,
                null,
                supportFolders,
                null
                );
        albumsAdapter.setShowThumbnails(true);
        albumsAdapter.setFolderListener(folderListener);
        albumsAdapter.setRenameMode(true);
        albumsAdapter.setSelectionMode(true);
        // Every favourite toggle on a row goes to removeFromFavouriteGroup, whatever the value of
        // selected.
        albumsAdapter.setFavouriteHandler(new SelectionHandler() {
            @Override
            public void handleSelection(SelectionChangeListener listener, TBFolder folder, boolean selected, View handle) throws Exception {
                presenter.removeFromFavouriteGroup(listener, folder);
            }
        });
        mFavouriteAlbumsRecycler.setAdapter(albumsAdapter);


        dockAdapter = new com.torsatra.tribeescam.activities.camera.FolderAdapter(context, R.layout.item_album_dock, 1, false);
        dockAdapter.setFolders(supportFolders);
        dockAdapter.setHidden(true);
        dockAdapter.setDragCallback(thumbnailLoader);
        // The TouchMarker is an empty anonymous subclass, so it adds no behaviour beyond what
        // TouchMarker already defines.
        dockAdapter.setChangeListener(new TouchMarker() {
        });
        // This points the swipe callback at the adapter just built, so gestures act on the current
        // list.
        dockTouchCallback.setAdapter(dockAdapter);
        mAlbumsDockRecycler.setAdapter(dockAdapter);
    }

    @Override
    public void removeFolder(long folderId) {
        // Only the dock adapter is asked to remove the folder; the album list is not touched here.
        dockAdapter.removeFolder(folderId);
    }

    @Override
    public void updateFolderLocation(int Action, long mSelectedProjectId, long folderId) {
        // Uses activity, so onCreateView must have run. Action is stored as "EnterMode",
        // mSelectedProjectId as "ParentFolderId" and folderId as "FolderId".
        Intent intent = new Intent(activity, AlbumViewerActivity.class);
        intent.putExtra("EnterMode", Action);
        intent.putExtra("ParentFolderId", mSelectedProjectId);
        intent.putExtra("FolderId", folderId);
        startActivity(intent);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // notifyItemMoved only tells each recycler to move the row. RecyclerView expects the
        // backing list to be reordered already, and nothing here reorders it.
        albumsAdapter.notifyItemMoved(fromPosition, toPosition);
        dockAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    void setupRecyclers() {
        // Because the layout is reversed, position 0 sits at the bottom of the vertical list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        mFavouriteAlbumsRecycler.setLayoutManager(layoutManager);

        LinearLayoutManager childLayoutManager = new LinearLayoutManager(context);
        // The dock row is reversed too, so position 0 sits at the opposite end from where a row
        // normally starts.
        childLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        childLayoutManager.setReverseLayout(true);
        childLayoutManager.setStackFromEnd(true);
        mAlbumsDockRecycler.setLayoutManager(childLayoutManager);

        mAlbumsDockRecycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Returning false consumes nothing, so the recycler's own touch handling still runs.
        mAlbumsDockRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });


        dockTouchCallback = new SwipeTouchCallback(null);
        itemTouchHelper = new ItemTouchHelper(dockTouchCallback);

        // Only the dock gets gesture handling; the album list has no ItemTouchHelper.
        itemTouchHelper.attachToRecyclerView(mAlbumsDockRecycler);
    }

    @Override
    public void attachView(FavouriteGroupContract.FavouriteGroupView presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Throws ClassCastException if the host activity is not a MainActivity.
        activity = (MainActivity) getActivity();
        context = getContext();

        View parent = inflater.inflate(R.layout.main_albums_dock_frag, container, false);
        // Binding fills both recycler fields, so setupRecyclers must follow it; the returned
        // Unbinder is passed to setUnbinder.
        setUnbinder(ButterKnife.bind(this, parent));

        setupRecyclers();

        // Injection must finish before presenter.start. presenter is used right after, so
        // attachView must have been called by then.
        AlbumsDockComponentImpl.builder()
                .listModule(new ListModule(this, activity))
                .appComponent(
                        ((TribeesApplication)activity.getApplication()).getAppComponent()
                ).build()
                .inject(this);

        // Starting may lead to setFolders, which needs the layout managers and
        // dockTouchCallback from setupRecyclers.
        presenter.start();
        return parent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle event is forwarded after the superclass call.
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void refreshAlbumsDock() {
        // Handled entirely by the attached object; the fragment changes nothing here.
        presenter.refresh();
    }

}

/*
 * Shows a bottom-sheet dialog listing albums, with the adapter chosen from the presenter's
 * getItemCount value. setupDialog inflates and binds the layout and hooks the sheet behavior so
 * that hiding the sheet dismisses the dialog and the peek height matches the content. It then
 * calls setupAlbumList, which sizes the sheet and registers a callback on the presenter. The
 * presenter later sends folder lists, which showAlbums or showSelectableAlbums turn into an
 * AlbumPickerAdapter or a FolderAdapter. setPresenter must be called before the dialog is set up,
 * or no callback is registered and the list stays empty.
 */
package com.torsatra.tribeescam.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.folders.AlbumPickerAdapter;
import com.torsatra.tribeescam.folders.FolderAdapter;
import com.torsatra.tribeescam.folders.FolderOperations;
import com.torsatra.tribeescam.models.FolderInfo;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumChooseDialogFragment extends BottomSheetDialogFragment {
    Context context;
    protected Unbinder unbinder;
    /**
     * Must be non-null whenever showAlbums or showSelectableAlbums run; both are only reached from
     * the callback registered on it.
     */
    FolderListView presenter;
    @BindView(R.id.album_list_sheet)
    View mLayoutRoot;
    @BindView(R.id.recycler_album_list)
    RecyclerView mRecyclerAlbumList;
    BottomSheetBehavior behavior;
    private BottomSheetBehavior.BottomSheetCallback sheetCallback
            = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            onSheetStateChanged(newState);
            // Once the sheet is hidden the fragment is dismissed, so the dialog does not linger
            // with no visible sheet.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };

    private void setupAlbumList() {
        Point displaySize = DisplayUtils.getDisplaySize(context);
        // Sheet height is the display height minus the list_height_large dimension, e.g. a
        // 1920-pixel display and a 200-pixel dimension give 1720; mLayoutRoot must already be
        // bound.
        mLayoutRoot.getLayoutParams().height = displaySize.y - context.getResources().getDimensionPixelOffset(R.dimen.list_height_large);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerAlbumList.setLayoutManager(layoutManager);

        // Without a presenter no callback is registered, so the recycler never gets an adapter.
        if (presenter != null) {

            presenter.setFoldersCallback(new FolderListView.FolderListCallback() {
                @Override
                public void onFoldersLoaded(List<TBFolder> folders) {
                    showAlbums(folders);
                }

                @Override
                public void onFoldersUpdated(List<TBFolder> currentList, List<TBFolder> removedList) {
                    showSelectableAlbums(currentList, removedList);
                }
            });
        }

    }

    private void onSheetStateChanged(int newState) {
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public void setPresenter(FolderListView presenter) {
        this.presenter = presenter;
    }

    /**
     * Picks the adapter from presenter.getItemCount(). For 0 and 1 it builds an AlbumPickerAdapter
     * whose item clicks pass the item's folder and label to presenter.renameFolder; case 1 also
     * passes the presenter's parent and current folders. For 2 it builds a multi-select
     * FolderAdapter. Any other count returns early and leaves the current adapter in place.
     */
    void showAlbums(List<TBFolder> folders) {
        RecyclerView.Adapter adapter = null;
        if (presenter.getItemCount() == 0) {
            AlbumPickerAdapter.ItemClickListener listener = (view, position, item) -> presenter.renameFolder(item.getFolder(), item.getLabel());
            AlbumPickerAdapter albumPickerAdapter = new AlbumPickerAdapter(context, folders);
            adapter = albumPickerAdapter;
            albumPickerAdapter.setItemClickListener(listener);
        } else if (presenter.getItemCount() == 1) {
            AlbumPickerAdapter.ItemClickListener listener = (view, position, item) -> presenter.renameFolder(item.getFolder(), item.getLabel());
            AlbumPickerAdapter albumPickerAdapter = new AlbumPickerAdapter(context, folders, 1, presenter.getParentFolder(), presenter.getCurrentFolder());
            adapter = albumPickerAdapter;
            albumPickerAdapter.setItemClickListener(listener);
        } else if (presenter.getItemCount() == 2) {
            // The adapter's last constructor argument holds only the presenter's current folder.
            final List<TBFolder> folderSelectionList = new ArrayList<>();
            folderSelectionList.add(presenter.getCurrentFolder());
            FolderAdapter albumListAdapter = new FolderAdapter(context, 3, presenter,
                    R.layout.item_album_list_parent, null, folders, null, folderSelectionList);
            adapter = albumListAdapter;
            albumListAdapter.setDepth(R.layout.item_album_list_child);
            albumListAdapter.setShowDetails(false);
            albumListAdapter.setShowThumbnails(false);
            // Of the four operations only importFolder acts: for an enabled FolderInfo it calls
            // presenter.renameFolder with that folder and an empty name.
            albumListAdapter.setFolderListener(new FolderOperations() {
                @Override
                public void moveFolder(TBFolder folder, TBFolder destination) {

                }

                @Override
                public void renameFolder(TBFolder folder, String newName) throws Exception {

                }

                @Override
                public void copyFolder(TBFolder oldFolder, TBFolder newFolder) {

                }

                @Override
                public void importFolder(FolderInfo fromFolder, TBFolder targetFolder) {
                    if (fromFolder.isEnabled) {
                        presenter.renameFolder(fromFolder.tbFolder, "");
                    }
                }

            });
            albumListAdapter.setSelectionMode(true);
            albumListAdapter.setMultiSelect(true);

        } else {
            return;
        }
        // Reached only from the 0, 1 and 2 branches, so adapter is never null here.
        mRecyclerAlbumList.setAdapter(adapter);
    }

    /**
     * Receives the onFoldersUpdated lists, where the second list arrives as selectedAlbums. Only
     * when getItemCount() is 3 does it build a multi-select FolderAdapter over albums, with
     * selectedAlbums as its last argument; any other count leaves the recycler unchanged.
     */
    void showSelectableAlbums(List<TBFolder> albums, List<TBFolder> selectedAlbums) {
        RecyclerView.Adapter adapter = null;

        if (presenter.getItemCount() == 3) {
            FolderAdapter albumListAdapter = new FolderAdapter(context, 3, presenter,
                    R.layout.item_album_list_parent, null, albums, null, selectedAlbums);
            albumListAdapter.setDepth(R.layout.item_album_list_child);
            albumListAdapter.setShowDetails(false);
            albumListAdapter.setShowThumbnails(false);
            albumListAdapter.setFolderListener(new FolderOperations() {
                @Override
                public void moveFolder(TBFolder folder, TBFolder destination) {

                }

                @Override
                public void renameFolder(TBFolder folder, String newName) throws Exception {

                }

                @Override
                public void copyFolder(TBFolder oldFolder, TBFolder newFolder) {

                }

                @Override
                public void importFolder(FolderInfo fromFolder, TBFolder targetFolder) {
                    if (fromFolder.isEnabled) {
                        presenter.renameFolder(fromFolder.tbFolder, "");
                    }
                }

            });
            albumListAdapter.setSelectionMode(true);
            albumListAdapter.setMultiSelect(true);
            adapter = albumListAdapter;
            mRecyclerAlbumList.setAdapter(adapter);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // unbinder is set in setupDialog, so destroying the fragment before setupDialog ran throws
        // a NullPointerException; a second unbind throws IllegalStateException.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        context = getContext();
        View contentView = View.inflate(getContext(), R.layout.bottom_sheet_album_choose, null);
        // This must come first, because the content view only has the CoordinatorLayout parent
        // read below after the dialog has placed it.
        dialog.setContentView(contentView);

        // Binding must precede setupAlbumList, which uses mLayoutRoot and mRecyclerAlbumList.
        setUnbinder(ButterKnife.bind(this, contentView));

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            this.behavior = (BottomSheetBehavior) behavior;
            this.behavior.setBottomSheetCallback(sheetCallback);

            ViewTreeObserver vto = contentView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so the peek height comes from
                    // the first measured layout and later passes leave it alone.
                    contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    int contentHeight = contentView.getMeasuredHeight();
                    // Peek height equals the measured content height, so the collapsed sheet shows
                    // all of its content; 900-pixel-tall content peeks at 900.
                    AlbumChooseDialogFragment.this.behavior.setPeekHeight(contentHeight);
                }
            });


        }
        setupAlbumList();
    }


}

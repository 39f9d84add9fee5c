/*
 * Shows a bottom sheet for choosing a picture: a list of albums whose header row, once the album
 * adapter reports it through onViewClick, gets a camera shortcut and two horizontal strips, one of
 * recent photos and one of presets. setupDialog inflates and binds the layout and wires the sheet
 * behavior. setupSheetLists then sizes the sheet and registers a folder callback on the presenter,
 * whose callbacks feed showAlbums and later showRecentPhotos. setMode and setPresenter must be
 * called before the dialog is set up, since mode shapes the header and preset columns and every
 * callback goes through the presenter.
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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.adapter.ClickableRecyclerAdapter;
import com.torsatra.tribeescam.folders.FolderAdapter;
import com.torsatra.tribeescam.folders.FolderOperations;
import com.torsatra.tribeescam.folders.ViewClickListener;
import com.torsatra.tribeescam.adapter.gallery.GalleryAdapter;
import com.torsatra.tribeescam.models.FolderInfo;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.room.models.TBFolderTemplate;
import com.torsatra.tribeescam.util.DisplayUtils;

import java.util.List;

import com.torsatra.tribeescam.util.AppLog;

public class PictureChooseDialogFragment extends BottomSheetDialogFragment {
    Context context;
    protected Unbinder unbinder;
    FolderDetailView presenter;
    @BindView(R.id.cover_choose_sheet)
    View mLayoutRoot;
    @BindView(R.id.recycler_cover_choose)
    RecyclerView mRecyclerCoverChoose;
    BottomSheetBehavior behavior;
    /**
     * Built by showAlbums and replaced on every folder callback.
     */
    FolderAdapter albumAdapter;
    View sheetView;
    /**
     * Both strip recyclers are found in setupHeader and are null until then, so showRecentPhotos
     * and showPresets need setupHeader to have run first.
     */
    RecyclerView recentPhotosRecycler;
    RecyclerView presetsRecycler;
    ImageView cameraIcon;
    /**
     * Created on the first showRecentPhotos call and reused afterwards.
     */
    GalleryAdapter recentPhotoAdapter;
    com.torsatra.tribeescam.activities.camera.FolderAdapter presetAdapter;
    /**
     * Defaults to 0. Mode 2 hides the take-picture row and gives presets 4 columns, mode 1 gives 3
     * columns, and any other value gives 2 columns. Each preset click also passes it to
     * setSortOrder.
     */
    private int mode = 0;
    /**
     * Handed to the album adapter. renameFolder only logs and assigns the new name to the TBFolder
     * object, copyFolder only logs, moveFolder does nothing, and importFolder may call
     * presenter.moveFolder.
     */
    private FolderOperations folderListener = new FolderOperations() {
        @Override
        public void moveFolder(TBFolder folder, TBFolder targetFolder) {

        }

        @Override
        public void renameFolder(TBFolder folder, String newName) throws Exception {
            AppLog.logDebug("PictureChooseDialogFragment", String.format("Folder name is changed from '%1$s' to '%2$s'", folder.name, newName));
            String temp = folder.name;
            folder.name = newName;
        }

        @Override
        public void copyFolder(TBFolder oldFolder, TBFolder newFolder) {
            AppLog.logDebug("PictureChooseDialogFragment", String.format("Deleting '%1$s'", oldFolder.name));
        }

        @Override
        public void importFolder(FolderInfo fromFolder, TBFolder targetFolder) {
            FolderAdapter adapter = albumAdapter;
            if (targetFolder != null) {
                int adapterPos = albumAdapter.indexOfFolder(targetFolder);
                FolderAdapter.FolderViewHolder parentHolder = (FolderAdapter.FolderViewHolder) mRecyclerCoverChoose.findViewHolderForAdapterPosition(adapterPos);
                if (parentHolder != null) {
                    RecyclerView rv_folder = (RecyclerView) parentHolder.itemView.findViewById(R.id.recycler_child_album);
                    adapter = (FolderAdapter) rv_folder.getAdapter();
                }

            }
            // Only a source with a positive photoCount is moved; an empty folder is ignored, and a
            // null targetFolder is passed on to the presenter unchanged.
            if (fromFolder.photoCount > 0) {
                presenter.moveFolder(fromFolder.tbFolder, targetFolder);
            }

        }
    };
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            onSheetStateChanged(newState);
            // Once the sheet is hidden the fragment is dismissed rather than left without a
            // visible sheet.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };

    private void setupSheetLists() {
        Point displaySize = DisplayUtils.getDisplaySize(context);
        // Sheet height is the display height minus list_height_large, e.g. 1920 minus 200 gives
        // 1720 pixels.
        mLayoutRoot.getLayoutParams().height = displaySize.y - context.getResources().getDimensionPixelOffset(R.dimen.list_height_large);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerCoverChoose.setLayoutManager(layoutManager);

        // Without a presenter no folder callback is registered and the album list stays empty.
        if (presenter != null) {

            presenter.setFolderCallback(new FolderDetailView.FolderSelectCallback() {
                @Override
                public void onFoldersSelected(List<TBFolder> folders) {
                    showAlbums(folders);
                }
            });
        }

    }

    private void onSheetStateChanged(int newState) {
    }

    private void setupHeader(View sheetView) {
        this.sheetView = sheetView;
        // In mode 2 the take-picture row is hidden and cameraIcon stays unset; otherwise tapping
        // the camera icon calls presenter.showProgress().
        if (mode == 2) {
            sheetView.findViewById(R.id.layout_take_picture).setVisibility(View.GONE);
        } else {
            cameraIcon = (ImageView) sheetView.findViewById(R.id.iv_camera_icon);
            cameraIcon.setOnClickListener((v) -> presenter.showProgress());
        }
        recentPhotosRecycler = (RecyclerView) sheetView.findViewById(R.id.recycler_recent_photos);
        LinearLayoutManager recentLayoutManager = new LinearLayoutManager(context);
        // Each strip gets its own horizontal layout manager, since a layout manager cannot be
        // attached to two RecyclerViews.
        recentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recentPhotosRecycler.setLayoutManager(recentLayoutManager);

        presetsRecycler = (RecyclerView) sheetView.findViewById(R.id.recycler_presets);
        LinearLayoutManager presetLayoutManager = new LinearLayoutManager(context);
        presetLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        presetsRecycler.setLayoutManager(presetLayoutManager);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public void setPresenter(FolderDetailView presenter) {
        this.presenter = presenter;
    }

    /**
     * Each folder callback replaces both the adapter on the list and the albumAdapter field with a
     * new FolderAdapter.
     */
    void showAlbums(List<TBFolder> folders) {

        albumAdapter = new FolderAdapter(context, 4, presenter,
                R.layout.item_album_list_parent, null, folders, null);
        albumAdapter.setDepth(R.layout.item_album_list_child);
        albumAdapter.setChildLayout(R.layout.edit_album_cover_choose_header, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                setupHeader(view);
                presenter.hideProgress();
                presenter.setFileCallback(new FolderDetailView.FileListCallback() {
                    @Override
                    public void onFilesLoaded(List<TBFile> files) {
                        showRecentPhotos(files);
                    }
                });
                List<TBFolderTemplate> templates = presenter.getTemplates();
                showPresets(templates);
            }
        });
        albumAdapter.setShowDetails(true);
        albumAdapter.setShowThumbnails(false);
        albumAdapter.setSelectionMode(false);
        albumAdapter.setMultiSelect(true);
        albumAdapter.setFolderListener(folderListener);
        mRecyclerCoverChoose.setAdapter(albumAdapter);
    }

    public void showRecentPhotos(List<TBFile> files) {
        // The first list creates the adapter and its click handler; later lists go to setFiles on
        // the same adapter.
        if (recentPhotoAdapter == null) {
            recentPhotoAdapter = new GalleryAdapter(context, files, 1, 1);

            recentPhotoAdapter.setOnItemClickListener(new ClickableRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.Adapter<?> adapter, View v, int position) {

                    // The clicked view's tag must hold a Long file id; a null tag or any other
                    // type fails on this cast.
                    long fileId = (long) v.getTag();
                    presenter.onFileSelected(position, fileId);

                }
            });
            recentPhotosRecycler.setAdapter(recentPhotoAdapter);
        } else {
            recentPhotoAdapter.setFiles(files);
        }

    }

    public void showPresets(List<TBFolderTemplate> templates) {

        if (presetAdapter == null) {
            // Columns depend on mode: mode 1 gives 3, mode 2 gives 4, and mode 0 or any other
            // value keeps 2.
            int columnCount = 2;
            if (mode != 0) {
                if (mode == 2) {
                    columnCount = 4;
                } else if (mode == 1) {
                    columnCount = 3;
                }
            }
            presetAdapter = new com.torsatra.tribeescam.activities.camera.FolderAdapter(context, R.layout.folder_manage_dock_item,
                    columnCount, false);
            presetAdapter.setTemplates(templates);
            presetAdapter.setItemClickListener(new com.torsatra.tribeescam.activities.camera.FolderAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    presenter.setSortOrder(mode, position);
                }
            });
            presetsRecycler.setAdapter(presetAdapter);
        } else {
            presetAdapter.setTemplates(templates);
            // Later calls must notify the attached adapter themselves, while the first call sets
            // templates before the adapter is attached.
            presetAdapter.notifyDataSetChanged();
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
        View contentView = View.inflate(getContext(), R.layout.bottom_sheet_picture_choose, null);
        dialog.setContentView(contentView);

        // Binding must precede setupSheetLists, which uses mLayoutRoot and mRecyclerCoverChoose.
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
                    // Removing itself on the first call makes the peek height get set exactly
                    // once.
                    contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    int contentHeight = contentView.getMeasuredHeight();
                    PictureChooseDialogFragment.this.behavior.setPeekHeight(contentHeight);
                }
            });


        }
        setupSheetLists();
    }


}

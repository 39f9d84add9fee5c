/*
 * Drives the album list screen: the view reports clicks, selection and dialog results, and this
 * presenter runs repository work on the background scheduler and updates the view on the UI
 * scheduler. Every subscription goes into one CompositeDisposable, which showLoading clears.
 * getChildFilesByFolderIdRx fills childFiles, and later move and delete results remove entries
 * from childFiles and the view together. The loaders read folderId and targetItemId, which
 * setFolderAndItem sets, and a move-mode move reads currentFolder, which only setFoldersCallback
 * sets.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import com.torsatra.tribeescam.fragments.FolderListView;
import com.torsatra.tribeescam.fragments.FragmentActions;
import com.torsatra.tribeescam.folders.FolderCallback;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.models.FolderInfo;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

final class AlbumListPresenterImpl implements AlbumListContract.AlbumListPresenter, FolderListView, FragmentActions
{
    private final RepositoryImpl repository;
    private final AlbumListContract.AlbumListView view;
    private final SchedulerProvider helper;
    
    /**
     * Folder whose files are loaded and opened; set by setFolderAndItem.
     */
    private long folderId;
    /**
     * File to highlight after a load; values of zero or below mean none, and it is set to -1 once
     * used.
     */
    private long targetItemId;
    /**
     * Selection given through setSelectedFiles; moves and onFolderOpened use this list, while
     * share and delete read the view's selection instead.
     */
    private List<TBFile> selectedFiles;
    /**
     * Written inside setFoldersCallback's chain; used as the source folder for moves in move mode.
     */
    private TBFolder currentFolder;
    /**
     * Latest list from getChildFilesByFolderIdRx; null until the first emission. Removals here
     * mirror the removeFile calls on the view.
     */
    private List<TBFile> childFiles;
    private CompositeDisposable disposables;


    private int selectedCount = 0;
    /**
     * Holds 0 or 1, flipped by onViewModeToggled.
     */
    private int viewMode = 0;

    /**
     * Either flag being true makes updateFooterVisibility show the footer.
     */
    private boolean isPendingMove = false;
    private boolean isSelectAll = false;
    /**
     * Chooses between moveFilesBetween and moveFiles in renameFolder.
     */
    private boolean isMoveMode = false;

    
    /**
     * Built by AlbumListPresenterImpl_Factory; attachView runs right after this through members
     * injection.
     */
    @Inject
    AlbumListPresenterImpl(RepositoryImpl repository, AlbumListContract.AlbumListView view,
                                  SchedulerProvider helper) {
        this.repository = repository;
        this.view = view;
        this.helper = helper;
        this.disposables = new CompositeDisposable();
    }
    
    // Disables the actions that work on a selection
    @Override
    public void disableSelectionMode() {
        view.setActionsEnabled(false);
    }
    
    @Override
    public void onSelectedCountChanged(final int count) {
        selectedCount = count;
        view.setSelectedCount(count);
        view.setActionsEnabled(count != 0);
    }
    
    @Override
    public void onFileClicked(final int position, final long folderId) {
    }
    
    @Override
    public void setFolderAndItem(final long folderId, final long targetItemId) {
        this.folderId = folderId;
        this.targetItemId = targetItemId;
    }
    
    @Override
    public void onFolderResult(final FolderInfo folder, final FolderCallback.FolderResultListener folderResultListener) {
        this.disposables.add(this.repository.observeFolderPath(folder.tbFolder.getId()).subscribeOn(this.helper.backgroundScheduler()).observeOn(this.helper.uiScheduler()).subscribe(new Consumer<List<TBFolder>>() {
            @Override
            public void accept(final List<TBFolder> list) {
                folder.childFolders = list;
                folderResultListener.onFolderChosen(folder);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable t) {
                Timber.d(t, "error - getChildFoldersRx()");
            }
        }));
    }
    
    @Override
    public void renameFolder(final TBFolder tbFolder, final String folderName) {
        // Returns only when both hold; a zero count with a non-null list still proceeds.
        if (this.selectedCount == 0 && this.selectedFiles == null) {
            return;
        }
        // Moves from currentFolder to tbFolder. On a true result, files that childFiles held are
        // removed from it and from the view, keeping the two in step.
        if (this.isMoveMode) {
            this.disposables.add(this.repository.moveFilesBetween(this.selectedFiles, this.currentFolder, tbFolder).subscribeOn(this.helper.backgroundScheduler()).observeOn(this.helper.uiScheduler()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(final Boolean b) {
                    view.clearSelection();
                    if (b) {
                        for (TBFile file : view.getSelectedFiles()) {
                            if (childFiles.remove(file)) {
                                view.removeFile(file);
                            }
                        }
                        view.refreshFileList();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(final Throwable t) {
                    Timber.d(t, "move file error!");
                }
            }));
            return;
        }
        // Outside move mode, any result, including false, clears the selection and navigates back.
        this.disposables.add(this.repository.moveFiles(this.selectedFiles, tbFolder).subscribeOn(this.helper.backgroundScheduler()).observeOn(this.helper.uiScheduler()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(final Boolean b) {
                view.clearSelection();
                view.navigateBack();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable t) {
                Timber.d(t, "copy file error!");
            }
        }));
    }

    @Override
    public void startMoveMode() {
        // Registers this presenter with the view again via setFolderListener after the mode
        // changes.
        this.isMoveMode = true;
        this.reattachView();
    }

    @Override
    public void stopMoveMode() {
        this.isMoveMode = false;
        this.reattachView();
    }
    
    private void reattachView() {
        this.view.setFolderListener(this);
    }
    
    @Override
    public void setSelectedFiles(final List<TBFile> selectedFiles) {
        // The list must be non-null, since size() is read at once.
        this.selectedFiles = selectedFiles;
        this.selectedCount = selectedFiles.size();
        this.view.setSelectedCount(this.selectedCount);
        this.view.setActionsEnabled(this.selectedCount != 0);
    }
    
    @Override
    public void onDialogCancelled() {
        view.closeSelectionMode();
    }

    @Override
    public void onDeleteConfirmed(final int positionId) {
        // Only files that childFiles actually held are removed from the view, so a file absent
        // from the list stays on screen.
        if (positionId == -1) {
            for (TBFile tbFile : view.getSelectedFiles()) {
                if (this.childFiles.remove(tbFile)) {
                    view.removeFile(tbFile);
                }
            }
            view.refreshFileList();
        }
    }

    @Override
    public void onNegativeAction() {
        view.closeSelectionMode();
    }

    @Override
    public void onShareClicked() {
        final List<TBFile> selectedFiles = view.getSelectedFiles();
        if (selectedFiles.size() == 1) {
            view.openFileWithMimeType(selectedFiles.get(0).mimeType, selectedFiles.get(0).filePath);
            return;
        }
        // This count comes from the view, not from the list size checked above.
        if (view.getSelectedCount() > 1) {
            final List<String> list = new ArrayList<>();
            for (final TBFile tbFile : selectedFiles) {
                list.add(tbFile.filePath);
            }
            view.shareFiles(list);
        }
    }

    @Override
    public void onAddToFolderClicked() {
        view.showFolderPicker();
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onSelectionChanged() {
        this.updateFooterVisibility();
        this.view.updateSelectionTitle(this.view.getSelectedCount());
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onViewModeToggled() {
        if (this.viewMode == 0) {
            this.viewMode = 1;
        } else if (this.viewMode == 1) {
            this.viewMode = 0;
        }
        view.setViewMode(this.viewMode);
    }


    @Override
    public void onSelectAllToggled()
    {
        // With 5 files loaded and 5 selected, everything is deselected; with 3 selected, or before
        // childFiles is loaded, everything is selected.
        if (childFiles != null && childFiles.size() == view.getSelectedCount()) {
            view.deselectAll();
        } else {
            view.selectAll();
        }
    }
    
    @Override
    public void onFolderOpened() {
        view.openFolder(folderId, this.selectedFiles);
    }
    
    private void updateFooterVisibility() {
        // The footer shows when either flag is set, and hides only when both are false.
        if (!this.isSelectAll && !this.isPendingMove) {
            this.view.setFooterVisible(false);
            return;
        }
        this.view.setFooterVisible(true);
    }

    @Override
    public void onOverflowMenuOpened() {
        view.showMoreMenu();
    }
    
    @Override
    public void onNavigateUp() {
        view.navigateBack();
    }



    /**
     * Called through method injection once the presenter is constructed; hands this presenter to its view.
     */
    @Inject
    void attachView() {
        view.setPresenter(this);
    }
    
    @Override
    public void reload() {
        this.view.showSelectionState();
    }
    
    @Override
    public void hideLoading() {
        this.view.setSelectedCount(0);
    }
    
    @Override
    public void hideKeyboard() {
    }
    
    @Override
    public int getItemCount() {
        // Fixed at 2, whatever is loaded.
        return 2;
    }
    
    @Override
    public void showLoading() {
        // CompositeDisposable.clear disposes every running subscription but leaves the container
        // usable, so later loads can still add to it.
        this.disposables.clear();
    }
    
    @Override
    public void showError() {
        this.getChildFilesByFolderIdRx();
    }
    
    @Override
    public TBFolder getParentFolder() {
        return null;
    }
    
    /**
     * Loads the files of folderId and shows them, replacing childFiles on each emission.
     */
    void getChildFilesByFolderIdRx() {
        // Progress is hidden on both success and error.
        view.showProgress();
        disposables.add(
                repository.getFilesInFolder(folderId, -1)
                        .subscribeOn(helper.backgroundScheduler())
                        .observeOn(helper.uiScheduler())
                        .subscribe(
                                files -> {
                                    view.hideProgress();
                                    childFiles = files;
                                    view.showFiles(childFiles);
                                    
                                    // Every matching file is highlighted. Resetting to -1
                                    // afterwards keeps later emissions of the same stream from
                                    // highlighting again.
                                    if (targetItemId > 0) {
                                        for (TBFile file : childFiles) {
                                            if (file.getItemId() == targetItemId) {
                                                view.highlightFile(file);
                                            }
                                        }
                                        targetItemId = -1;
                                    }
                                },
                                throwable -> {
                                    Timber.d(throwable, "error - getChildFilesByFolderIdRx()");
                                    view.hideProgress();
                                }
                        )
        );
    }
    
    @Override
    public TBFolder getCurrentFolder() {
        return this.currentFolder;
    }
    
    @Override
    public void setFoldersCallback(final FolderListView.FolderListCallback folderListCallback) {
        this.view.showProgress();

        disposables.add(
                repository.getFolderById(folderId)
                        .concatMap(folder -> {
                            currentFolder = folder;
                            return repository.observeFolders();
                        })
                        .subscribeOn(helper.backgroundScheduler())
                        .observeOn(helper.uiScheduler())
                        .subscribe(
                                folderList -> {
                                    view.hideProgress();
                                    folderListCallback.onFoldersLoaded(folderList);
                                },
                                throwable -> Timber.d(throwable, "error - showAlbumList()")
                        )
        );
    }
    
    @Override
    public void clearSelection() {
        this.view.showSelectionState();
        this.view.showProgress();
        this.disposables.add(
                this.repository.deleteFiles(this.view.getSelectedFiles())
                        .subscribeOn(this.helper.backgroundScheduler())
                        .observeOn(this.helper.uiScheduler())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(final Boolean b) {
                                view.hideProgress();
                                if (b) {
                                    for (TBFile tbFile : view.getSelectedFiles()) {
                                        if (childFiles.remove(tbFile)) {
                                            view.removeFile(tbFile);
                                        }
                                    }
                                    view.refreshFileList();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(final Throwable t) {
                                Timber.d(t, "error - deleteMultipleMediaFileRx()");
                            }
                        })
        );
    }
}

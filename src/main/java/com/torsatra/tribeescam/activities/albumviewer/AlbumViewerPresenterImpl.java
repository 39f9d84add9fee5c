/*
 * Drives the file grid for one folder. onStart reads an AlbumViewerState from the GalleryView, and
 * onResume loads that folder's files through the repository. Item clicks then go to the photo
 * editor, a returned result or the photo viewer, chosen by the state's sortOrder and viewType.
 * Repository streams subscribe on the background scheduler, deliver on the UI scheduler, and are
 * added to the shared disposables. folderInfo is assigned only in onStart, so onStart must run
 * before onResume, any click, or countMediaTypes.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.torsatra.tribeescam.folders.FolderCallback;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.models.FolderInfo;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import javax.inject.Inject;

import timber.log.Timber;

public final class AlbumViewerPresenterImpl extends BasePresenter
        implements FolderCallback, AlbumViewerContract.GalleryPresenter {

    private AlbumViewerContract.GalleryView view;
    /**
     * State shared by every method. loadChildFiles and countMediaTypes write files and counts into
     * it, and the click handlers read sortOrder, viewType, itemId and files from it.
     */
    private AlbumViewerState folderInfo;

    // Toggled between 0 and 1 by onToggleSelectMode()
    private int selectionMode = 0;

    /**
     * repository, albumViewerView, schedulers and disposables are fields of BasePresenter.
     * Creating disposables here means every subscription in this class has a set to join.
     */
    @Inject
    AlbumViewerPresenterImpl(RepositoryImpl repository,
                             AlbumViewerContract.GalleryView view,
                             AlbumViewerContract.AlbumViewerView albumView,
                             SchedulerProvider schedulers) {
        this.repository = repository;
        this.view = view;
        this.albumViewerView = albumView;
        this.schedulers = schedulers;

        disposables = new CompositeDisposable();
    }


    @Override
    public void onRefresh() {
        view.refresh();
    }

    @Override
    public void onItemClick(final int position, final long id) {
        // Priority order: sortOrder 3 opens the editor in mode 0, 4 in mode 1, and 5 returns the
        // file as a result. Only after those checks does viewType decide the viewer mode. For
        // example, sortOrder 2 with viewType 7 calls openPhotoViewer(4, itemId, id).
        if(folderInfo.sortOrder == 3) {

            // The loop does not stop at a match, so every file with this item id opens the editor.
            // If no file matches, nothing happens.
            for (TBFile tbfile: folderInfo.files) {
                if (tbfile.getItemId() == id) {
                    view.openPhotoEditor(tbfile.filePath, 0);
                }
            }
        } else if (folderInfo.sortOrder == 4) {


            for (TBFile tbfile: folderInfo.files) {
                if (tbfile.getItemId() == id) {
                    view.openPhotoEditor(tbfile.filePath, 1);
                }
            }

        } else if (folderInfo.sortOrder == 5) {

            // For sortOrder 5 the file is looked up in the repository by id instead of in
            // folderInfo.files. An error is only logged and nothing is returned.
            disposables.add(repository.observeFile(id)
                    .subscribeOn(schedulers.backgroundScheduler())
                    .observeOn(schedulers.uiScheduler())
                    .subscribe(
                            tbFile -> view.finishWithResult(-1, tbFile.filePath),
                            error -> Timber.d(error, "error-> getTBFileByItemIdRx()"))
            );

        } else if (folderInfo.viewType == 7) {
            // viewType 7 with a sortOrder other than 3, 4 or 5 opens the viewer in mode 4. Every
            // other case uses mode 1.
            view.openPhotoViewer(4, folderInfo.itemId, id);
        } else {
            view.openPhotoViewer(1, folderInfo.itemId, id);
        }
    }

    @Override
    public void onItemLongClick(final int position, final long id) {
        view.openMultiSelect(folderInfo.itemId, id);
    }

    @Inject
    void injectDependencies() {
        view.setItem(this);
        view.setView(albumViewerView);
    }

    void loadChildFiles() {
        // Shows progress first. Both branches below end in hideLoading, on success or on error, so
        // progress is not left on screen.
        view.showProgress();

        Disposable disposable;

        // sortOrders 3, 4 and 5 take the else branch, which asks for files with second argument 1
        // and always shows them with viewType 0. Every other sortOrder asks with -1.
        if (folderInfo.sortOrder != 3 &&
                folderInfo.sortOrder != 4 &&
                folderInfo.sortOrder != 5) {
            // For example, viewType 7 gives viewState 2 and any other viewType gives 0. The value
            // is copied to a final local so the lambda can capture it.
            int viewState = 0;
            if (folderInfo.viewType == 7) {
                viewState = 2;
            }

            final int finalViewState = viewState;

            disposable = repository.getFilesInFolder(folderInfo.itemId, -1)
                    .subscribeOn(schedulers.backgroundScheduler())
                    .observeOn(schedulers.uiScheduler())
                    .subscribe(
                            files -> {
                                // Must be stored before countMediaTypes, which counts from
                                // folderInfo.files.
                                folderInfo.files = files;
                                view.showFiles(folderInfo.files, finalViewState);
                                countMediaTypes();
                                // The camera walkthrough shows only when columnCount is 0 and the
                                // folder returned no files. The else branch never touches it.
                                view.setCameraWalkthroughVisible(folderInfo.columnCount == 0 && folderInfo.files.size() == 0);
                                view.hideLoading();
                            },
                            error -> {
                                Timber.d(error, "error-> getChildFilesByFolderIdRx()");
                                view.hideLoading();
                            });
        } else {
            disposable = repository.getFilesInFolder(folderInfo.itemId, 1)
                    .subscribeOn(schedulers.backgroundScheduler())
                    .observeOn(schedulers.uiScheduler())
                    .subscribe(
                            files -> {
                                folderInfo.files = files;
                                view.showFiles(folderInfo.files, 0);
                                countMediaTypes();
                                view.hideLoading();
                            },
                            error -> {
                                Timber.d(error, "error-> getChildFilesByFolderIdRx()");
                                view.hideLoading();
                            });
        }

        // A subscription is added on every call, and onResume calls this each time the screen
        // resumes.
        disposables.add(disposable);
    }


    /**
     * Counts mediaType 1 as photos and 3 as videos. Any other type is counted in neither. For
     * example, types [1, 1, 3, 2] give 2 photos and 1 video, so the select item is shown for
     * sortOrder 0. An empty list gives 0 and 0, which hides it.
     */
    void countMediaTypes() {
        int photos = 0;
        int videos = 0;
        for (TBFile tbFile: folderInfo.files) {
            if (tbFile.mediaType == 1) {
                photos++;
            } else if (tbFile.mediaType == 3) {
                videos++;
            }
        }
        // The photo count goes into selectedPosition and the video count into scrollPosition of
        // the shared state. The visibility check below reads them back.
        folderInfo.selectedPosition = photos;
        folderInfo.scrollPosition = videos;


        view.setVideosCount(folderInfo.scrollPosition);
        view.setPhotosCount(folderInfo.selectedPosition);

        //HIDE THE SELECT MENU ITEM ON SORT OPTIONS
        if (folderInfo.sortOrder == 3 ||
                folderInfo.sortOrder == 4 ||
                folderInfo.sortOrder == 5 ||
                (folderInfo.selectedPosition + folderInfo.scrollPosition == 0)) {
            view.setSelectItemVisible(false);
        } else {
            view.setSelectItemVisible(true);
        }

    }

    @Override
    public void onToggleSelectMode() {
        // selectionMode starts at 0 and only this method changes it, so it alternates 0, 1, 0.
        // Each new value is sent to showFolderCount.
        if(selectionMode == 0) {
            selectionMode = 1;
        } else if (selectionMode == 1) {
            selectionMode = 0;
        }
        view.showFolderCount(selectionMode);

    }

    @Override
    public void onFolderResult(FolderInfo res, FolderCallback.FolderResultListener callback) {
        // The photo count (type 1) and the video count (type 3) are set first. onFolderChosen runs
        // on the UI scheduler once the path for res.tbFolder arrives. On error it is never called.
        disposables.add(
                repository.countItems(res.tbFolder, 1)
                        .concatMap(photoCount -> {
                            // res is filled in on the background scheduler before the callback
                            // ever sees it, so onFolderChosen receives both counts already set.
                            res.photoCount = photoCount;
                            return repository.countItems(res.tbFolder, 3);
                        })
                        .concatMap(videoCount -> {
                            res.videoCount = videoCount;
                            return repository.observeFolderPath(res.tbFolder.getId());
                        })
                        .subscribeOn(schedulers.backgroundScheduler())
                        .observeOn(schedulers.uiScheduler())
                        .subscribe(
                                childFolders -> {
                                    // childFolders holds whatever observeFolderPath emitted for
                                    // the folder id. The callback runs once for each emission.
                                    res.childFolders = childFolders;
                                    callback.onFolderChosen(res);
                }, error -> Timber.d(error, "error-> getChildFoldersRx()"))
        );
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches the state that loadChildFiles and the click handlers depend on.
        folderInfo = view.getState();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the folder's files on every resume, not just the first.
        loadChildFiles();
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}

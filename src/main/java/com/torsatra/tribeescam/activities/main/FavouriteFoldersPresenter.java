/*
 * Loads every folder from getAllFolders into the view's favourite group when showError runs, then
 * loads the root folder-item joins for display. onFolderResult later reads that favourite group to
 * mark a folder as favourite. Favouriting and unfavouriting go through updateFavouriteFolder, and
 * drops become transferFolder calls on the view. Repository work subscribes on the background
 * scheduler, delivers on the UI scheduler and is collected in disposables.
 */
package com.torsatra.tribeescam.activities.main;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import com.torsatra.tribeescam.activities.main.contract.FolderContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.models.FolderInfo;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.folders.FolderCallback;
import com.torsatra.tribeescam.folders.SelectionChangeListener;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;
import timber.log.Timber;

/**
 * Listens to user actions from the UI, retrieves the data and updates the
 * UI as required.
 */
public final class FavouriteFoldersPresenter extends BasePresenter implements FolderCallback, FolderContract.FolderPresenterView {
    /**
     * The view's getFavouriteGroup() holds the favourites list that loadFavouriteFolders writes
     * and onFolderResult reads.
     */
    private FolderContract.FolderPresenter folderView;

    @Inject
    FavouriteFoldersPresenter(RepositoryImpl dataManager,
                              FolderContract.FolderPresenter folderView,
                              MainContract.MainPresenter mainPresenter,
                              SchedulerProvider tracker) {
        this.dataManager = dataManager;
        this.folderView = folderView;
        this.view = mainPresenter;
        this.tracker = tracker;

        disposables = new CompositeDisposable();
    }

    @Override
    public void showError() {
        super.showError();
        // Passing true makes the favourites load chain into loadRootFolders once it emits.
        loadFavouriteFolders(true);
    }

    /**
     * Each emission replaces the favourite group's list and hides progress. Errors are only
     * logged, so the previous favourites stay in place and the root list is not requested.
     */
    private void loadFavouriteFolders(final boolean loadRoot) {
        // Loads the favourite folders into the folder state, then optionally reloads the root list
        disposables.add(
                dataManager.getAllFolders()
                        .subscribeOn(tracker.backgroundScheduler())
                        .observeOn(tracker.uiScheduler())
                        .subscribe(folders -> {
                            // Store the favourites
                            folderView.getFavouriteGroup().folders = folders;

                            folderView.hideProgress();
                            if (loadRoot) {
                                loadRootFolders();
                            }
                        }, throwable -> Timber.d(throwable, "error-> getCurrentFavouriteFoldersRx()"))
        );
    }

    @Inject
    void attachView() {
        folderView.attachView(this);
        folderView.setMainPresenter(view);
    }

    /**
     * Updates the folder status in terms of favourites. Also notifies the views that the change is
     * processed.
     *
     * @param favouriteCallback the callback to notify when the change has completed
     * @param tbFolder          the folder that has changed
     * @param isSelected        true iff the folder has been favourited
     */
    @Override
    public void updateFavouriteFolder(final SelectionChangeListener favouriteCallback, final TBFolder tbFolder, final boolean isSelected) {
        // Both branches fill the same three locals and differ only in the repository call and the
        // log label. d is disposables either way, so a single subscribe call below serves both
        // branches.
        CompositeDisposable d;
        Single<Boolean> s;
        Consumer onSuccess, onError;
        if (isSelected) {
            d = disposables;
            // Both repository calls target the group from dataManager.getFavouriteGroup(). This
            // method does not itself change the view's favourite list.
            s = dataManager.addFolderToGroup(tbFolder, dataManager.getFavouriteGroup())
                    .subscribeOn(tracker.backgroundScheduler())
                    .observeOn(tracker.uiScheduler());
            onSuccess = (Consumer<Boolean>) success -> {
                // A false result or an error leaves favouriteCallback uncalled and the dock
                // unrefreshed, so the caller hears nothing back.
                if (success) {
                    favouriteCallback.onSelectionChanged(tbFolder.getId(), isSelected);
                    view.refreshAlbumsDock();
                }
            };
            onError = (Consumer<Throwable>) throwable -> Timber.d(throwable, "error-> addFolderToFavouriteGroupRx()");
        } else {
            d = disposables;
            s = dataManager.removeFolderFromGroup(tbFolder, dataManager.getFavouriteGroup())
                    .subscribeOn(tracker.backgroundScheduler())
                    .observeOn(tracker.uiScheduler());
            onSuccess = (Consumer<Boolean>) success -> {
                if (success) {
                    favouriteCallback.onSelectionChanged(tbFolder.getId(), isSelected);
                    view.refreshAlbumsDock();
                }
            };
            onError = (Consumer<Throwable>) throwable -> Timber.d(throwable, "error-> removeFolderFromFavouriteGroupRx()");
        }

        d.add(
                s
                        .subscribe(onSuccess, onError)
        );
    }

    @Override
    public void onFolderResult(FolderInfo folderInfo, FolderCallback.FolderResultListener listener) {
        final TBFolder tbFolder = folderInfo.tbFolder;
        // In this branch, folderInfo's photoCount and videoCount keep whatever values they already
        // had.
        if (tbFolder.getItemId() == -6L) {
            // Special folder: only its children are loaded and it is never a favourite
            disposables.add(dataManager.observeRootFolders()
                    .subscribeOn(tracker.backgroundScheduler())
                    .observeOn(tracker.uiScheduler())
                    .subscribe(childFolders -> {
                        folderInfo.childFolders = childFolders;
                        folderInfo.isFavourite = false;

                        listener.onFolderChosen(folderInfo);
                    }, throwable -> Timber.d(throwable, "error-> addFolderToFavouriteGroupRx()"))
            );
        } else {
            // The two counts and the child lookup run one after another through concatMap. Each
            // stage writes into folderInfo before the next starts, so both counts are filled by
            // the final subscriber. The values 1 and 3 are passed to countItems unchanged.
            disposables.add(dataManager.countItems(tbFolder, 1)
                    .concatMap(photoCount -> {
                        // First count the photos
                        folderInfo.photoCount = photoCount;
                        return dataManager.countItems(tbFolder, 3);
                    })
                    .concatMap(videoCount -> {
                        // Next, count the video recordings
                        folderInfo.videoCount = videoCount;

                        // Finally load the child folders
                        return dataManager.observeFolderPath(tbFolder.getId());
                    })
                    .subscribeOn(tracker.backgroundScheduler())
                    .observeOn(tracker.uiScheduler())
                    .subscribe(childFolders -> {
                        folderInfo.childFolders = childFolders;
                        // Favourite status comes from the view's favourite group as it stands at
                        // this moment. If favourites have not loaded yet, the list is null and the
                        // folder is reported as not favourite.
                        folderInfo.isFavourite = containsFolder(tbFolder.getId(), folderView.getFavouriteGroup().folders);

                        listener.onFolderChosen(folderInfo);
                    }, throwable -> Timber.d(throwable, "error-> addFolderToFavouriteGroupRx()"))
            );
        }
    }

    @Override
    public void onFolderCopied(TBFolder srcFolder, TBFolder destFolder) {

    }

    /**
     * A null destFolder means a drop onto the root, which sends the constants 0 and -4 in place of
     * a destination id. srcFolder must be non-null in both cases because its id is read.
     */
    @Override
    public void onFolderDropped(TBFolder srcFolder, TBFolder destFolder) {
        // Perform transfers
        if (destFolder != null) {
            /*
             * Drop to folder
             */
            folderView.transferFolder(1, destFolder.getId(), srcFolder.getId());
        } else {
            /*
             * Drop to root
             */
            folderView.transferFolder(0, -4L, srcFolder.getId());
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
    }

    /**
     * Linear search by id; a negative id or a null list returns false before scanning. Example: id
     * 7 against folders with ids 3 and 7 returns true on the second element, and id -1 returns
     * false without looking.
     */
    boolean containsFolder(long folderId, List<TBFolder> folders) {
        if (folderId < 0) {
            return false;
        }
        if (folders == null) {
            return false;
        }

        for (TBFolder tbFolder : folders) {
            if (tbFolder.getId() == folderId) return true;
        }

        return false;
    }

    /**
     * Shows progress, then subscribes to observeFolderItemJoins. Each emission replaces the albums
     * shown and hides progress. On error only a log entry is written, so progress stays visible.
     */
    void loadRootFolders() {
        folderView.showProgress();
        disposables.add(dataManager.observeFolderItemJoins()
                .subscribeOn(tracker.backgroundScheduler())
                .observeOn(tracker.uiScheduler())
                .subscribe(photoFolderItemJoins -> {
                            folderView.showAlbums(photoFolderItemJoins);
                            folderView.hideProgress();
                        },
                        throwable -> Timber.d(throwable, "error-> getRootFolderItemListRx()"))
        );
    }
}

/*
 * Presents the favourite-folder list. It loads all folders from the repository on the background
 * scheduler, then on the UI scheduler hands them to the favourite-group presenter. It tracks drag
 * reordering in a list it shares with that presenter and saves the new order to the favourite
 * group when a drag ends. After the constructor stores its dependencies, the @Inject method
 * injectDependencies() registers this object as that presenter's view and gives it the main
 * presenter, so the group presenter can call back here. Every subscription goes into one
 * CompositeDisposable, and errors are only logged.
 */
package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.FavouriteGroupContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.folders.FolderCallback;
import com.torsatra.tribeescam.folders.SelectionChangeListener;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.models.FolderInfo;
import com.torsatra.tribeescam.room.models.TBFavouriteGroup;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import com.torsatra.tribeescam.widget.helpers.ItemTouchAdapter;

import timber.log.Timber;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public final class FolderListPresenter extends BasePresenter
    implements FolderCallback,
        FavouriteGroupContract.FavouriteGroupView,
        ItemTouchAdapter {

    /**
     * Null until loadFavouriteFolders() first emits; after that it is the same list object the
     * group presenter holds.
     */
    private List<TBFolder> folders;
    /**
     * Set by onItemMove and cleared at drag start and at drag end, so a drag with no moves saves
     * nothing.
     */
    private boolean orderChanged = false;

    private FavouriteGroupContract.FavouriteGroupPresenter favouriteView;

    @Inject
    FolderListPresenter(RepositoryImpl dataManager,
                        FavouriteGroupContract.FavouriteGroupPresenter favouriteView,
                        MainContract.MainPresenter view,
                        SchedulerProvider tracker) {
        this.dataManager = dataManager;
        this.favouriteView = favouriteView;
        this.view = view;
        this.tracker = tracker;
        disposables = new CompositeDisposable();
    }

    @Inject
    void injectDependencies() {
        favouriteView.attachView(this);
        favouriteView.setMainPresenter(view);
    }

    void loadFavouriteFolders() {
        // Each call adds a fresh subscription, so refresh() and showError() each start another
        // load, and every emission replaces the list in both places.
        disposables.add(dataManager.getAllFolders()
                .subscribeOn(tracker.backgroundScheduler())
                .observeOn(tracker.uiScheduler())
                .subscribe(folders -> {
                    // The local list and the group's list become the same instance, so a later
                    // swap on folders also reorders the group's list. Until this first emission,
                    // folders is null, so onItemMove and onDragFinished need a load first.
                    this.folders = folders;

                    favouriteView.getFavouriteGroup().folders = folders;
                    favouriteView.setFolders(this.folders);
                    favouriteView.hideProgress();
                }, error -> Timber.d(error, "error-> getCurrentFavouriteFoldersRx()")));
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void onDragStarted() {
        orderChanged = false;
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
    }

    @Override
    public void refresh() {
        loadFavouriteFolders();
    }

    @Override
    public void showError() {
        super.showError();
        // Progress is shown before the reload; the reload hides it once the folders arrive.
        favouriteView.showProgress();
        loadFavouriteFolders();
    }

    @Override
    public void onFolderResult(FolderInfo folderInfo, FolderCallback.FolderResultListener listener) {
        // Runs three queries in sequence through concatMap: the count for argument 1 goes into
        // photoCount, the count for argument 3 into videoCount, and the value from
        // observeFolderPath into childFolders. Because concatMap reruns the later stages for each
        // upstream emission, a source that emits again calls the listener again.
        disposables.add(dataManager.countItems(folderInfo.tbFolder, 1)
                .concatMap(photoCount -> {
                    folderInfo.photoCount = photoCount;
                    return dataManager.countItems(folderInfo.tbFolder, 3);
                })
                .concatMap(videoCount -> {
                    folderInfo.videoCount = videoCount;
                    return dataManager.observeFolderPath(folderInfo.tbFolder.getId());
                })
                .subscribeOn(tracker.backgroundScheduler())
                .observeOn(tracker.uiScheduler())
                .subscribe(childCount -> {
                    folderInfo.childFolders = childCount;
                    // Checked against the group's list as it stands when the result arrives; if
                    // that list is still null, isFavourite() returns false.
                    folderInfo.isFavourite = isFavourite(folderInfo.tbFolder.getId(),
                            favouriteView.getFavouriteGroup().folders);
                    listener.onFolderChosen(folderInfo);
                }, error -> Timber.d(error,
                        "error-> getCurrentFavouriteFoldersRx()")));
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public void onFolderChanged(TBFolder currentFolder, TBFolder parentFolder) {
        // With a parent, the location update is sent as type 1 from the parent's id; without one,
        // it is sent as type 0 from the fixed id -4.
        if (parentFolder != null) {
            favouriteView.updateFolderLocation(1,
                    parentFolder.getId(), currentFolder.getId());
        } else {
            favouriteView.updateFolderLocation(0, -4L,
                    currentFolder.getId());
        }
    }

    @Override
    public boolean onItemMove(int fromPos, int toPos) {
        // A position outside 0..size-1 makes Collections.swap throw IndexOutOfBoundsException, and
        // the flag and the group presenter are then left unchanged.
        Collections.swap(folders, fromPos, toPos);
        orderChanged = true;
        favouriteView.onItemMove(fromPos, toPos);

        return false;
    }

    @Override
    public void removeFromFavouriteGroup(SelectionChangeListener selectionChangeListener, TBFolder favouriteFolder) {
        // The group to remove from is read from the repository when this method is called, not
        // when the removal runs.
        disposables.add(dataManager.removeFolderFromGroup(favouriteFolder,
                dataManager.getFavouriteGroup())
                .subscribeOn(tracker.backgroundScheduler())
                .observeOn(tracker.uiScheduler())
                .subscribe(isRemoved -> {
                    // A false result changes nothing. On success, the selection listener, the
                    // group presenter, the shared list and the main presenter are told, in that
                    // order.
                    if (isRemoved) {
                        selectionChangeListener.onSelectionChanged(favouriteFolder.getId(), false);
                        favouriteView.removeFolder(favouriteFolder.getId());
                        favouriteView.getFavouriteGroup().folders.remove(favouriteFolder);
                        view.notifyAlbumChanged(favouriteFolder.getId());
                    }
                }, error -> Timber.d(error,
                        "error-> removeFolderFromFavouriteGroupRx()")));
    }

    /**
     * A negative id or a null list gives false. Otherwise the list is scanned for a matching id,
     * so id 7 against folders with ids 3 and 7 returns true on the second item.
     */
    boolean isFavourite(long id, List<TBFolder> favouriteFolders) {
        if (id < 0) {
            return false;
        }

        if (favouriteFolders != null) {
            for (TBFolder folder : favouriteFolders) {
                if (folder.getId() == id) {
                    return true;
                }
            }
        } else {
            return false;
        }

        return false;
    }

    /**
     * Save the folders after they have finished changing order
     */
    @Override
    public void onDragFinished() {
        for (int i = 0; i < folders.size(); i++) {
            Timber.d(i + ":" + folders.get(i).name);
        }
        TBFavouriteGroup group = dataManager.getFavouriteGroup();
        // Saves only when at least one move happened and the repository has a favourite group; the
        // whole current list is sent, and the save runs on the background scheduler.
        if (orderChanged && group != null) {
            disposables.add(dataManager.addFoldersToGroup(folders, group)
                    .subscribeOn(tracker.backgroundScheduler())
                    .observeOn(tracker.uiScheduler())
                    .subscribe(returned -> Timber.d("saveFolderListToFavouriteGroupRx() return:"
                            + returned), error -> Timber.d(error,
                            "error-> setFolderToFavouriteGroupRx()")));
        }

        orderChanged = false;
    }

    @Override
    public void destroy() {
        // Naming FavouriteGroupView explicitly selects the default destroy() reached through that
        // interface.
        FavouriteGroupContract.FavouriteGroupView.super.destroy();
    }
}

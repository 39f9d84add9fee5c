/*
 * Loads and presents one album: it fetches the folder named by the state's item id, classifies it,
 * and drives the view's title, background, action bar and empty-state hints. It also handles
 * favouriting, moving, deleting and listing folders. Every repository subscription runs on the
 * background scheduler, delivers on the UI scheduler, and is kept in one CompositeDisposable that
 * showLoading() clears. All methods share one mutable AlbumViewerState, which stays null until
 * hideLoading() creates it, so that call must come before any method that reads state.
 * loadCurrentAlbum() picks one of four load paths by state.sortOrder, and the subscriber of each
 * path calls updateActionBar().
 */
package com.torsatra.tribeescam.activities.albumviewer;

import android.app.Activity;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import com.torsatra.tribeescam.fragments.FolderListView;
import com.torsatra.tribeescam.folders.FolderCallback;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.models.FolderInfo;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.room.models.TBFolderTemplate;
import com.torsatra.tribeescam.room.models.User;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Implements both the presenter contract and FolderListView, so bindPresenter() can hand this same
 * instance to the view as its folder listener.
 */
final class AlbumPresenterImpl implements AlbumViewerContract.AlbumViewerPresenter, FolderListView {

    private final SchedulerProvider schedulers;

    private final RepositoryImpl repository;

    private final AlbumViewerContract.AlbumViewerView view;

    /**
     * Holds every repository subscription this presenter starts; showLoading() clears them all at
     * once.
     */
    private CompositeDisposable disposables;

    /**
     * Shared by every handler and subscriber; replaced wholesale by hideLoading(), which discards
     * all ids, folders and flags stored before.
     */
    private AlbumViewerState state;


    /**
     * Cleared the first time a sortOrder 9 load succeeds, so view.showMoveDialog() runs at most once per
     * presenter instance.
     */
    private boolean firstRun = true;

    /**
     * The view is stored here but is not linked back to this presenter until attachView() runs.
     */
    @Inject
    AlbumPresenterImpl(RepositoryImpl repository, AlbumViewerContract.AlbumViewerView view, SchedulerProvider schedulers) {
        this.repository = repository;
        this.view = view;
        this.schedulers = schedulers;
        this.disposables = new CompositeDisposable();
    }



    /**
     * Creates a fresh state and hands that same object to the view.
     */
    @Override
    public void hideLoading() {
        state = new AlbumViewerState();
        view.setState(this.state);
    }

    @Override
    public void hideKeyboard() {

    }

    /**
     * Applies the same walkthrough rules as updateEmptyState(), then shows the cached user's
     * profile picture.
     */
    @Override
    public void showError() {

        if (state.columnCount == 0) {

            view.setSubAlbumsWalkthroughVisible(false);

            if (state.files != null && state.files.size() == 0) {
                view.setCameraWalkthroughVisible(true);
            } else {
                view.setCameraWalkthroughVisible(false);

            }
        } else {
            view.setCameraWalkthroughVisible(false);

            if (state.subFolders != null && state.subFolders.size() == 0) {

                view.setSubAlbumsWalkthroughVisible(true);
            } else {
                view.setSubAlbumsWalkthroughVisible(false);
            }
        }

        User user = repository.getCachedUser();

        // A preset id of 1000 or more is looked up as a folder template and shown as a resource;
        // below that, a non-empty image path is shown, and with neither nothing is drawn.
        if(user.profilePresetId >= 1000){

            // Display the template image
            TBFolderTemplate  template = repository.findFolderTemplate(user.profilePresetId);
            view.showProfileImageResource(template.imageResId);
        }else {

            if(!TextUtils.isEmpty(user.profileImagePath)){
                // profile image path
                view.showProfileImage(user.profileImagePath);
            }
        }

    }

    @Override
    public void onRetryClicked() {

    }

    @Override
    public void showLoading() {

        // clear() disposes every pending subscription, including any album load in flight, but
        // leaves the composite usable so later add() calls still work.
        disposables.clear();
    }

    @Override
    public void onPermissionResult() {

        view.showCopyDialog();
    }

    @Override
    public void onHomeClicked() {

        // Passes the item id of the current album, not the folder id, to the view.
        view.closeAlbum(state.itemId);
    }

    @Override
    public void onViewModeChanged(int viewMode) {

    }

    @Override
    public void onOverflowOpened() {

        // Registers this presenter as the view's folder listener each time the overflow opens.
        bindPresenter();
    }

    @Override
    public void onFilterChanged(int filterIndex) {

        // Indices 1 to 5 map to the five tabs; any other value, including 0, is ignored.
        switch (filterIndex){
            case 1:
                view.openDiscoverTab();
                break;
            case 2:
                view.openMediaTab();
                break;
            case 3:
                view.openAlbumsTab();
                break;
            case 4:
                view.openConnectTab();
                break;
            case 5:
                view.openProfileTab();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshRequested() {

        view.openAlbumEditor(this.state.itemId);
    }

    @Override
    public void onColumnChanged(int result) {

        // Reloads only when the returned result is RESULT_OK; a cancelled result leaves the
        // current album as shown.
        if(result == Activity.RESULT_OK){

            loadCurrentAlbum();
        }
    }

    @Override
    public void onSearchOpened() {

        view.setTargetIds(this.state.folderId, this.state.itemId);
    }

    @Override
    public void onPageSelected(int result) {

        // A RESULT_OK result restarts the child-folder subscription for the current item id.
        if(result == Activity.RESULT_OK){

            this.loadChildFolders();
        }
    }

    @Override
    public void onBackPressed() {

        // state.isLoading holds the last known favourite flag here, so this toggles it: a
        // favourite is removed and a non-favourite is added.
        setFavourite(!this.state.isLoading);
    }


    @Override
    public void onSortSelected(int result) {

        if(result == Activity.RESULT_OK){

            loadCurrentAlbum();
        }
    }


    @Override
    public void onClickPrimary() {

        view.openAlbumEditor(state.itemId);
    }

    @Override
    public void onStop() {

        view.setRefreshing(false);
    }

    @Override
    public void onTabSelected(int result) {


    }



    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Deletes the tree rooted at the current item id, with sub-albums only when deleteSubAlbums is
     * set. Success just stops the refresh indicator; errors are only logged.
     */
    @Override
    public void onOptionsChanged(boolean deleteSubAlbums, boolean deleteCloud, boolean deleteDevice) {

        this.disposables.add(
                this.repository.deleteFolderTree(this.state.itemId, deleteSubAlbums)
        .subscribeOn(this.schedulers.backgroundScheduler())
        .observeOn(this.schedulers.uiScheduler())
        .subscribe(rows -> {

                    view.setRefreshing( false);

                    },
                error -> Timber.d(error, "error-> deleteFolderRx()")));

    }


    /**
     * Adds the current folder to the favourites or removes it from them
     */
    private void setFavourite(boolean add){

        // Both branches act on state.parentFolder and the repository's favourite group, so a
        // folder must have been loaded by loadCurrentAlbum() first.
        Single<Boolean> result;

        if(add){

            result = repository
                    .addFolderToGroup(state.parentFolder, repository.getFavouriteGroup())
                    .subscribeOn(schedulers.backgroundScheduler())
                    .observeOn(schedulers.uiScheduler());

                    this.disposables.add(

                            result
                    .subscribe(rows -> {
                        // The view and state.isLoading change only when the repository reports
                        // true; a false result or an error leaves both as they were.
                        if(rows){

                            view.setFavourite(true);
                            state.isLoading = true;
                        }
                            },
                            error -> Timber.d(error, "error-> getRootFolderItemListRx()")));



        }else {

            result = repository.removeFolderFromGroup(state.parentFolder, repository.getFavouriteGroup())
                            .subscribeOn(schedulers.backgroundScheduler())
                            .observeOn(schedulers.uiScheduler());

            this.disposables.add(result
            .subscribe(rows -> {

                        // Mirror of the add branch: only a true result clears the favourite flag
                        // in the view and in state.
                        if(rows){

                            view.setFavourite(false);

                            state.isLoading = false;
                        }

                        },
                    error -> Timber.d(error, "error-> getRootFolderItemListRx()")));

        }



    }

    /**
     * Check if the TBFolder is favourited
     */
    private void checkCurrentFavourite(){


        // Stores the full list in state.folderHistory, then marks the album favourite if any
        // listed folder has the same item id as state.itemId. The same flag goes to the view and
        // to state.isLoading, which onBackPressed() later inverts.
        this.disposables.add(

                this.repository
        .getAllFolders()
        .subscribeOn(this.schedulers.backgroundScheduler())
        .observeOn(this.schedulers.uiScheduler())
        .subscribe(folders -> {

                    state.folderHistory = folders;

                    // Check if this is a favourite
                    boolean isFavourite = false;

                    for(TBFolder folder: folders){

                        if(folder.getItemId() == state.itemId){

                            isFavourite = true;

                            break;
                        }
                    }


                    view.setFavourite(isFavourite);

                    state.isLoading = isFavourite;

                },
                error -> Timber.d(error, "error-> getCurrentFavouriteFoldersRx()")));


    }


    /**
     * The position becomes the column count; position 0 selects the files hint, and any other
     * position selects the sub-album hint.
     */
    @Override
    public void onPositionChanged(int position) {

        state.columnCount = position;

        updateEmptyState();
    }

    @Override
    public void onSettingsClicked() {

        view.removeFolder(state.parentFolder);
    }

    /**
     * checkCurrentFavourite() is asynchronous, so updateActionBar() runs first with whatever state
     * the last load left.
     */
    @Override
    public void onStart() {


        this.checkCurrentFavourite();


        updateActionBar();
    }

    @Override
    public void onSuccess() {


        // Only plain (0) and moved (1) view types push their target ids; 6 and 7 do not.
        if(this.state.viewType == 0 || this.state.viewType == 1){

            view.setTargetIds(state.folderId, state.itemId );
        }


    }


    @Override
    public void onFailure() {

    }

    /**
     * Example: onItemClicked(7, 3, 42) stores sortOrder 7, viewType 0, folderId 3 and itemId 42.
     * The sortOrder 7 branch of loadCurrentAlbum() then swaps in the repository's selected item id
     * and folderId -1, and the view is shown for 42.
     */
    @Override
    public void onItemClicked(int viewType, long folderId, long itemId) {


        state.sortOrder = viewType;

        // Types 6 and 7 keep their meaning only in sortOrder; viewType is reset to 0 and may be
        // set back to 6 or 7 by the load subscriber.
        if (viewType == 6 || viewType == 7) {
            state.viewType = 0;
        }else {
            state.viewType = viewType;
        }

        state.folderId = folderId;
        state.itemId = itemId;

        loadCurrentAlbum();


        // Reads the viewType assigned above, not one from the load, and passes the argument itemId
        // rather than state.itemId.
        if(state.viewType == 0){

            view.showFolder(itemId);


        }else {


            view.removeFolderById(itemId);

        }

    }

    @Override
    public void onDetailsRequested() {

        view.openAlbumEditor(state.itemId);
    }

    @Override
    public void onCloseRequested() {

        view.showSuccess();
    }

    @Override
    public void onFolderResult(FolderInfo folderInfo, FolderCallback.FolderResultListener callback) {

    }

    /**
     * Flattens each emitted folder list into single folders and skips any folder whose item id
     * equals the repository's selected item id or selected folder id. The callback runs only in
     * onComplete, so it fires once, and only if observeFolders() completes.
     */
    @Override
    public void setFoldersCallback(FolderListView.FolderListCallback cb) {

        // Filled on the UI scheduler by the subscriber and handed to the callback whole.
        List<TBFolder> rootFolders = new ArrayList<>();

        this.disposables.add(
                this.repository
                .observeFolders()
                .concatMap(folders -> Observable.fromIterable(folders))
                .filter(folder -> repository.getSelectedItemId() != folder.getItemId() &&
                        repository.getSelectedFolderId() != folder.getItemId())
                .subscribeOn(schedulers.backgroundScheduler())
                .observeOn(schedulers.uiScheduler())
                .subscribe(folder-> rootFolders.add(folder),
                        error -> Timber.d(error, "Error- showRootAlbums()"),
                        ()->{

                            cb.onFoldersLoaded(rootFolders);
                        }));
    }


    /**
     * Moves state.parentFolder under the selected folder, or to the root when the selected item id
     * is -7.
     */
    @Override
    public void renameFolder(TBFolder selected, String newName) {

        // An item id of -7 moves the folder to the root
        TBFolder newParent = selected.getItemId() == -7L ? null : selected;

        // The move result gates only the state updates and reload; the chooser is dismissed, and
        // refreshing turned on, whatever the boolean.
        this.disposables.add(
                this.repository
                .moveFolder(this.state.parentFolder, newParent)
                .subscribeOn(this.schedulers.backgroundScheduler())
                .observeOn(this.schedulers.uiScheduler())
                .subscribe(rows -> {

                    if(rows){

                        if(selected.getItemId() == -7L){

                            // folderId -4 makes the two-step load in loadCurrentAlbum() use its
                            // placeholder, so currentFolder ends up null.
                            state.folderId = -4;
                            state.currentFolder = null;
                            state.viewType = 0;

                            view.showFolder(state.itemId);

                        }else {


                            // Switches to the moved view type (1) with the new parent's row id as
                            // folderId, so the next load resolves it as currentFolder.
                            state.folderId = selected.getId();
                            state.viewType = 1;


                            view.removeFolderById(state.itemId);

                        }

                        loadCurrentAlbum();

                    }

                    view.dismissAlbumChooser();

                    // newParent is non-null on this path because it equals selected whenever the
                    // item id is not -7.
                    if(selected.getItemId() != -7L) {

                        view.setFolderFilter(newParent.getItemId());

                    }

                    view.setRefreshing(true);


                },
                error -> {
                    // On error the chooser is still dismissed, and state is not changed.
                    Timber.d(error, "moveFolderRx() error!");
                    view.dismissAlbumChooser();
                }));

    }

    @Override
    public void onMenuItemSelected(int result, String name) {
        // Only RESULT_OK reaches the view, so the result it receives is always that code.
        if(result == Activity.RESULT_OK){

            view.showTitledMessage(result, name);
        }
    }



    /**
     * Returns the folder loaded from state.itemId.
     */
    @Override
    public TBFolder getCurrentFolder() {
        return state.parentFolder;
    }

    /**
     * Returns the folder resolved from state.folderId by the two-step load, or null after the
     * other load paths and after a move to the root.
     */
    @Override
    public TBFolder getParentFolder() {
        return this.state.currentFolder;
    }


    private void updateActionBar(){

        // sortOrder 3, 4 or 5 puts the view in pick mode whatever the viewType.
        if(state.sortOrder == 3 || state.sortOrder == 4
                || state.sortOrder == 5){

            view.enterPickMode();

        }else if (state.viewType == 0){

            // Without a loaded folder the editable flag is left untouched.
            if(state.parentFolder == null){
                return;
            }

            view.setEditable(true);

        }else {

            // viewType 1 and any type other than 6 or 7 reach this branch only to be made
            // non-editable.
            if(this.state.viewType == 6) {
                view.showFailure();
            }else if (this.state.viewType == 7) {
                view.showDetails();
            }

            view.setEditable(false);

        }


    }

    /**
     * Example: with columnCount 2 and an empty subFolders list the sub-album hint shows and the
     * camera hint hides. A null list counts as not empty, so neither hint shows.
     */
    private void updateEmptyState(){

        if (state.columnCount == 0) {

            view.setSubAlbumsWalkthroughVisible(false);

            if (state.files != null && state.files.size() == 0) {
                view.setCameraWalkthroughVisible(true);
            } else {
                view.setCameraWalkthroughVisible(false);

            }
        } else {
            view.setCameraWalkthroughVisible(false);

            if (state.subFolders != null && state.subFolders.size() == 0) {

                view.setSubAlbumsWalkthroughVisible(true);
            } else {
                view.setSubAlbumsWalkthroughVisible(false);
            }
        }
    }



    /**
     * Called from onOverflowOpened(); nothing else registers the listener.
     */
    private void bindPresenter(){


        view.setFolderListener(this);



    }



    @Inject
    void attachView(){

        this.view.setPresenter(this);
    }

    /**
     * Starts one asynchronous load for state.itemId; which fields are read and how the folder is
     * classified depend on state.sortOrder.
     */
    void loadCurrentAlbum() {

        state.isCancelled = false;

        if (this.state.sortOrder == 0 || state.sortOrder == 7
                || this.state.sortOrder == 9) {

            // sortOrder 7 ignores the ids passed in and loads the repository's selected item, with
            // folderId fixed at -1.
            if(this.state.sortOrder == 7){

                this.state.itemId = repository.getSelectedItemId();

                this.state.folderId = -1;
            }

            // This path never resolves a second folder, so currentFolder is cleared before the
            // request.
            this.state.currentFolder = null;


            this.disposables.add(

                    this.repository.getFolderById(this.state.itemId)
                    .subscribeOn(this.schedulers.backgroundScheduler())
                    .observeOn(this.schedulers.uiScheduler())
                    .subscribe(folder -> {

                        state.parentFolder = folder;

                        // System folders are classified by name: "Moments" becomes type 6 and
                        // "Shop" type 7. Other system folders keep their previous viewType and get
                        // no background.
                        if (folder.isSystem) {

                            if (folder.name.equals("Moments")) {
                                state.viewType = 6;

                                view.setChildCount(this.state.itemId);

                            } else if (folder.name.equals("Shop")) {

                                state.viewType = 7;

                                view.setTotalCount(this.state.itemId);

                            }else{


                                view.showFolder(this.state.itemId);
                            }
                        } else {

                            view.showFolder(this.state.itemId);

                            // Preset ids from 50000 up come from the secondary templates as
                            // resources; below that, a non-empty path is loaded as an image.
                            if(folder.bgImgPresetId >= 50000){

                                // Load from resources
                                TBFolderTemplate  template = repository.findSecondaryTemplate(folder.bgImgPresetId);

                                view.showBackgroundResource(template.imageResId);

                            }else {

                                if(!TextUtils.isEmpty(folder.bgImgPath)){

                                    view.showBackgroundImage(folder.bgImgPath);
                                }
                            }


                        }

                        view.showTitle(this.state.parentFolder.name);

                        // Bind the folder to the view
                        view.showCurrentFolder(folder);

                        updateActionBar();

                        // Gated by firstRun, so the move dialog opens at most once.
                        if(this.state.sortOrder == 9 && this.firstRun){

                            // Prevent running again
                            this.firstRun = false;

                            view.showMoveDialog();

                        }

                    }, error -> {

                        Timber.d(error, "ERROR - getCurrentAlbumInfo()");
                    }));

        }else if (this.state.sortOrder == 2) {

            // sortOrder 2 classifies by comparing the folder's item id with the repository's
            // selected folder id (type 6) and selected item id (type 7). Only unmatched folders
            // get a background.
            this.disposables.add(
                    this.repository.getFolderById(this.state.itemId)
                    .subscribeOn(this.schedulers.backgroundScheduler())
                    .observeOn(this.schedulers.uiScheduler())
                    .subscribe(folder-> {

                                state.parentFolder = folder;

                                if (folder.getItemId() == repository.getSelectedFolderId()) {

                                    state.viewType = 6;

                                    view.setChildCount(this.state.itemId);

                                }else if (folder.getItemId() == repository.getSelectedItemId()){

                                    state.viewType = 7;

                                    view.setTotalCount(this.state.itemId);

                                }else if(folder.bgImgPresetId >= 50000){

                                    // Load from resources
                                    TBFolderTemplate  template = repository.findSecondaryTemplate(folder.bgImgPresetId);

                                    view.showBackgroundResource(template.imageResId);

                                }else if(!TextUtils.isEmpty(folder.bgImgPath)){
                                    // bg image path
                                    view.showBackgroundImage(folder.bgImgPath);
                                }

                                view.showTitle(this.state.parentFolder.name);

                                // Bind the folder to the view
                                view.showCurrentFolder(folder);

                                updateActionBar();

                            },
                            error -> {
                                Timber.d(error, "ERROR - getCurrentAlbumInfo()");
                            }));

        } else if (this.state.sortOrder == 3 || this.state.sortOrder == 4
                || this.state.sortOrder == 5) {

            // Same classification as sortOrder 2, plus it disables deletion and hides the loading
            // indicator after the action bar is updated.
            this.disposables.add(
                    this.repository.getFolderById(this.state.itemId)
                    .subscribeOn(this.schedulers.backgroundScheduler())
                    .observeOn(this.schedulers.uiScheduler())
                    .subscribe(folder-> {

                                state.parentFolder = folder;

                                if (folder.getItemId() == repository.getSelectedFolderId()) {

                                    state.viewType = 6;

                                    view.setChildCount(this.state.itemId);

                                }else if (folder.getItemId() == repository.getSelectedItemId()){

                                    state.viewType = 7;

                                    view.setTotalCount(this.state.itemId);;

                                }else {

                                    // bg image preset
                                    if(folder.bgImgPresetId >= 50000){

                                        // Load from resources
                                        TBFolderTemplate  template = repository.findSecondaryTemplate(folder.bgImgPresetId);

                                        view.showBackgroundResource(template.imageResId);

                                    }else {

                                        if(!TextUtils.isEmpty(folder.bgImgPath)){
                                            // bg image path
                                            view.showBackgroundImage(folder.bgImgPath);
                                        }
                                    }

                                }


                                view.showTitle(this.state.parentFolder.name);

                                // Bind the folder to the view
                                view.showCurrentFolder(folder);

                                updateActionBar();

                                view.setAllowDelete(false);

                                view.hideLoading();

                            },
                            error -> {
                                Timber.d(error, "ERROR - getCurrentAlbumInfo()");
                            }));


        }else{
            // Default path: loads the folder for itemId, then a second folder for folderId, and
            // keeps both.
            this.state.currentFolder = null;

            // The concatMap runs on the background scheduler, before observeOn, so parentFolder is
            // assigned there. The folderId is read when the first folder arrives, not when the
            // load starts.
            this.disposables.add(
                    this.repository.getFolderById(this.state.itemId)
                    .concatMap(parent -> {

                        // Save the parent folder
                        state.parentFolder = parent;

                        // A folder id of -4 stands for no loaded sub folder
                        if(this.state.folderId == -4) {

                            // Placeholder carrying item id -4, so the subscriber can tell that no
                            // second folder was requested.
                            TBFolder folder = new TBFolder();
                            folder.itemId = -4;

                            return Observable.just(folder);

                        }

                        return repository.getFolderById(this.state.folderId);

                    })
                    .subscribeOn(this.schedulers.backgroundScheduler())
                    .observeOn(this.schedulers.uiScheduler())
                    .subscribe(loaded-> {

                                // The title and classification come from parentFolder, not from
                                // the second folder loaded.
                                view.showTitle(this.state.parentFolder.name);

                                TBFolder folder = this.state.parentFolder;

                                // bg image
                                if (folder.getItemId() == repository.getSelectedFolderId()) {

                                    state.viewType = 6;

                                    view.setChildCount(this.state.itemId);

                                }else if(folder.getItemId() == repository.getSelectedItemId()){

                                    state.viewType = 7;

                                    view.setTotalCount(this.state.itemId);

                                }else {

                                    if(folder.bgImgPresetId >= 50000){

                                        // Load from resources
                                        TBFolderTemplate  template = repository.findSecondaryTemplate(folder.bgImgPresetId);

                                        view.showBackgroundResource(template.imageResId);

                                    }else {

                                        if(!TextUtils.isEmpty(folder.bgImgPath)){
                                            // bg image path
                                            view.showBackgroundImage(folder.bgImgPath);
                                        }
                                    }

                                    // Unlike the other paths, an unmatched folder here is also
                                    // removed from the view by item id.
                                    view.removeFolderById(this.state.itemId);
                                }



                                // Bind the folder to the view
                                view.showCurrentFolder(this.state.parentFolder);


                                // The -4 placeholder from the concatMap maps back to a null
                                // currentFolder; any real folder is kept.
                                if(loaded.getItemId() == -4) {

                                    this.state.currentFolder = null;

                                }else {


                                    this.state.currentFolder = loaded;

                                }


                                updateActionBar();

                                view.clearSelection();

                            },
                            error -> {
                                Timber.d(error, "ERROR - getCurrentAlbumInfo()");
                            }));


        }

    }

    /**
     * Opens a live child-folder subscription for the current item id; each call adds another
     * subscription to the composite.
     */
    void loadChildFolders(){

        // Called before subscribing. view.hideProgressBar() follows each emission, and each emission replaces
        // subFolders and recomputes the empty state.
        view.showProgressBar();

        this.disposables.add(
                this.repository
                .observeFolderPath(this.state.itemId)
                .subscribeOn(this.schedulers.backgroundScheduler())
                .observeOn(this.schedulers.uiScheduler())
                .subscribe(children -> {

                    state.subFolders = children;

                    // Pairs the children with whichever parentFolder the most recent album load
                    // stored.
                    view.showFolderTree(state.parentFolder, children);

                    view.hideProgressBar();

                    updateEmptyState();

                },error -> Timber.d(error, "error-> getChildFoldersRx()")));







    }



}

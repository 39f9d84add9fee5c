/*
 * Drives the profile screen. It loads the current user into profileView and switches the profile
 * picture either to a folder template image (setSortOrder) or to a resolved file path
 * (updateProfileImage). As a FolderDetailView it feeds file and folder lists to callbacks, and it
 * signs out through the Cognito user pool. Each Rx query on dataManager subscribes on tracker's
 * background scheduler, observes on the UI scheduler and is added to disposables. showError starts
 * loadCurrentUser, and hideLoading starts loadAccountDetails, which is what sets cognitoUser;
 * logout signs out only when that field is set.
 */
package com.torsatra.tribeescam.activities.main;

import android.text.TextUtils;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler;
import com.torsatra.tribeescam.activities.main.contract.FavouriteContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.cloud.AppInitializer;
import com.torsatra.tribeescam.fragments.FolderDetailView;
import com.torsatra.tribeescam.folders.FolderCallback;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.models.FolderInfo;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.room.models.TBFolderTemplate;
import com.torsatra.tribeescam.room.models.User;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import java.util.List;

import javax.inject.Inject;
import timber.log.Timber;
import io.reactivex.disposables.CompositeDisposable;

public final class ProfilePresenter extends BasePresenter
        implements FavouriteContract.FavouriteView, FolderDetailView {

    private FavouriteContract.ProfileRepository profileView;
    /**
     * In this class, set only by loadAccountDetails and read only by logout, so it stays null
     * until hideLoading has run.
     */
    CognitoUser cognitoUser;

    @Inject
    ProfilePresenter(
            RepositoryImpl repositoryImpl,
            FavouriteContract.ProfileRepository profileFragmentDetailView,
            MainContract.MainPresenter mainViewPagerPresenter,
            SchedulerProvider schedulerProvider
    ) {
        dataManager = repositoryImpl;
        profileView = profileFragmentDetailView;
        view = mainViewPagerPresenter;
        tracker = schedulerProvider;
        disposables = new CompositeDisposable();
    }

    /**
     * Reads the current user, then sets name and email and picks the photo source; when neither
     * branch matches, the photo is left as it was.
     */
    private void loadCurrentUser() {
        disposables.add(
                dataManager.getCurrentUser()
                        .subscribeOn(tracker.backgroundScheduler())
                        .observeOn(tracker.uiScheduler())
                        .subscribe(
                                dbUser -> {
                                    profileView.setAccountName(dbUser.name);
                                    profileView.setAccountEmail(dbUser.email);

                                    // preset ids from 1000 up point to a folder template image
                                    if (dbUser.profilePresetId >= 1000) {
                                        // With profilePresetId 1003, template 1003's imageResId is
                                        // shown. updateProfileImage stores -1, which skips this
                                        // branch and falls to the path check.
                                        TBFolderTemplate folderTemplate =
                                                dataManager.findFolderTemplate(dbUser.profilePresetId);
                                        profileView.setAccountPhotoResource(folderTemplate.imageResId);

                                    } else if (!TextUtils.isEmpty(dbUser.profileImagePath)) {
                                        profileView.showAccountPhoto(dbUser.profileImagePath);
                                    }
                                },

                                throwable -> Timber.d(throwable,"error->getCurrentUserRx()"))
        );
    }

    @Inject
    void attachView() {
        profileView.attachView(this);
        profileView.setMainPresenter(view);
    }

    @Override
    public void setSortOrder(int templateListPosition, int folderId) {
        // folderId serves as the index into getFolderTemplates, so a value outside the list throws
        // IndexOutOfBoundsException before anything is saved.
        TBFolderTemplate folderTemplate = dataManager.getFolderTemplates().get(folderId);
        User user = dataManager.getCachedUser();
        // These fields are set on the getCachedUser object before updateUser runs; the error
        // branch only logs and does not restore them.
        user.profilePresetId = folderTemplate.id;
        user.profileImagePath = "";
        user.profileState = 2;

        disposables.add(
                dataManager.updateUser(user)
                            .subscribeOn(tracker.backgroundScheduler())
                            .observeOn(tracker.uiScheduler())
                            .subscribe(updatedUser -> {
                                        // The saved user becomes current before any view update.
                                        // The same template image then goes to the profile view
                                        // and to the main presenter's icon, and the chooser closes
                                        // last.
                                        dataManager.setCurrentUser(updatedUser);

                                        int iconRes = folderTemplate.imageResId;
                                        profileView.setAccountPhotoResource(iconRes);
                                        view.setProfileIcon(iconRes);
                                        profileView.dismissPictureChooser();
                                    },

                                    throwable -> Timber.d(throwable,"error- updateUserRx()"))
        );

    }

    @Override
    public void setFileCallback(FolderDetailView.FileListCallback folderInfoListener) {
        // A failure is logged twice, once by doOnError and then by the subscriber's error handler,
        // and onFilesLoaded is not called.
        disposables.add(
                dataManager.getFiles(1)
                        .subscribeOn(tracker.backgroundScheduler())
                        .observeOn(tracker.uiScheduler())
                        .doOnError(throwable -> {
                            Timber.d(throwable,"onError -> getRecentFilesRx()");
                        })
                        .subscribe(files -> {
                            folderInfoListener.onFilesLoaded(files);
                                },

                            throwable -> {
                                Timber.d(throwable,"error subscribe() -> getRecentFilesRx()");
                            })
        );
    }

    @Override
    public void setFolderCallback(FolderDetailView.FolderSelectCallback folderSelectListener) {
        // Each emission from observeFolders goes to onFoldersSelected on the UI scheduler for as
        // long as the subscription stays in disposables.
        disposables.add(
                dataManager.observeFolders()
                        .subscribeOn(tracker.backgroundScheduler())
                        .observeOn(tracker.uiScheduler())
                        .subscribe(
                                folders ->
                                    folderSelectListener.onFoldersSelected(folders),
                                    throwable -> {
                                        Timber.d(throwable,"error : requestParentAlbumBinding()");
                                    })
        );
    }

    @Override
    public void onFolderResult(FolderInfo folderInfo,
                               FolderCallback.FolderResultListener folderResultListener) {
        // concatMap starts observeFolderPath only after countItems has produced a count, so
        // photoCount is set before the path arrives. Each path emission then fills childFolders,
        // sets videoCount to 0 and reports the folder.
        disposables.add(
                dataManager.countItems(folderInfo.tbFolder, 1)
                        .concatMap(mediaCount -> {
                            // folderInfo is changed in place, so the listener gets the caller's
                            // own object with these fields overwritten.
                            folderInfo.photoCount = mediaCount;
                            return dataManager.observeFolderPath(folderInfo.tbFolder.getId());
                        })
                        .subscribeOn(tracker.backgroundScheduler())
                        .observeOn(tracker.uiScheduler())
                        .subscribe(
                                parentFolders -> {
                                    folderInfo.childFolders = parentFolders;
                                    folderInfo.videoCount = 0;
                                    folderResultListener.onFolderChosen(folderInfo);
                                },

                                throwable -> Timber.d(throwable,"error->countFilesByMediaTypeRx()"))
        );
    }

    @Override
    public void onFileSelected(int viewType, long itemId) {
        // Looks up the file by itemId and hands its filePath to cropAccountPhoto; errors are only
        // logged.
        disposables.add(
                dataManager.observeFile(itemId)
                        .subscribeOn(tracker.backgroundScheduler())
                        .observeOn(tracker.uiScheduler())
                        .subscribe(
                                tbFile -> profileView.cropAccountPhoto(tbFile.filePath),

                                throwable -> Timber.d(throwable,"error->getTBFileByItemIdRx()"))
        );
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void moveFolder(TBFolder sourceFolder, TBFolder parentAlbum) {
        long itemId = sourceFolder.getItemId();
        // Opens the album viewer for sourceFolder's item id.
        profileView.openAlbumViewer(itemId);
    }

    @Override
    public List<TBFolderTemplate> getTemplates() {
        return dataManager.getFolderTemplates();
    }

    @Override
    public void updateProfileImage(String filePath) {
        User user = dataManager.getCachedUser();
        // The stored path is what resolveName returns for this user and file, not filePath itself.
        String path = dataManager.resolveName(user, filePath);
        // -1 keeps loadCurrentUser off the template branch, which needs 1000 or more. profileState
        // 0 differs from the 2 set by setSortOrder.
        user.profilePresetId = -1;
        user.profileImagePath = path;
        user.profileState = 0;

        disposables.add(
                dataManager.updateUser(user)
                            .subscribeOn(tracker.backgroundScheduler())
                            .observeOn(tracker.uiScheduler())
                            .subscribe(updatedUser -> {
                                        dataManager.setCurrentUser(updatedUser);
                                        // Both views get the path from the saved user, so any
                                        // change updateUser made to it is what they display.
                                        profileView.showAccountPhoto(updatedUser.profileImagePath);
                                        profileView.showProfileImage(updatedUser.profileImagePath);
                                        profileView.dismissPictureChooser();
                                    },

                                    throwable -> Timber.d(throwable,"error- updateUserRx()"))
        );
    }

    @Override
    public void onViewReady() {
        // Passes this presenter, as a FolderDetailView, to the picture chooser.
        profileView.showPictureChooser(this);
    }

    @Override
    public void showSecuritySettings() {
        profileView.openSecuritySettings();
    }

    @Override
    public void showPrivacySettings() {
        profileView.openPrivacySettings();
    }

    @Override
    public void showNotificationSettings() {
        profileView.openNotificationSettings();
    }

    @Override
    public void showHelpSettings() {
        profileView.openHelpSettings();
    }

    @Override
    public void resumeSetup() {
        profileView.openOnboarding();
    }

    @Override
    public void setupExtra() {
        profileView.openTerms();
    }

    @Override
    public void showProgress() {
        profileView.openSimpleSnap();
    }

    @Override
    public void logout() {
        // Before onStart has run, cognitoUser is null and the session is left alone.
        // openAccount runs either way.
        if (cognitoUser != null) {
            cognitoUser.signOut();
            // After signOut, the session held by AppInitializer is cleared to null.
            AppInitializer.setCurrentSession(null);
        }
         profileView.openAccount();
    }

    /**
     * On success the fetched details are stored in AppInitializer; onFailure does nothing, so
     * nothing is stored on failure.
     */
    GetDetailsHandler detailsHandler = new GetDetailsHandler() {
        @Override
        public void onSuccess(CognitoUserDetails cognitoUserDetails) {
            AppInitializer.setUserDetails(cognitoUserDetails);
        }

        @Override
        public void onFailure(Exception exception) {
        }
    };

    private void loadAccountDetails() {
        String userId = AppInitializer.getUserId();
        // getUser is called twice for the same userId. This result is kept for logout, and a
        // second one starts the background details fetch with detailsHandler.
        cognitoUser = AppInitializer.getUserPool().getUser(userId);

        AppInitializer.getUserPool().getUser(userId).getDetailsInBackground(detailsHandler);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Each hideLoading call runs the base behaviour first, then fetches account details again
        // and replaces cognitoUser.
        loadAccountDetails();
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
    }

    @Override
    public void showError() {
        super.showError();
        // Each showError call runs the base behaviour, then reloads the current user into the
        // view.
        loadCurrentUser();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

}

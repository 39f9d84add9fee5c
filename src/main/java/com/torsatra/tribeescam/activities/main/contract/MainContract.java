/*
 * Main screen contract. MainPresenter is a Callback over MainView that switches tabs and pages,
 * opens the camera, photo, web and album viewers, onboarding, terms and account screens, shows or
 * hides progress and the empty state, and receives change notices. MainView is the BaseView side
 * and reports tab changes, home-up, back and camera taps. Every contract presenter inherits
 * MainPresenter through BaseContractPresenter.
 */
package com.torsatra.tribeescam.activities.main.contract;

import com.torsatra.tribeescam.activities.main.FolderState;
import com.torsatra.tribeescam.base.BaseView;
import com.torsatra.tribeescam.base.Callback;
import com.torsatra.tribeescam.fragments.FolderDetailView;

public interface MainContract {

    interface MainPresenter extends Callback<MainView> {

        void setHomeIndicator(int titleIndex);

        void openTerms();

        void openAccount();

        /**
         * FolderListPresenter calls this with a folder's id after that folder is removed from the
         * favourite group.
         */
        void notifyAlbumChanged(long albumId);

        void setNavigationState(FolderState state);

        void showPictureChooser(FolderDetailView view);

        void showProfileImage(String path);

        void setBottomNavShadowVisible(boolean visible);

        void setTitleResource(int titleRes);

        void openPhotoViewer(int enterMode, long folderId, long picId);

        void openWebViewer(String url);

        FolderState getFavouriteGroup();

        void refreshAlbumsDock();

        void setProfileIcon(int imageResId);

        void dismissPictureChooser();

        void setCurrentPage(int tab);

        void hideProgress();

        void showProgress();

        void showEmptyState();

        void openEditAlbum();

        void hideHomeUp();

        void openCamera();

        void openAlbumViewer();

        void openOnboarding();

        void openOnboardingStart();

        void showDiscoverTab();

        void showMediaTab();

        void showAlbumsTab();

        void showConnectTab();

        void showProfileTab();
    }

    interface MainView extends BaseView {

        void setInitialTab(int tab);

        void showTab(int tab);

        void onTabChanged(int tab);

        void onHomeUp();

        void onBack();

        void onCameraClick();

    }
}

/*
 * Profile screen contract. ProfileRepository is the presenter side and is attached to a
 * FavouriteView; it sets the account name, email and photo, crops the photo and opens each
 * settings page. FavouriteView is the view side, with a show method for each settings page, a
 * profile image update and the setup and logout steps.
 */
package com.torsatra.tribeescam.activities.main.contract;

import com.torsatra.tribeescam.base.ActivityView;

public interface FavouriteContract {

    interface ProfileRepository extends BaseContractPresenter<FavouriteView> {
        void setAccountName(String name);
        void setAccountEmail(String email);
        void showAccountPhoto(String path);
        void cropAccountPhoto(String path);
        void openSimpleSnap();
        /**
         * An overload of MainPresenter.openAlbumViewer() that takes an explicit id.
         */
        void openAlbumViewer(long id);
        void setAccountPhotoResource(int resId);
        void openSecuritySettings();
        void openPrivacySettings();
        void openNotificationSettings();
        void openHelpSettings();
    }

    interface FavouriteView extends ActivityView {
        void updateProfileImage(String filePath);
        void onViewReady();
        void showSecuritySettings();
        void showPrivacySettings();
        void showNotificationSettings();
        void showHelpSettings();
        void resumeSetup();
        void setupExtra();
        void logout();
    }
}

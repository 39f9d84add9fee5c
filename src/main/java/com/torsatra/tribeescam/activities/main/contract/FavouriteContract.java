package com.torsatra.tribeescam.activities.main.contract;

import com.torsatra.tribeescam.base.ActivityView;

public interface FavouriteContract {

    /**
     * ProfileRepository is the presenter side. ProfilePresenterFactory passes one into every
     * ProfilePresenter.
     */
    interface ProfileRepository extends BaseContractPresenter<FavouriteView> {
        void setFavouriteName(String name);
        void setUsername(String name);
        void setDescription(String description);
        void setPhotoUrl(String url);
        void loadFavourite();
        /**
         * An overload of loadFavourite() that takes an explicit id.
         */
        void loadFavourite(long id);
        void onFavouriteSelected(int position);
        void showProfile();
        void hideProfile();
        void showSettings();
        void hideSettings();
    }

    interface FavouriteView extends ActivityView {
        void setTitle(String title);
        void showFavourites();
        void showGroups();
        void showFolders();
        void showEmpty();
        void hideEmpty();
        void showHint();
        void hideHint();
        void showDialog();
    }
}

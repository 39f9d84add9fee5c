package com.torsatra.tribeescam.activities.main.contract;

import com.torsatra.tribeescam.activities.main.FolderState;
import com.torsatra.tribeescam.base.BaseView;
import com.torsatra.tribeescam.base.Callback;
import com.torsatra.tribeescam.fragments.FolderDetailView;

public interface MainContract {

    /**
     * Inherited by every BaseContractPresenter, so adding a method here obliges all contract
     * presenters to implement it.
     */
    interface MainPresenter extends Callback<MainView> {

        void selectItem(int position);

        void openSettings();

        void openMenu();

        void removeFromFavourites(long folderId);

        void setFolderState(FolderState state);

        void setFolderView(FolderDetailView view);

        void setTitle(String title);

        void setLoading(boolean isLoading);

        void onTabClick(int position);

        /**
         * The target id comes before the source id here, unlike updateFolderLocation.
         */
        void moveFolder(int type, long toId, long fromId);

        void searchFor(String query);

        /**
         * FolderListPresenter reads and replaces the folders list on this FolderState directly.
         */
        FolderState getFavouriteGroup();

        void refreshFavourites();

        void selectTab(int position);

        void reset();

        void setViewMode(int type);

        void refreshData();

        void loadFolders();

        void showEmptyState();

        void initialize();

        void hideEmptyState();

        void openCamera();

        void openGallery();

        void openSearch();

        void closeSearch();

        void openSync();

        void openUpload();

        void openShop();

        void openProjects();

        void onBackPressed();
    }

    interface MainView extends BaseView {

        void showMenu();

        void showFolder(int folderType);

        void showDialog(int dialogType);

        void showPage(int page);

        void showHome();

        void showCamera();

    }
}

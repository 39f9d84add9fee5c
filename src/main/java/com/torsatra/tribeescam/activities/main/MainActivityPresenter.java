package com.torsatra.tribeescam.activities.main;

import android.text.TextUtils;

import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.room.models.TBFolderTemplate;
import com.torsatra.tribeescam.room.models.User;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Activity-level presenter. It drives view and remembers the current tab id in tabIndex.
 */
public final class MainActivityPresenter implements MainContract.MainView {


    private final RepositoryImpl dataManager;
    private final MainContract.MainPresenter view;
    private final SchedulerProvider tracker;
    private CompositeDisposable disposables;
    /**
     * Holds 0 until onTabChanged first runs; onHomeUp reads it.
     */
    int tabIndex;




    @Inject
    MainActivityPresenter(RepositoryImpl dataManager, MainContract.MainPresenter view, SchedulerProvider tracker) {
        this.dataManager = dataManager;
        this.view = view;
        this.tracker = tracker;
        disposables = new CompositeDisposable();

    }

    @Inject
    void attach() {
        view.setPresenter(this);
    }

    /**
     * Gives view a fresh FolderState before showEmptyState(), then routes on the count. For
     * example, a count of 3 leads to showAlbumsTab() and then setCurrentPage(3).
     */
    @Override
    public void setInitialTab(int folderCount) {
        view.setNavigationState(new FolderState());
        view.showEmptyState();
        showTab(folderCount);

    }

    @Override
    public void onBack() {

        view.openCamera();

    }


    @Override
    public void onTabChanged(int tabId) {
        tabIndex = tabId;

        // Tab 31 is the only id that passes false to view.setBottomNavShadowVisible.
        if (tabIndex == 31) {
            view.setBottomNavShadowVisible(false);
        } else {
            view.setBottomNavShadowVisible(true);
        }
        // Ids 30 to 32 go to view.setHomeIndicator(0), 40 to 42 go to view.setHomeIndicator(1), and
        // any other id goes to view.hideHomeUp(). For example, tab 41 gives true and then 1.
        if (tabIndex == 30 || tabIndex == 31 || tabIndex == 32) {
            view.setHomeIndicator(0);
        } else if (tabIndex == 40 || tabIndex == 41 || tabIndex == 42) {
            view.setHomeIndicator(1);

        } else {
            view.hideHomeUp();
        }
    }

    @Override
    public void onHomeUp() {
        // Only tabs 30 to 32 trigger view.openEditAlbum().
        if (tabIndex == 30 || tabIndex == 31 || tabIndex == 32) {
           view.openEditAlbum();

        } else if (tabIndex == 40 || tabIndex == 41) {
            // nothing to refresh on these tabs
        } else {
            int position = tabIndex;
        }
    }

    @Override
    public void showTab(int state) {
        // Only states 1 to 5 select a view call: 1 gives discover, 2 media, 3 albums, 4 connect,
        // 5 profile. setCurrentPage(state) runs for every value, so 7 gives only setCurrentPage(7).
        switch (state) {
            case 2: {
                view.showMediaTab();
                break;
            }
            case 3: {
                view.showAlbumsTab();
                break;

            }
            case 4: {
                view.showConnectTab();
                break;

            }
            case 5: {
                view.showProfileTab();
                break;

            }

            case 1: {
                view.showDiscoverTab();
                break;

            }

        }
        view.setCurrentPage(state);
    }



    @Override
    public void hideLoading() {

    }

    @Override
    public void hideKeyboard() {

    }


    @Override
    public void showError() {
        // Expects getCachedUser() to return a user; its fields are read without a null check.
        User myUserInfo = dataManager.getCachedUser();

        // check the preset saved
        if (myUserInfo.profilePresetId >= 1000L) {
            // A preset id of 1000 or more takes priority over any stored image path. Below 1000,
            // the path is used only when it is non-empty, so 999 with an empty path shows nothing.
            TBFolderTemplate template = dataManager.findFolderTemplate(myUserInfo.profilePresetId);
            view.setProfileIcon(template.imageResId);
        } else if (!TextUtils.isEmpty(myUserInfo.profileImagePath)) {
           view.showProfileImage(myUserInfo.profileImagePath);
        }
    }

    @Override
    public void showLoading() {
        // Calls disposables.clear(), the same call BasePresenter makes.
        disposables.clear();
    }

    @Override
    public void onCameraClick() {
        view.openCamera();
    }
}

package com.torsatra.tribeescam.activities.main;

import android.text.TextUtils;

import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.room.models.TBFolderTemplate;
import com.torsatra.tribeescam.room.models.User;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import javax.inject.Inject;

/**
 * Activity-level presenter. It drives view and remembers the current tab id in tabIndex.
 */
public final class MainActivityPresenter implements MainContract.MainView {


    private final RepositoryImpl dataManager;
    private final MainContract.MainPresenter view;
    private final SchedulerProvider tracker;
    private b.a.b.b_2 disposables;
    /**
     * Holds 0 until onTabChanged first runs; refreshTab reads it.
     */
    int tabIndex;




    @Inject
    MainActivityPresenter(RepositoryImpl dataManager, MainContract.MainPresenter view, SchedulerProvider tracker) {
        this.dataManager = dataManager;
        this.view = view;
        this.tracker = tracker;
        disposables = new b.a.b.b_2();

    }

    @Inject
    void attach() {
        view.a(this);
    }

    /**
     * Gives view a fresh FolderState before showEmptyState(), then routes on the count. For
     * example, a count of 3 leads to q() and then d(3).
     */
    @Override
    public void a(int folderCount) {
        view.a(new FolderState());
        view.showEmptyState();
        showTab(folderCount);

    }

    @Override
    public void b() {

        view.n();

    }


    @Override
    public void onTabChanged(int tabId) {
        tabIndex = tabId;

        // Tab 31 is the only id that passes false to view.a(boolean).
        if (tabIndex == 31) {
            view.a(false);
        } else {
            view.a(true);
        }
        // Ids 30 to 32 go to view.a(0), 40 to 42 go to view.a(1), and any other id goes to
        // view.i(). For example, tab 41 gives a(true) and then a(1).
        if (tabIndex == 30 || tabIndex == 31 || tabIndex == 32) {
            view.a(0);
        } else if (tabIndex == 40 || tabIndex == 41 || tabIndex == 42) {
            view.a(1);

        } else {
            view.i();
        }
    }

    @Override
    public void refreshTab() {
        // Only tabs 30 to 32 trigger view.m().
        if (tabIndex == 30 || tabIndex == 31 || tabIndex == 32) {
           view.m();

        } else if (tabIndex == 40 || tabIndex == 41) {
            // nothing to refresh on these tabs
        } else {
            int position = tabIndex;
        }
    }

    @Override
    public void showTab(int state) {
        // Only states 1 to 5 select a view call: 1 gives s(), 2 gives r(), 3 gives q(), 4 gives
        // p(), 5 gives o(). d(state) runs for every value, so 7 gives only d(7).
        switch (state) {
            case 2: {
                view.r();
                break;
            }
            case 3: {
                view.q();
                break;

            }
            case 4: {
                view.p();
                break;

            }
            case 5: {
                view.o();
                break;

            }

            case 1: {
                view.s();
                break;

            }

        }
        view.d(state);
    }



    @Override
    public void s() {

    }

    @Override
    public void t() {

    }


    @Override
    public void showError() {
        // Expects getUser2() to return a user; its fields are read without a null check.
        User myUserInfo = dataManager.getUser2();

        // check the preset saved
        if (myUserInfo.profilePresetId >= 1000L) {
            // A preset id of 1000 or more takes priority over any stored image path. Below 1000,
            // the path is used only when it is non-empty, so 999 with an empty path shows nothing.
            TBFolderTemplate template = dataManager.findFolderTemplate(myUserInfo.profilePresetId);
            view.c(template.imageResId);
        } else if (!TextUtils.isEmpty(myUserInfo.profileImagePath)) {
           view.a(myUserInfo.profileImagePath);
        }
    }

    @Override
    public void showLoading() {
        // Calls disposables.a(), the same call BasePresenter makes.
        disposables.a();
    }

    @Override
    public void d() {
        view.n();
    }
}

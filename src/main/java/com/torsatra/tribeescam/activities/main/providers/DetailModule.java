package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.FolderListContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

/**
 * Keeps a ListPresenter and a MainPresenter for its factories. The scheduler provider is not
 * stored; it comes from AppSchedulers on each call.
 */
public class DetailModule {
    private final FolderListContract.ListPresenter primary;
    private final MainPresenter secondary;

    public DetailModule(FolderListContract.ListPresenter view, MainPresenter activity) {
        primary = view;
        secondary = activity;
    }

    FolderListContract.ListPresenter getPrimary() {
        return primary;
    }

    MainPresenter getSecondary() {
        return secondary;
    }

    SchedulerProvider provideService() {
        return AppSchedulers.getInstance();
    }
}

/*
 * Holds an UploadPresenter and a MainPresenter for UploadPrimaryFactory and
 * UploadSecondaryFactory. UploadServiceFactory relies on provideService(), which keeps no field
 * and returns AppSchedulers.getInstance() per call.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.activities.main.contract.UploadContract.UploadPresenter;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public class UploadModule {
    private final UploadPresenter primary;
    private final MainPresenter secondary;

    /**
     * Nothing is validated here; a null argument is caught only when its factory's get() runs.
     */
    public UploadModule(UploadPresenter view, MainPresenter activity) {
        primary = view;
        secondary = activity;
    }

    UploadPresenter getPrimary() {
        return primary;
    }

    MainPresenter getSecondary() {
        return secondary;
    }

    SchedulerProvider provideService() {
        return AppSchedulers.getInstance();
    }
}

/*
 * Holds a SettingsPresenter and a MainPresenter for SettingsPrimaryFactory and
 * SettingsSecondaryFactory. SettingsServiceFactory uses provideService(), which stores nothing and
 * returns AppSchedulers.getInstance() each time it is called.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.activities.main.contract.SettingsContract.SettingsPresenter;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public class SettingsModule {
    private final SettingsPresenter primary;
    private final MainPresenter secondary;

    /**
     * Arguments are kept as given; a null surfaces only when the matching factory's get() checks
     * it.
     */
    public SettingsModule(SettingsPresenter view, MainPresenter activity) {
        primary = view;
        secondary = activity;
    }

    SettingsPresenter getPrimary() {
        return primary;
    }

    MainPresenter getSecondary() {
        return secondary;
    }

    SchedulerProvider provideService() {
        return AppSchedulers.getInstance();
    }
}

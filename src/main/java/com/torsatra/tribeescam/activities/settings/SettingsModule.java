/*
 * Dagger module that holds the AccountView given to its constructor. It hands that view, together
 * with the SchedulerProvider from AppSchedulers.getInstance(), to the factories building
 * SettingsPresenter.
 */
package com.torsatra.tribeescam.activities.settings;

import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public class SettingsModule
{
    private final SettingsContract.AccountView view;

    public SettingsModule(SettingsContract.AccountView view)
    {
        this.view = view;
    }

    SettingsContract.AccountView provideView()
    {
        return view;
    }

    SchedulerProvider provideAuthService() {
        return AppSchedulers.getInstance();
    }
}

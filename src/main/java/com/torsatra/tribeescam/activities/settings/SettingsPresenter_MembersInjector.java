/*
 * Members injector for SettingsPresenter whose only step is calling registerView on the instance;
 * a null instance is rejected with NullPointerException.
 */
package com.torsatra.tribeescam.activities.settings;

import dagger.MembersInjector;

public final class SettingsPresenter_MembersInjector implements MembersInjector<SettingsPresenter>
{
    public SettingsPresenter_MembersInjector() { }

    public static MembersInjector<SettingsPresenter> create()
    {
        return new SettingsPresenter_MembersInjector();
    }

    @Override
    public void injectMembers(SettingsPresenter instance)
    {
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // This is the call that gives the AccountView its presenter.
        instance.registerView();
    }
}

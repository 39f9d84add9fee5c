/*
 * Dagger members injector that sets SettingsActivity.injectedPresenter from a SettingsPresenter
 * provider. create wraps the constructor, and each injectMembers call asks the provider for a
 * presenter.
 */
package com.torsatra.tribeescam.activities.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity>
{
    private final Provider<SettingsPresenter> presenterProvider;

    public SettingsActivity_MembersInjector(Provider<SettingsPresenter> presenterProvider)
    {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SettingsActivity> create(
            Provider<SettingsPresenter> presenterProvider)
    {
        return new SettingsActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SettingsActivity instance)
    {
        // A null target fails fast with NullPointerException before the provider is asked for
        // anything.
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.injectedPresenter = presenterProvider.get();
    }
}

/*
 * Builds a new SettingsPresenter on each get call. It pulls a RepositoryImpl, an AccountView and a
 * SchedulerProvider from the three providers and passes them to the constructor in that order. It
 * then runs the members injector on the new instance, and that step calls registerView to hand the
 * presenter to its view. userPoolProvider supplies the repository argument and authServiceProvider
 * the scheduler argument.
 */
package com.torsatra.tribeescam.activities.settings;

import javax.inject.Provider;

import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter>
{
    private final MembersInjector<SettingsPresenter> membersInjector;
    private final Provider<RepositoryImpl> userPoolProvider;
    private final Provider<SettingsContract.AccountView> viewProvider;
    private final Provider<SchedulerProvider> authServiceProvider;

    public SettingsPresenter_Factory(
            MembersInjector<SettingsPresenter> membersInjector,
            Provider<RepositoryImpl> userPoolProvider,
            Provider<SettingsContract.AccountView> viewProvider,
            Provider<SchedulerProvider> authServiceProvider)
    {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert userPoolProvider != null;
        this.userPoolProvider = userPoolProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert authServiceProvider != null;
        this.authServiceProvider = authServiceProvider;
    }

    @Override
    public SettingsPresenter get()
    {
        // Members injection runs only after the constructor finishes, and nothing here caches the
        // result, so each call yields a separate presenter.
        return MembersInjectors.injectMembers(
                membersInjector,
                new SettingsPresenter(
                        userPoolProvider.get(), viewProvider.get(), authServiceProvider.get()));
    }

    public static Factory<SettingsPresenter> create(
            MembersInjector<SettingsPresenter> membersInjector,
            Provider<RepositoryImpl> userPoolProvider,
            Provider<SettingsContract.AccountView> viewProvider,
            Provider<SchedulerProvider> authServiceProvider)
    {
        return new SettingsPresenter_Factory(
                membersInjector, userPoolProvider, viewProvider, authServiceProvider);
    }
}

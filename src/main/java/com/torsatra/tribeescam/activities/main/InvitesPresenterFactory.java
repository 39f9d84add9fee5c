/*
 * Creates InvitesPresenter instances for Dagger. It holds a provider for each of the four
 * constructor arguments and a members injector. get() reads every provider once, constructs the
 * presenter, and runs the members injector so the @Inject attachView method has executed before
 * the instance is returned. No instance is kept, so every get() produces a new presenter.
 */
package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.ServiceContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Declared against the raw Factory type, which is why get() returns Object while create returns it
 * as Factory<InvitesPresenter>.
 */
public final class InvitesPresenterFactory implements Factory {
    private final MembersInjector<InvitesPresenter> membersInjector;
    private final Provider<RepositoryImpl> repositoryProvider;
    private final Provider<ServiceContract.ServiceClient> viewProvider;
    private final Provider<MainContract.MainPresenter> mainPresenterProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    public InvitesPresenterFactory(
            MembersInjector<InvitesPresenter> membersInjector,
            Provider<RepositoryImpl> repositoryProvider,
            Provider<ServiceContract.ServiceClient> viewProvider,
            Provider<MainContract.MainPresenter> mainPresenterProvider,
            Provider<SchedulerProvider> schedulerProvider) {
        // Enforced only with assertions enabled; otherwise null arguments are stored and surface
        // as NullPointerException on the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert mainPresenterProvider != null;
        this.mainPresenterProvider = mainPresenterProvider;
        assert schedulerProvider != null;
        this.schedulerProvider = schedulerProvider;
    }

    public static Factory<InvitesPresenter> create(
            MembersInjector<InvitesPresenter> membersInjector,
            Provider<RepositoryImpl> repositoryProvider,
            Provider<ServiceContract.ServiceClient> viewProvider,
            Provider<MainContract.MainPresenter> mainPresenterProvider,
            Provider<SchedulerProvider> schedulerProvider) {
        return new InvitesPresenterFactory(membersInjector, repositoryProvider, viewProvider, mainPresenterProvider, schedulerProvider);
    }

    public InvitesPresenter providePresenter() {
        // injectMembers returns the same object it injected, so the result is already registered
        // with its ServiceClient.
        return MembersInjectors.injectMembers(
                membersInjector, new InvitesPresenter(repositoryProvider.get(), viewProvider.get(), mainPresenterProvider.get(), schedulerProvider.get()));
    }

    @Override
    public Object get() {
        return providePresenter();
    }
}

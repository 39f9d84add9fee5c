/*
 * Creates a fresh DiscoverStorePresenter whenever get() is called, drawing one value from each of
 * four stored providers and passing the built presenter through the stored MembersInjector before
 * returning it. The providers are only read inside get(), so their values are fetched anew for
 * each presenter rather than once when the factory is built.
 */
package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.DiscoverStoreContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a DiscoverStorePresenter from its four providers and then runs member injection, which
 * calls attach. Each get builds a new instance.
 */
public final class DiscoverStorePresenterFactory implements Factory<DiscoverStorePresenter> {
    private final MembersInjector<DiscoverStorePresenter> membersInjector;
    private final Provider<RepositoryImpl> repositoryProvider;
    /**
     * Supplies the DiscoverStoreContract.ManagerService passed as the presenter's second
     * constructor argument.
     */
    private final Provider<DiscoverStoreContract.ManagerService> viewProvider;
    private final Provider<MainContract.MainPresenter> mainPresenterProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    /**
     * Stores the arguments unchecked; a null provider only shows up as a NullPointerException when
     * get() calls it.
     */
    public DiscoverStorePresenterFactory(
            MembersInjector<DiscoverStorePresenter> membersInjector,
            Provider<RepositoryImpl> repositoryProvider,
            Provider<DiscoverStoreContract.ManagerService> viewProvider,
            Provider<MainContract.MainPresenter> mainPresenterProvider,
            Provider<SchedulerProvider> schedulerProvider) {
        this.membersInjector = membersInjector;
        this.repositoryProvider = repositoryProvider;
        this.viewProvider = viewProvider;
        this.mainPresenterProvider = mainPresenterProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Gives the same result as the constructor, typed as the Factory interface.
     */
    public static Factory<DiscoverStorePresenter> create(
            MembersInjector<DiscoverStorePresenter> membersInjector,
            Provider<RepositoryImpl> repositoryProvider,
            Provider<DiscoverStoreContract.ManagerService> viewProvider,
            Provider<MainContract.MainPresenter> mainPresenterProvider,
            Provider<SchedulerProvider> schedulerProvider) {
        return new DiscoverStorePresenterFactory(membersInjector, repositoryProvider, viewProvider, mainPresenterProvider, schedulerProvider);
    }

    @Override
    public DiscoverStorePresenter get() {
        // Arguments are fetched in the order repository, view, main presenter, scheduler, and
        // injection runs only after the constructor has returned.
        return MembersInjectors.injectMembers(
                membersInjector, new DiscoverStorePresenter(repositoryProvider.get(), viewProvider.get(), mainPresenterProvider.get(), schedulerProvider.get()));
    }
}

/*
 * Dagger factory for DiscoverShopPresenter. get() pulls the repository, the DiscoverShopView, the
 * main presenter and the scheduler provider from their providers and calls the constructor. It
 * then passes the new instance through the members injector. That second step runs
 * DiscoverShopPresenterMembersInjector, which calls attach(), so the presenter is handed to its
 * view only after the constructor has finished. Each get() builds a new presenter.
 */
package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.activities.main.contract.ToolbarContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DiscoverShopPresenterFactory implements Factory<DiscoverShopPresenter> {
    private final MembersInjector<DiscoverShopPresenter> presenterMembersInjector;
    private final Provider<RepositoryImpl> dataManagerProvider;
    private final Provider<ToolbarContract.DiscoverShopView> viewProvider;
    private final Provider<MainContract.MainPresenter> mainViewProvider;
    private final Provider<SchedulerProvider> trackerProvider;

    public DiscoverShopPresenterFactory(MembersInjector<DiscoverShopPresenter> presenterMembersInjector, Provider<RepositoryImpl> dataManagerProvider, Provider<ToolbarContract.DiscoverShopView> viewProvider, Provider<MainContract.MainPresenter> mainViewProvider, Provider<SchedulerProvider> trackerProvider) {
        // Each assert checks only when assertions are enabled. Without them, a null provider is
        // kept and fails at the first get().
        assert presenterMembersInjector != null;
        this.presenterMembersInjector = presenterMembersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert mainViewProvider != null;
        this.mainViewProvider = mainViewProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public DiscoverShopPresenter get() {
        // The arguments follow the constructor's order: repository, view, main presenter,
        // scheduler provider. MembersInjectors.injectMembers returns the same instance once the
        // injector has run on it.
        return MembersInjectors.injectMembers(this.presenterMembersInjector, new DiscoverShopPresenter(this.dataManagerProvider.get(), this.viewProvider.get(), this.mainViewProvider.get(), this.trackerProvider.get()));
    }

    /**
     * Static entry point used by component code; it does the same as calling the constructor.
     */
    public static Factory<DiscoverShopPresenter> create(MembersInjector<DiscoverShopPresenter> presenterMembersInjector, Provider<RepositoryImpl> dataManagerProvider, Provider<ToolbarContract.DiscoverShopView> viewProvider, Provider<MainContract.MainPresenter> mainViewProvider, Provider<SchedulerProvider> trackerProvider) {
        return new DiscoverShopPresenterFactory(presenterMembersInjector, dataManagerProvider, viewProvider, mainViewProvider, trackerProvider);
    }
}

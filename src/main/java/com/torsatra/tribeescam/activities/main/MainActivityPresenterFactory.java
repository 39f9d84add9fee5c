/*
 * Dagger factory for MainActivityPresenter. get() pulls the repository, the main presenter and the
 * scheduler provider from their providers, calls the constructor, and then runs the members
 * injector on the result. That injector calls attach(), which hands the new presenter to the main
 * view through setPresenter, so this registration happens only after construction. Each get()
 * builds a new presenter.
 */
package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainActivityPresenterFactory implements Factory<MainActivityPresenter> {
    private final MembersInjector<MainActivityPresenter> membersInjector;
    private final Provider<RepositoryImpl> dataManagerProvider;
    private final Provider<MainContract.MainPresenter> viewProvider;
    private final Provider<SchedulerProvider> trackerProvider;

    public MainActivityPresenterFactory(MembersInjector<MainActivityPresenter> membersInjector, Provider<RepositoryImpl> dataManagerProvider, Provider<MainContract.MainPresenter> viewProvider, Provider<SchedulerProvider> trackerProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public MainActivityPresenter get() {
        // The arguments follow the constructor's order: repository, main presenter, scheduler
        // provider. MembersInjectors.injectMembers returns the same instance once attach() has
        // run.
        return MembersInjectors.injectMembers(this.membersInjector, new MainActivityPresenter(this.dataManagerProvider.get(), this.viewProvider.get(), this.trackerProvider.get()));
    }

    /**
     * Static entry point used by component code; it does the same as calling the constructor.
     */
    public static Factory<MainActivityPresenter> create(MembersInjector<MainActivityPresenter> membersInjector, Provider<RepositoryImpl> dataManagerProvider, Provider<MainContract.MainPresenter> viewProvider, Provider<SchedulerProvider> trackerProvider) {
        return new MainActivityPresenterFactory(membersInjector, dataManagerProvider, viewProvider, trackerProvider);
    }
}

/*
 * Produces a new DiscoverProjectsPresenter on every get(): it pulls one value from each of four
 * providers, passes them to the presenter's constructor in a fixed order, and then hands the
 * constructed object to the stored MembersInjector, which for
 * DiscoverProjectsPresenterMembersInjector means calling attachView(). The factory keeps no
 * presenter between calls, so a caller that needs one shared instance must keep it itself.
 */
package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.activities.main.contract.ProjectItemContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a DiscoverProjectsPresenter from four providers, then runs the members injector on it
 * before returning it.
 */
public final class DiscoverProjectsPresenterFactory implements Factory<DiscoverProjectsPresenter> {
    /**
     * Applied to each presenter after construction; get() returns whatever
     * MembersInjectors.injectMembers returns for it.
     */
    private final MembersInjector<DiscoverProjectsPresenter> membersInjector;
    /**
     * Supplies the RepositoryImpl given as the presenter's first constructor argument.
     */
    private final Provider<RepositoryImpl> dataManagerProvider;
    /**
     * Supplies the ProjectItemContract.ClientSession given as the second constructor argument.
     */
    private final Provider<ProjectItemContract.ClientSession> shopViewProvider;
    /**
     * Supplies the MainContract.MainPresenter given as the third constructor argument.
     */
    private final Provider<MainContract.MainPresenter> mainViewProvider;
    /**
     * Supplies the SchedulerProvider given as the fourth and last constructor argument.
     */
    private final Provider<SchedulerProvider> trackerProvider;

    /**
     * Every argument must be non-null. The asserts only check this when assertions are enabled;
     * otherwise a null provider fails later, inside get().
     */
    public DiscoverProjectsPresenterFactory(MembersInjector<DiscoverProjectsPresenter> membersInjector, Provider<RepositoryImpl> dataManagerProvider, Provider<ProjectItemContract.ClientSession> shopViewProvider, Provider<MainContract.MainPresenter> mainViewProvider, Provider<SchedulerProvider> trackerProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert shopViewProvider != null;
        this.shopViewProvider = shopViewProvider;
        assert mainViewProvider != null;
        this.mainViewProvider = mainViewProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public DiscoverProjectsPresenter get() {
        // Each call constructs a new presenter and asks every provider once, in argument order.
        // Member injection runs only after the constructor returns.
        return MembersInjectors.injectMembers(this.membersInjector, new DiscoverProjectsPresenter(this.dataManagerProvider.get(), this.shopViewProvider.get(), this.mainViewProvider.get(), this.trackerProvider.get()));
    }

    /**
     * Static entry point that gives the same result as calling the constructor.
     */
    public static Factory<DiscoverProjectsPresenter> create(MembersInjector<DiscoverProjectsPresenter> membersInjector, Provider<RepositoryImpl> dataManagerProvider, Provider<ProjectItemContract.ClientSession> shopViewProvider, Provider<MainContract.MainPresenter> mainViewProvider, Provider<SchedulerProvider> trackerProvider) {
        // Every call returns a separate factory, but the providers passed in are shared by
        // reference.
        return new DiscoverProjectsPresenterFactory(membersInjector, dataManagerProvider, shopViewProvider, mainViewProvider, trackerProvider);
    }
}

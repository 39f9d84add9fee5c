/*
 * Builds FolderListPresenter instances for injection. get delegates to createPresenter, which
 * reads one value from each of four providers in turn and constructs the presenter with them. It
 * then passes the presenter through the members injector before returning it. No instance is
 * cached, so each get gives a new presenter and repeats the injection step.
 */
package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.FavouriteGroupContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Produces FolderListPresenter.
 */
public final class MainPresenterFactory implements Factory<FolderListPresenter> {
    private static final boolean assertionsOff;

    private final MembersInjector<FolderListPresenter> membersInjector;

    private final Provider<RepositoryImpl> repositoryProvider;

    /**
     * Supplies the second constructor argument. Here it is a favourite group presenter, where
     * AlbumsInvitesPresenterFactory passes a list screen.
     */
    private final Provider<FavouriteGroupContract.FavouriteGroupPresenter> favouriteGroupProvider;

    private final Provider<MainContract.MainPresenter> mainPresenterProvider;

    private final Provider<SchedulerProvider> schedulersProvider;

    static {
        // Fixed at true, so none of the five null checks in the constructor can throw. A null
        // argument is stored and fails only when createPresenter dereferences it.
        assertionsOff = true;
    }

    public MainPresenterFactory(MembersInjector<FolderListPresenter> membersInjector, Provider<RepositoryImpl> repositoryProvider, Provider<FavouriteGroupContract.FavouriteGroupPresenter> favouriteGroupProvider, Provider<MainContract.MainPresenter> mainPresenterProvider, Provider<SchedulerProvider> schedulersProvider) {
        if (!assertionsOff && membersInjector == null) {
            throw new AssertionError();
        }
        this.membersInjector = membersInjector;
        if (!assertionsOff && repositoryProvider == null) {
            throw new AssertionError();
        }
        this.repositoryProvider = repositoryProvider;
        if (!assertionsOff && favouriteGroupProvider == null) {
            throw new AssertionError();
        }
        this.favouriteGroupProvider = favouriteGroupProvider;
        if (!assertionsOff && mainPresenterProvider == null) {
            throw new AssertionError();
        }
        this.mainPresenterProvider = mainPresenterProvider;
        if (!assertionsOff && schedulersProvider == null) {
            throw new AssertionError();
        }
        this.schedulersProvider = schedulersProvider;
    }

    public static Factory<FolderListPresenter> create(MembersInjector<FolderListPresenter> membersInjector, Provider<RepositoryImpl> repositoryProvider, Provider<FavouriteGroupContract.FavouriteGroupPresenter> favouriteGroupProvider, Provider<MainContract.MainPresenter> mainPresenterProvider, Provider<SchedulerProvider> schedulersProvider) {
        return new MainPresenterFactory(membersInjector, repositoryProvider, favouriteGroupProvider, mainPresenterProvider, schedulersProvider);
    }

    @Override
    public FolderListPresenter get() {
        return createPresenter();
    }

    public FolderListPresenter createPresenter() {
        // Arguments go in constructor order: repository, favourite group, main presenter,
        // schedulers. Each provider is queried once per call, and injection runs only after the
        // constructor has set the fields.
        return MembersInjectors.injectMembers(membersInjector, new FolderListPresenter(repositoryProvider.get(), favouriteGroupProvider.get(), mainPresenterProvider.get(), schedulersProvider.get()));
    }
}

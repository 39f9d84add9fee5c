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
 * Produces FolderListPresenter. Go by the field types, not the field names: contextProvider yields
 * the repository, modelProvider the group presenter, viewModelProvider the main presenter, and
 * repositoryProvider the scheduler provider.
 */
public final class MainPresenterFactory implements Factory<FolderListPresenter> {
    private static final boolean assertionsOff;

    private final MembersInjector<FolderListPresenter> viewProvider;

    private final Provider<RepositoryImpl> contextProvider;

    private final Provider<FavouriteGroupContract.FavouriteGroupPresenter> modelProvider;

    private final Provider<MainContract.MainPresenter> viewModelProvider;

    private final Provider<SchedulerProvider> repositoryProvider;

    static {
        assertionsOff = true;
    }

    /**
     * assertionsOff is always true, so none of these null checks run. A null provider only fails
     * later, inside createPresenter.
     */
    public MainPresenterFactory(MembersInjector<FolderListPresenter> viewProvider, Provider<RepositoryImpl> contextProvider, Provider<FavouriteGroupContract.FavouriteGroupPresenter> modelProvider, Provider<MainContract.MainPresenter> viewModelProvider, Provider<SchedulerProvider> repositoryProvider) {
        if (!assertionsOff && viewProvider == null) {
            throw new AssertionError();
        }
        this.viewProvider = viewProvider;
        if (!assertionsOff && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
        if (!assertionsOff && modelProvider == null) {
            throw new AssertionError();
        }
        this.modelProvider = modelProvider;
        if (!assertionsOff && viewModelProvider == null) {
            throw new AssertionError();
        }
        this.viewModelProvider = viewModelProvider;
        if (!assertionsOff && repositoryProvider == null) {
            throw new AssertionError();
        }
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<FolderListPresenter> create(MembersInjector<FolderListPresenter> viewProvider, Provider<RepositoryImpl> contextProvider, Provider<FavouriteGroupContract.FavouriteGroupPresenter> modelProvider, Provider<MainContract.MainPresenter> viewModelProvider, Provider<SchedulerProvider> repositoryProvider) {
        return new MainPresenterFactory(viewProvider, contextProvider, modelProvider, viewModelProvider, repositoryProvider);
    }

    @Override
    public FolderListPresenter get() {
        // No caching here: every get builds and injects a new presenter.
        return createPresenter();
    }

    public FolderListPresenter createPresenter() {
        // The argument order must match the FolderListPresenter constructor. Members are injected
        // after construction, so injectDependencies sees a fully built instance.
        return MembersInjectors.injectMembers(viewProvider, new FolderListPresenter(contextProvider.get(), modelProvider.get(), viewModelProvider.get(), repositoryProvider.get()));
    }
}

/*
 * Builds FavouritesPresenter objects for Dagger from one Provider per constructor argument plus a
 * MembersInjector. create wraps the constructor, and get() goes through newInstance, so nothing is
 * cached and every call yields a separate presenter. When the injector is
 * FavouritesPresenterMembersInjector, the injection step runs attachView. The returned presenter
 * is then already registered with its FavouritesRepository.
 */
package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.FileListContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import javax.inject.Provider;
import dagger.internal.MembersInjectors;
import dagger.internal.Factory;
import dagger.MembersInjector;

public final class FavouritesPresenterFactory implements Factory {
    /**
     * Set to true in the static block. While it is true, every null check in the constructor is
     * skipped and each argument is stored as given.
     */
    private static final boolean assertionsOff;
    private final MembersInjector<FavouritesPresenter> membersInjector;
    private final Provider<RepositoryImpl> repositoryProvider;
    private final Provider<FileListContract.FavouritesRepository> favouritesRepositoryProvider;
    private final Provider<MainContract.MainPresenter> mainPresenterProvider;
    /**
     * A Provider of SchedulerProvider, read once per newInstance call.
     */
    private final Provider<SchedulerProvider> schedulerProvider;

    public FavouritesPresenterFactory(MembersInjector<FavouritesPresenter> membersInjector, Provider<RepositoryImpl> repositoryProvider, Provider<FileListContract.FavouritesRepository> favouritesRepositoryProvider, Provider<MainContract.MainPresenter> mainPresenterProvider, Provider<SchedulerProvider> schedulerProvider) {
        // With assertionsOff false, checks run in argument order, and the first null argument
        // throws AssertionError before later fields are assigned.
        if (!assertionsOff && membersInjector == null) {
            throw new AssertionError();
        } else {
            this.membersInjector = membersInjector;
            if (!assertionsOff && repositoryProvider == null) {
                throw new AssertionError();
            } else {
                this.repositoryProvider = repositoryProvider;
                if (!assertionsOff && favouritesRepositoryProvider == null) {
                    throw new AssertionError();
                } else {
                    this.favouritesRepositoryProvider = favouritesRepositoryProvider;
                    if (!assertionsOff && mainPresenterProvider == null) {
                        throw new AssertionError();
                    } else {
                        this.mainPresenterProvider = mainPresenterProvider;
                        if (!assertionsOff && schedulerProvider == null) {
                            throw new AssertionError();
                        } else {
                            this.schedulerProvider = schedulerProvider;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the concrete factory typed as Factory<FavouritesPresenter>; the only validation is
     * the constructor's checks.
     */
    public static Factory<FavouritesPresenter> create(MembersInjector<FavouritesPresenter> membersInjector, Provider<RepositoryImpl> repositoryProvider, Provider<FileListContract.FavouritesRepository> favouritesRepositoryProvider, Provider<MainContract.MainPresenter> mainPresenterProvider, Provider<SchedulerProvider> schedulerProvider) {
        return new FavouritesPresenterFactory(membersInjector, repositoryProvider, favouritesRepositoryProvider, mainPresenterProvider, schedulerProvider);
    }

    /**
     * Each call fetches every dependency from its provider again. It then passes the new presenter
     * with membersInjector to MembersInjectors.injectMembers and returns that result.
     */
    public FavouritesPresenter newInstance() {
        return MembersInjectors.injectMembers(this.membersInjector, new FavouritesPresenter(this.repositoryProvider.get(), this.favouritesRepositoryProvider.get(), this.mainPresenterProvider.get(), this.schedulerProvider.get()));
    }

    static {
        assertionsOff = true;
    }

    /**
     * Returns Object because the class implements the raw Factory type; the value is the
     * FavouritesPresenter from newInstance.
     */
    @Override
    public Object get() {
        return newInstance();
    }
}

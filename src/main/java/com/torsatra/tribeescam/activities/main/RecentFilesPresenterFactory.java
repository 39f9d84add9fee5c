/*
 * Builds RecentFilesPresenter objects for Dagger from one Provider per constructor argument plus a
 * MembersInjector. create wraps the constructor, and get() delegates to newInstance, so nothing is
 * cached and each call yields a separate presenter. When the injector is
 * RecentFilesPresenterMembersInjector, the injection step calls attachView. The returned presenter
 * is then already registered with its FileGridContract.HelperUtil and has handed it the main
 * presenter.
 */
package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.FileGridContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import javax.inject.Provider;
import dagger.internal.MembersInjectors;
import dagger.internal.Factory;
import dagger.MembersInjector;

public final class RecentFilesPresenterFactory implements Factory {
    /**
     * Set to true in the static block. While it is true, every null check in the constructor is
     * skipped and each argument is stored as given.
     */
    private static final boolean assertionsOff;
    private final MembersInjector<RecentFilesPresenter> membersInjector;
    private final Provider<RepositoryImpl> repositoryProvider;
    private final Provider<FileGridContract.HelperUtil> fileGridViewProvider;
    private final Provider<MainContract.MainPresenter> mainPresenterProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    public RecentFilesPresenterFactory(MembersInjector<RecentFilesPresenter> membersInjector, Provider<RepositoryImpl> repositoryProvider, Provider<FileGridContract.HelperUtil> fileGridViewProvider, Provider<MainContract.MainPresenter> mainPresenterProvider, Provider<SchedulerProvider> schedulerProvider) {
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
                if (!assertionsOff && fileGridViewProvider == null) {
                    throw new AssertionError();
                } else {
                    this.fileGridViewProvider = fileGridViewProvider;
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
     * Returns the concrete factory typed as Factory<RecentFilesPresenter>; the only validation is
     * the constructor's checks.
     */
    public static Factory<RecentFilesPresenter> create(MembersInjector<RecentFilesPresenter> membersInjector, Provider<RepositoryImpl> repositoryProvider, Provider<FileGridContract.HelperUtil> fileGridViewProvider, Provider<MainContract.MainPresenter> mainPresenterProvider, Provider<SchedulerProvider> schedulerProvider) {
        return new RecentFilesPresenterFactory(membersInjector, repositoryProvider, fileGridViewProvider, mainPresenterProvider, schedulerProvider);
    }

    public RecentFilesPresenter newInstance() {
        // Each call fetches every dependency from its provider again. It then passes the new
        // presenter with membersInjector to MembersInjectors.injectMembers and returns that result.
        return MembersInjectors.injectMembers(this.membersInjector, new RecentFilesPresenter(this.repositoryProvider.get(), this.fileGridViewProvider.get(), this.mainPresenterProvider.get(), this.schedulerProvider.get()));
    }

    static {
        assertionsOff = true;
    }

    @Override
    public Object get() {
        // Returns Object because the class implements the raw Factory type; the value is the
        // RecentFilesPresenter from newInstance.
        return this.newInstance();
    }
}

/*
 * Builds AlbumsInvitesPresenter instances for injection. get delegates to createPresenter, which
 * pulls one value from each of the four providers and passes them to the presenter constructor in
 * order. It then runs the members injector on the new object before returning it. No instance is
 * cached, so every get yields a new presenter and repeats the injection step.
 */
package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.FolderListContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AlbumsInvitesPresenterFactory implements Factory<AlbumsInvitesPresenter> {
    private static final boolean assertionsOff;

    /**
     * Applied to each presenter after construction; it carries the presenter's method injection.
     */
    private final MembersInjector<AlbumsInvitesPresenter> membersInjector;

    private final Provider<RepositoryImpl> repositoryProvider;

    private final Provider<FolderListContract.ListPresenter> viewProvider;

    private final Provider<MainContract.MainPresenter> mainPresenterProvider;

    private final Provider<SchedulerProvider> schedulersProvider;

    static {
        // Fixed at true, so none of the constructor's null checks can throw. Null arguments are
        // stored unchanged and would fail only later, in createPresenter.
        assertionsOff = true;
    }

    public AlbumsInvitesPresenterFactory(MembersInjector<AlbumsInvitesPresenter> membersInjector, Provider<RepositoryImpl> repositoryProvider, Provider<FolderListContract.ListPresenter> viewProvider, Provider<MainContract.MainPresenter> mainPresenterProvider, Provider<SchedulerProvider> schedulersProvider) {
        if (!assertionsOff && membersInjector == null) {
            throw new AssertionError();
        }
        this.membersInjector = membersInjector;
        if (!assertionsOff && repositoryProvider == null) {
            throw new AssertionError();
        }
        this.repositoryProvider = repositoryProvider;
        if (!assertionsOff && viewProvider == null) {
            throw new AssertionError();
        }
        this.viewProvider = viewProvider;
        if (!assertionsOff && mainPresenterProvider == null) {
            throw new AssertionError();
        }
        this.mainPresenterProvider = mainPresenterProvider;
        if (!assertionsOff && schedulersProvider == null) {
            throw new AssertionError();
        }
        this.schedulersProvider = schedulersProvider;
    }

    public static Factory<AlbumsInvitesPresenter> create(MembersInjector<AlbumsInvitesPresenter> membersInjector, Provider<RepositoryImpl> repositoryProvider, Provider<FolderListContract.ListPresenter> viewProvider, Provider<MainContract.MainPresenter> mainPresenterProvider, Provider<SchedulerProvider> schedulersProvider) {
        return new AlbumsInvitesPresenterFactory(membersInjector, repositoryProvider, viewProvider, mainPresenterProvider, schedulersProvider);
    }

    @Override
    public AlbumsInvitesPresenter get() {
        return createPresenter();
    }

    /**
     * Each call queries every provider once, so a provider that creates values gives each
     * presenter its own dependencies.
     */
    public AlbumsInvitesPresenter createPresenter() {
        // Provider order matches the constructor: repository, list screen, main presenter,
        // schedulers. The constructor runs before injection, so methods called during injection
        // see the fields already set.
        return MembersInjectors.injectMembers(membersInjector, new AlbumsInvitesPresenter(repositoryProvider.get(), viewProvider.get(), mainPresenterProvider.get(), schedulersProvider.get()));
    }
}

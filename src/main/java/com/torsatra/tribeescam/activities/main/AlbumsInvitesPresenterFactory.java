package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.FolderListContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Field names do not match their types: contextProvider yields the repository, viewProvider the
 * view, modelProvider the main presenter, and repositoryProvider the scheduler provider.
 */
public final class AlbumsInvitesPresenterFactory implements Factory<AlbumsInvitesPresenter> {
    private static final boolean assertionsOff;

    private final MembersInjector<AlbumsInvitesPresenter> membersInjector;

    private final Provider<RepositoryImpl> contextProvider;

    private final Provider<FolderListContract.ListPresenter> viewProvider;

    private final Provider<MainContract.MainPresenter> modelProvider;

    private final Provider<SchedulerProvider> repositoryProvider;

    static {
        assertionsOff = true;
    }

    /**
     * assertionsOff is always true, so these null checks are skipped. A null provider surfaces
     * only in createPresenter.
     */
    public AlbumsInvitesPresenterFactory(MembersInjector<AlbumsInvitesPresenter> membersInjector, Provider<RepositoryImpl> contextProvider, Provider<FolderListContract.ListPresenter> viewProvider, Provider<MainContract.MainPresenter> modelProvider, Provider<SchedulerProvider> repositoryProvider) {
        if (!assertionsOff && membersInjector == null) {
            throw new AssertionError();
        }
        this.membersInjector = membersInjector;
        if (!assertionsOff && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
        if (!assertionsOff && viewProvider == null) {
            throw new AssertionError();
        }
        this.viewProvider = viewProvider;
        if (!assertionsOff && modelProvider == null) {
            throw new AssertionError();
        }
        this.modelProvider = modelProvider;
        if (!assertionsOff && repositoryProvider == null) {
            throw new AssertionError();
        }
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<AlbumsInvitesPresenter> create(MembersInjector<AlbumsInvitesPresenter> membersInjector, Provider<RepositoryImpl> contextProvider, Provider<FolderListContract.ListPresenter> viewProvider, Provider<MainContract.MainPresenter> modelProvider, Provider<SchedulerProvider> repositoryProvider) {
        return new AlbumsInvitesPresenterFactory(membersInjector, contextProvider, viewProvider, modelProvider, repositoryProvider);
    }

    @Override
    public AlbumsInvitesPresenter get() {
        // Not cached: each call creates and injects a separate presenter.
        return createPresenter();
    }

    public AlbumsInvitesPresenter createPresenter() {
        // The argument order must follow the AlbumsInvitesPresenter constructor: repository, view,
        // main presenter, scheduler provider.
        return MembersInjectors.injectMembers(membersInjector, new AlbumsInvitesPresenter(contextProvider.get(), viewProvider.get(), modelProvider.get(), repositoryProvider.get()));
    }
}

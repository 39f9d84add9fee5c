package com.torsatra.tribeescam.activities.albumviewer;

import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new ChildAlbumsPresenter on every get(). Nothing is cached, so two requests yield two
 * presenters, which share only what the providers themselves hand back.
 */
public final class AlbumViewerPresenterFactory implements Factory<ChildAlbumsPresenter> {
    private static final boolean $assertionsOff;

    static {
        $assertionsOff = true;
    }

    private final MembersInjector<ChildAlbumsPresenter> membersInjector;
    private final Provider<RepositoryImpl> repositoryProvider;
    private final Provider<ChildAlbumsContract.ChildAlbumsView> viewProvider;
    private final Provider<AlbumViewerActivityContract.AlbumViewerView> albumViewProvider;
    private final Provider<SchedulerProvider> schedulersProvider;

    public AlbumViewerPresenterFactory(
            MembersInjector<ChildAlbumsPresenter> membersInjector,
            Provider<RepositoryImpl> repositoryProvider,
            Provider<ChildAlbumsContract.ChildAlbumsView> viewProvider,
            Provider<AlbumViewerActivityContract.AlbumViewerView> albumViewProvider,
            Provider<SchedulerProvider> schedulersProvider) {
        // This check and the four below never fire, because $assertionsOff is always true. A null
        // provider fails only when createPresenter() calls it.
        if (!$assertionsOff && membersInjector == null) {
            throw new AssertionError();
        }
        this.membersInjector = membersInjector;
        if (!$assertionsOff && repositoryProvider == null) {
            throw new AssertionError();
        }
        this.repositoryProvider = repositoryProvider;
        if (!$assertionsOff && viewProvider == null) {
            throw new AssertionError();
        }
        this.viewProvider = viewProvider;
        if (!$assertionsOff && albumViewProvider == null) {
            throw new AssertionError();
        }
        this.albumViewProvider = albumViewProvider;
        if (!$assertionsOff && schedulersProvider == null) {
            throw new AssertionError();
        }
        this.schedulersProvider = schedulersProvider;
    }

    @Override
    public ChildAlbumsPresenter get() {
        return createPresenter();
    }

    public static Factory<ChildAlbumsPresenter> create(
            MembersInjector<ChildAlbumsPresenter> membersInjector,
            Provider<RepositoryImpl> repositoryProvider,
            Provider<ChildAlbumsContract.ChildAlbumsView> viewProvider,
            Provider<AlbumViewerActivityContract.AlbumViewerView> albumViewProvider,
            Provider<SchedulerProvider> schedulersProvider) {
        return new AlbumViewerPresenterFactory(membersInjector, repositoryProvider, viewProvider, albumViewProvider, schedulersProvider);
    }

    public ChildAlbumsPresenter createPresenter() {
        // The providers are called in argument order. Member injection runs after the constructor,
        // so inject() sees all four constructor arguments already set.
        return MembersInjectors.injectMembers(
                membersInjector,
            new ChildAlbumsPresenter(
                        repositoryProvider.get(),
                        viewProvider.get(),
                        albumViewProvider.get(),
                        schedulersProvider.get()));
    }
}

/*
 * Builds ChildAlbumsPresenterImpl instances for DaggerChildAlbumsFragmentComponent. Each get()
 * pulls a repository, a ChildAlbumsView, an AlbumViewerView and a SchedulerProvider from their
 * providers and constructs a new presenter from them. It then passes that presenter through the
 * members injector, which is AlbumViewerPresenter_MembersInjector in that component, and returns
 * the injected presenter. No instance is kept, so every get() yields a separate presenter.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AlbumViewerPresenterFactory implements Factory<ChildAlbumsPresenterImpl> {
    private static final boolean $assertionsOff;

    static {
        $assertionsOff = true;
    }

    /**
     * In DaggerChildAlbumsFragmentComponent this is AlbumViewerPresenter_MembersInjector, whose
     * injectMembers calls attachView() on the presenter.
     */
    private final MembersInjector<ChildAlbumsPresenterImpl> membersInjector;
    private final Provider<RepositoryImpl> repositoryProvider;
    private final Provider<ChildAlbumsContract.ChildAlbumsView> viewProvider;
    private final Provider<AlbumViewerContract.AlbumViewerView> albumViewProvider;
    private final Provider<SchedulerProvider> schedulersProvider;

    public AlbumViewerPresenterFactory(
            MembersInjector<ChildAlbumsPresenterImpl> membersInjector,
            Provider<RepositoryImpl> repositoryProvider,
            Provider<ChildAlbumsContract.ChildAlbumsView> viewProvider,
            Provider<AlbumViewerContract.AlbumViewerView> albumViewProvider,
            Provider<SchedulerProvider> schedulersProvider) {
        // $assertionsOff is true, so none of these null checks ever throws. A null provider is
        // stored and fails only inside createPresenter().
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
    public ChildAlbumsPresenterImpl get() {
        return createPresenter();
    }

    /**
     * Static entry point used by DaggerChildAlbumsFragmentComponent. It takes the arguments in the
     * same order as the constructor.
     */
    public static Factory<ChildAlbumsPresenterImpl> create(
            MembersInjector<ChildAlbumsPresenterImpl> membersInjector,
            Provider<RepositoryImpl> repositoryProvider,
            Provider<ChildAlbumsContract.ChildAlbumsView> viewProvider,
            Provider<AlbumViewerContract.AlbumViewerView> albumViewProvider,
            Provider<SchedulerProvider> schedulersProvider) {
        return new AlbumViewerPresenterFactory(membersInjector, repositoryProvider, viewProvider, albumViewProvider, schedulersProvider);
    }

    /**
     * MembersInjectors.injectMembers runs the injector on the new presenter and returns that same
     * presenter.
     */
    public ChildAlbumsPresenterImpl createPresenter() {
        // The providers are called in argument order. Member injection runs after the constructor,
        // so attachView() sees all four constructor arguments already set.
        return MembersInjectors.injectMembers(
                membersInjector,
            new ChildAlbumsPresenterImpl(
                        repositoryProvider.get(),
                        viewProvider.get(),
                        albumViewProvider.get(),
                        schedulersProvider.get()));
    }
}

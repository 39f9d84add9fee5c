/*
 * Builds AlbumViewerPresenterImpl for DaggerGalleryFragmentComponent. Each get() pulls a
 * repository, a GalleryView, an AlbumViewerView and a SchedulerProvider from four providers,
 * constructs a new presenter and runs the members injector on it before returning it.
 * GalleryFragment_MembersInjector calls get() once for each fragment it injects, so fragments
 * never share a presenter.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AlbumViewerPresenterImpl_Factory implements Factory<AlbumViewerPresenterImpl> {
    private static final boolean $assertionsOff;

    static {
        $assertionsOff = true;
    }

    /**
     * DaggerGalleryFragmentComponent fills this with NoDepsMembersInjector.create().
     */
    private final MembersInjector<AlbumViewerPresenterImpl> membersInjector;

    private final Provider<RepositoryImpl> repositoryProvider;

    private final Provider<AlbumViewerContract.GalleryView> viewProvider;

    private final Provider<AlbumViewerContract.AlbumViewerView> albumViewProvider;

    private final Provider<SchedulerProvider> schedulersProvider;

    public AlbumViewerPresenterImpl_Factory(
            MembersInjector<AlbumViewerPresenterImpl> membersInjector,
            Provider<RepositoryImpl> repositoryProvider,
            Provider<AlbumViewerContract.GalleryView> viewProvider,
            Provider<AlbumViewerContract.AlbumViewerView> albumViewProvider,
            Provider<SchedulerProvider> schedulersProvider) {
        // $assertionsOff is true, so these checks never throw. A null provider surfaces only as a
        // NullPointerException inside createPresenter().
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
    public AlbumViewerPresenterImpl get() {
        return createPresenter();
    }

    /**
     * Called by DaggerGalleryFragmentComponent.initialize with the same argument order as the
     * constructor.
     */
    public static Factory<AlbumViewerPresenterImpl> create(
            MembersInjector<AlbumViewerPresenterImpl> membersInjector,
            Provider<RepositoryImpl> repositoryProvider,
            Provider<AlbumViewerContract.GalleryView> viewProvider,
            Provider<AlbumViewerContract.AlbumViewerView> albumViewProvider,
            Provider<SchedulerProvider> schedulersProvider) {
        return new AlbumViewerPresenterImpl_Factory(
                membersInjector,
                repositoryProvider,
                viewProvider,
                albumViewProvider,
                schedulersProvider);
    }

    /**
     * Arguments are evaluated left to right, so the repository provider is asked first. The
     * members injector runs only after the constructor has returned, and the same instance is
     * returned.
     */
    public AlbumViewerPresenterImpl createPresenter() {
        return MembersInjectors.injectMembers(
                membersInjector,
                    new AlbumViewerPresenterImpl(
                            repositoryProvider.get(),
                            viewProvider.get(),
                            albumViewProvider.get(),
                            schedulersProvider.get()));
    }
}

/*
 * Wires the GalleryFragment graph from an AlbumViewerPresenterModule and an AppComponent. Module
 * factories supply the GalleryView, AlbumViewerView and SchedulerProvider, and an adapter supplies
 * the repository. AlbumViewerPresenterImpl_Factory combines them into new presenters, and
 * GalleryFragment_MembersInjector stores one in the fragment's injectedPresenter field.
 * initialize() runs once, from the private constructor that only Builder.build() calls, after both
 * inputs have been checked.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGalleryFragmentComponent implements GalleryFragmentComponent {
    private static final boolean $assertionsOff;

    static {
        $assertionsOff = true;
    }

    private MembersInjector<AlbumViewerPresenterImpl> presenterMembersInjector;
    private Provider<RepositoryImpl> repositoryProvider;
    private Provider<AlbumViewerContract.GalleryView> galleryViewProvider;
    private Provider<AlbumViewerContract.AlbumViewerView> albumViewProvider;
    private Provider<SchedulerProvider> schedulersProvider;
    private Provider<AlbumViewerPresenterImpl> presenterProvider;
    private MembersInjector<GalleryFragment> fragmentMembersInjector;

    private DaggerGalleryFragmentComponent(Builder builder) {
        if (!$assertionsOff && builder == null) {
            throw new AssertionError();
        }
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The fields must be assigned in this order because presenterProvider captures the four
     * providers above it, and fragmentMembersInjector captures presenterProvider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Runs on each presenter after AlbumViewerPresenterImpl_Factory constructs it.
        this.presenterMembersInjector = NoDepsMembersInjector.create();

        this.repositoryProvider =
                new com_torsatra_tribeescam_injection_AppComponent_repository(builder.appComponent);

        // The module's GalleryView comes through
        // AlbumViewerPresenterModule_ProvidePresenterFactory.
        this.galleryViewProvider =
                AlbumViewerPresenterModule_ProvidePresenterFactory.create(
                        builder.albumViewerPresenterModule);

        this.albumViewProvider =
                AlbumViewerPresenterModule_ProvideFirstViewFactory.create(
                        builder.albumViewerPresenterModule);

        this.schedulersProvider =
                AlbumViewerPresenterModule_ProvideSecondViewFactory.create(
                        builder.albumViewerPresenterModule);

        // Each get() on this provider builds a fresh AlbumViewerPresenterImpl.
        this.presenterProvider =
                AlbumViewerPresenterImpl_Factory.create(
                        presenterMembersInjector,
                        repositoryProvider,
                        galleryViewProvider,
                        albumViewProvider,
                        schedulersProvider);

        // GalleryFragment_MembersInjector calls presenterProvider.get() once per injection, so
        // each inject() creates a new presenter.
        this.fragmentMembersInjector = GalleryFragment_MembersInjector.create(presenterProvider);
    }

    /**
     * Works only on a component returned by build(), which guarantees both module and AppComponent
     * were set.
     */
    @Override
    public void inject(GalleryFragment fragment) {
        fragmentMembersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private AlbumViewerPresenterModule albumViewerPresenterModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The module is checked first, so an empty Builder reports AlbumViewerPresenterModule.
         */
        public GalleryFragmentComponent build() {
            if (albumViewerPresenterModule == null) {
                throw new IllegalStateException(
                        AlbumViewerPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerGalleryFragmentComponent(this);
        }

        public Builder albumViewerPresenterModule(
                AlbumViewerPresenterModule albumViewerPresenterModule) {
            // Null is rejected here with NullPointerException, so build() only fails for setters
            // that were never called.
            this.albumViewerPresenterModule = Preconditions.checkNotNull(albumViewerPresenterModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Adapter over AppComponent.repository(). A null result throws NullPointerException with the
     * message below.
     */
    private static class com_torsatra_tribeescam_injection_AppComponent_repository implements Factory<RepositoryImpl> {
        private final AppComponent appComponent;

        com_torsatra_tribeescam_injection_AppComponent_repository(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RepositoryImpl get() {
            return Preconditions.checkNotNull(
                    appComponent.repository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}

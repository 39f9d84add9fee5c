/*
 * Assembles the ChildAlbumsFragment graph from an AlbumViewerModule and an AppComponent. The three
 * AlbumViewerModule_Provide*ServiceFactory classes and an AppComponent repository adapter feed
 * AlbumViewerPresenterFactory. With AlbumViewerPresenter_MembersInjector, that factory yields
 * attached presenters, and ChildAlbumsFragment_MembersInjector places them into the fragment. All
 * wiring happens in initialize(), reached only through the private constructor that
 * Builder.build() calls.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerChildAlbumsFragmentComponent implements ChildAlbumsFragmentComponent {
    private static final boolean $assertionsOff;

    static {
        $assertionsOff = true;
    }

    private MembersInjector<ChildAlbumsPresenterImpl> childAlbumsPresenterMembersInjector;
    private Provider<RepositoryImpl> repositoryProvider;
    private Provider<ChildAlbumsContract.ChildAlbumsView> viewProvider;
    private Provider<AlbumViewerContract.AlbumViewerView> albumViewProvider;
    private Provider<SchedulerProvider> schedulersProvider;
    private Provider<ChildAlbumsPresenterImpl> childAlbumsPresenterProvider;
    private MembersInjector<ChildAlbumsFragment> fragmentMembersInjector;

    private DaggerChildAlbumsFragmentComponent(Builder builder) {
        if (!$assertionsOff && builder == null) {
            throw new AssertionError();
        }
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers are assigned in dependency order, because each later call captures the fields set
     * before it. A reorder would pass null providers into AlbumViewerPresenterFactory.create.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.childAlbumsPresenterMembersInjector = AlbumViewerPresenter_MembersInjector.create();

        // The repository is fetched from the AppComponent on each presenter creation, not once
        // here.
        this.repositoryProvider =
                new com_torsatra_tribeescam_injection_AppComponent_repository(builder.appComponent);

        // The same module instance backs the view, album view and schedulers providers, so all
        // three read from one object.
        this.viewProvider = AlbumViewerModule_ProvideFirstServiceFactory.create(builder.albumViewerModule);

        this.albumViewProvider =
                AlbumViewerModule_ProvideSecondServiceFactory.create(builder.albumViewerModule);

        this.schedulersProvider = AlbumViewerModule_ProvideThirdServiceFactory.create(builder.albumViewerModule);

        // This provider builds a fresh ChildAlbumsPresenter on each get(), with attachView() already
        // called.
        this.childAlbumsPresenterProvider =
                AlbumViewerPresenterFactory
                        .create(
                                childAlbumsPresenterMembersInjector,
                                repositoryProvider,
                                viewProvider,
                                albumViewProvider,
                                schedulersProvider);

        // The fragment injector receives the presenter provider, so it can create a new presenter
        // for each fragment it injects.
        this.fragmentMembersInjector = ChildAlbumsFragment_MembersInjector
                .create(childAlbumsPresenterProvider);
    }

    /**
     * Must be called after build(). All the work goes to the fragment members injector.
     */
    @Override
    public void inject(ChildAlbumsFragment fragment) {
        fragmentMembersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private AlbumViewerModule albumViewerModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Checks the module before the AppComponent. A Builder with neither set reports
         * AlbumViewerModule.
         */
        public ChildAlbumsFragmentComponent build() {
            if (albumViewerModule == null) {
                throw new IllegalStateException(AlbumViewerModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerChildAlbumsFragmentComponent(this);
        }

        public Builder albumViewerModule(AlbumViewerModule albumViewerModule) {
            // A null argument throws NullPointerException at once through
            // Preconditions.checkNotNull, so the Builder never stores null.
            this.albumViewerModule = Preconditions.checkNotNull(albumViewerModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Adapter that defers to AppComponent.repository() on every get().
     */
    private static class com_torsatra_tribeescam_injection_AppComponent_repository implements Factory<RepositoryImpl> {
        private final AppComponent appComponent;

        com_torsatra_tribeescam_injection_AppComponent_repository(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RepositoryImpl get() {
            // Throws NullPointerException with this message if the AppComponent returns no
            // repository.
            return Preconditions.checkNotNull(
                    appComponent.repository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}

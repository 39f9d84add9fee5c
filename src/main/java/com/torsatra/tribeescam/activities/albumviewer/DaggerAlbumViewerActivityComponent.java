/*
 * Builds its provider chain once, at construction. A repository adapter over the AppComponent and
 * a view and schedulers provider from the module feed a presenter factory, and a members injector
 * for the activity takes that factory. inject() delegates to that activity injector. The Builder
 * refuses to build if either the module or the AppComponent is missing.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires AlbumPresenterImpl into AlbumViewerActivity. Both an AlbumViewerModule2 and the
 * AppComponent must be given to the Builder.
 */
public final class DaggerAlbumViewerActivityComponent implements AlbumViewerActivityInjector {
    private static final boolean $assertionsOff;

    static {
        $assertionsOff = true;
    }

    private MembersInjector<AlbumPresenterImpl> albumPresenterMembersInjector;
    private Provider<RepositoryImpl> repositoryProvider;
    private Provider<AlbumViewerContract.AlbumViewerView> viewProvider;
    private Provider<SchedulerProvider> schedulersProvider;
    private Provider<AlbumPresenterImpl> albumPresenterProvider;
    private MembersInjector<AlbumViewerActivity> activityMembersInjector;

    private DaggerAlbumViewerActivityComponent(Builder builder) {
        if (!$assertionsOff && builder == null) {
            throw new AssertionError();
        }
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each field is built from fields assigned above it, ending with the activity's
     * members injector. Nothing is reassigned after this method.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.albumPresenterMembersInjector =
                ChildAlbumsPresenter_MembersInjector.create();

        // Wraps the AppComponent so its repository() is called on each get() rather than once.
        this.repositoryProvider =
                new com_torsatra_tribeescam_injection_AppComponent_repository(builder.appComponent);

        this.viewProvider =
                AlbumViewerModule_ProvideViewFactory.create(builder.albumViewerActivityModule);

        this.schedulersProvider =
                AlbumViewerModule_ProvideHelperFactory.create(
                        builder.albumViewerActivityModule);

        this.albumPresenterProvider =
                ChildAlbumsPresenter_Factory.create(
                        albumPresenterMembersInjector,
                        repositoryProvider,
                        viewProvider,
                        schedulersProvider);

        this.activityMembersInjector =
                AlbumViewerActivityMembersInjector.create(albumPresenterProvider);
    }

    /**
     * All work is delegated to the activity members injector built in initialize().
     */
    @Override
    public void inject(AlbumViewerActivity activity) {
        activityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private AlbumViewerModule2 albumViewerActivityModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The module is checked first, so when both are missing the error names
         * AlbumViewerModule2.
         */
        public AlbumViewerActivityInjector build() {
            if (albumViewerActivityModule == null) {
                throw new IllegalStateException(AlbumViewerModule2.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAlbumViewerActivityComponent(this);
        }

        public Builder albumViewerActivityModule(AlbumViewerModule2 albumViewerActivityModule) {
            // Preconditions.checkNotNull throws NullPointerException on null right here. build()
            // therefore sees null only when this setter was never called.
            this.albumViewerActivityModule = Preconditions.checkNotNull(albumViewerActivityModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Turns the AppComponent's repository() method into a Factory. A null repository throws
     * NullPointerException with the message below.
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

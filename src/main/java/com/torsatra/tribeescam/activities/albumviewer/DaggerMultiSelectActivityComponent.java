/*
 * Wires MultiSelectActivity from an AlbumListModule and an AppComponent. A repository adapter and
 * the module's view and schedulers factories feed AlbumListPresenterImpl_Factory, and the
 * presenter provider it returns goes to MultiSelectActivityMembersInjector. inject() delegates to
 * that injector. All providers are built once in initialize(), and the Builder refuses to build
 * while either input is missing.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMultiSelectActivityComponent implements MultiSelectActivityInjector {
    private static final boolean $assertionsOff;

    static {
        $assertionsOff = true;
    }

    private MembersInjector<AlbumListPresenterImpl> albumListPresenterImplMembersInjector;
    private Provider<RepositoryImpl> repositoryProvider;
    private Provider<AlbumListContract.AlbumListView> albumListViewProvider;
    private Provider<SchedulerProvider> schedulersProvider;
    private Provider<AlbumListPresenterImpl> albumListPresenterImplProvider;
    private MembersInjector<MultiSelectActivity> activityMembersInjector;

    private DaggerMultiSelectActivityComponent(Builder builder) {
        if (!$assertionsOff && builder == null) {
            throw new AssertionError();
        }
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each assignment uses only fields set above it, so the order must be kept. The activity
     * injector comes last because it takes the presenter provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.albumListPresenterImplMembersInjector = AlbumListPresenterImpl_MembersInjector.create();

        // Deferred: AppComponent.repository() is called each time the repository provider's get()
        // runs.
        this.repositoryProvider =
                new com_torsatra_tribeescam_injection_AppComponent_repository(builder.appComponent);

        // The view and schedulers providers both read from the same AlbumListModule instance.
        this.albumListViewProvider = AlbumListModule_ProvideViewFactory.create(builder.albumListModule);

        this.schedulersProvider = AlbumListModule_ProvideHelperFactory.create(builder.albumListModule);

        this.albumListPresenterImplProvider =
                AlbumListPresenterImpl_Factory.create(
                        albumListPresenterImplMembersInjector,
                        repositoryProvider,
                        albumListViewProvider,
                        schedulersProvider);

        this.activityMembersInjector = MultiSelectActivityMembersInjector
                .create(albumListPresenterImplProvider);
    }

    /**
     * Valid only on an instance from build(). It delegates entirely to the activity members
     * injector.
     */
    @Override
    public void inject(MultiSelectActivity activity) {
        activityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private AlbumListModule albumListModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * AlbumListModule is checked before AppComponent, so with both absent the error names
         * AlbumListModule.
         */
        public MultiSelectActivityInjector build() {
            if (albumListModule == null) {
                throw new IllegalStateException(AlbumListModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMultiSelectActivityComponent(this);
        }

        public Builder albumListModule(AlbumListModule albumListModule) {
            // Preconditions.checkNotNull throws NullPointerException immediately for a null
            // argument.
            this.albumListModule = Preconditions.checkNotNull(albumListModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Makes AppComponent.repository() usable as a Factory. A null repository throws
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

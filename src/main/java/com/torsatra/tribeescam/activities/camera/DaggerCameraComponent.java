/*
 * Wires the camera screen's objects and injects them into a CameraActivity through
 * onCameraActivity. Builder collects a CameraModule and an AppComponent, and both are required:
 * build throws IllegalStateException naming whichever is missing, checking the module first.
 * initialize chains the providers: the module factories and an AppComponent-backed repository feed
 * CameraPresenter_Factory, whose provider feeds CameraActivity_MembersInjector. No provider caches
 * its value, so every onCameraActivity call asks the module and AppComponent again and builds a
 * new presenter.
 */
package com.torsatra.tribeescam.activities.camera;

import com.torsatra.tribeescam.base.resources.StringProvider;
import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import com.torsatra.tribeescam.services.camera.CameraService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCameraComponent implements CameraActivityListener {
    private static final boolean $assertionsOff = true;
    private Provider<RepositoryImpl> repositoryProvider;
    private Provider<CameraContract.CameraView> viewProvider;
    private Provider<CameraService> serviceProvider;
    private Provider<SchedulerProvider> schedulersProvider;
    private Provider<StringProvider> stringsProvider;
    private Provider<CameraPresenter> presenterProvider;
    private MembersInjector<CameraPresenter> presenterMembersInjector;
    private MembersInjector<CameraActivity> activityMembersInjector;

    /**
     * Private so that instances come only from Builder.build, which has already checked both
     * dependencies.
     */
    private DaggerCameraComponent(Builder builder) {
        if (!$assertionsOff && builder == null) {
            throw new AssertionError();
        } else {
            this.initialize(builder);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Created first because CameraPresenter_Factory takes it, and through it each new
        // presenter gets attachView called.
        this.presenterMembersInjector = CameraPresenter_MembersInjector.create();
        // Asks the AppComponent passed to the builder for the repository on every get(). A null
        // result throws NullPointerException with the given message.
        this.repositoryProvider = new Factory() {
            // Captured when initialize runs, so setting a different AppComponent on the builder
            // later has no effect on this component.
            private final AppComponent appComponent = builder.appComponent;

            public RepositoryImpl getRepository() {
                return Preconditions.checkNotNull(this.appComponent.repository(), "Cannot return null from a non-@Nullable component method");
            }

            @Override
            public Object get() {
                return this.getRepository();
            }
        };
        // The four module factories share the one CameraModule from the builder and read it again
        // on every get().
        this.viewProvider = CameraModule_ProvideContractViewFactory.create(builder.cameraModule);
        this.serviceProvider = CameraModule_ProvideServiceFactory.create(builder.cameraModule);
        this.schedulersProvider = CameraModule_ProvideSettingsFactory.create(builder.cameraModule);
        this.stringsProvider = CameraModule_ProvideRepositoryFactory.create(builder.cameraModule);
        // Order matters: every provider passed here must already be assigned, and the activity
        // injector below needs this provider in turn.
        this.presenterProvider = CameraPresenter_Factory.create(this.presenterMembersInjector, this.repositoryProvider, this.viewProvider, this.serviceProvider, this.schedulersProvider, this.stringsProvider);
        this.activityMembersInjector = CameraActivity_MembersInjector.create(this.presenterProvider);
    }

    @Override
    public void onCameraActivity(CameraActivity cameraActivity) {
        // A null activity throws NullPointerException from the injector; otherwise the activity
        // receives a newly built presenter.
        activityMembersInjector.injectMembers(cameraActivity);
    }

    public static final class Builder {
        private CameraModule cameraModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder cameraModule(CameraModule cameraModule) {
            // checkNotNull throws at once on null, so the null checks in build only catch a setter
            // that was never called.
            this.cameraModule = Preconditions.checkNotNull(cameraModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Returns the component as a CameraActivityListener, so callers reach it only through
         * onCameraActivity.
         */
        public CameraActivityListener build() {
            if (this.cameraModule == null) {
                throw new IllegalStateException(CameraModule.class.getCanonicalName() + " must be set");
            } else if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerCameraComponent(this);
            }
        }
    }
}

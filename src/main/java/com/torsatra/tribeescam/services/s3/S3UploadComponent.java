/*
 * Builds the injector that fills the injected members of an S3UploadService. initialize chains a
 * ServiceFactory over the builder's ServiceModule into AppSchedulersFactory, and passes the
 * resulting scheduler provider to the members injector that injectMembers delegates to. The
 * Builder's setters reject null, and build throws IllegalStateException naming whichever of the
 * two required parts is still unset.
 */
package com.torsatra.tribeescam.services.s3;

import dagger.internal.Preconditions;

import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.AppSchedulersFactory;

import javax.inject.Provider;

public final class S3UploadComponent implements S3UploadServiceInjector {

    private Provider<S3UploadService> serviceProvider;
    private Provider<AppSchedulers> appProvider;
    private dagger.MembersInjector<S3UploadService> membersInjector;

    private S3UploadComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Each provider is built from the one before it, so the members injector can only be
        // created last.
        this.serviceProvider = ServiceFactory.create(builder.serviceModule);
        this.appProvider = AppSchedulersFactory.create(serviceProvider);
        this.membersInjector = S3UploadServiceMembersInjector.create(appProvider);
    }

    @Override
    public void injectMembers(S3UploadService service) {
        membersInjector.injectMembers(service);
    }

    public static final class Builder {

        private ServiceModule serviceModule;
        private AppComponent appComponent;

        private Builder() {}

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder serviceModule(ServiceModule serviceModule) {
            this.serviceModule = Preconditions.checkNotNull(serviceModule);
            return this;
        }

        /**
         * Both checks run before construction, and the constructor is private, so initialize
         * always sees a non-null serviceModule.
         */
        public S3UploadServiceInjector build() {
            if (serviceModule == null) {
                throw new IllegalStateException(ServiceModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new S3UploadComponent(this);
        }
    }
}

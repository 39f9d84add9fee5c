/*
 * Supplies the S3UploadService held by a ServiceModule as a factory for the injector. get and
 * provideService both return that service, and provideService throws NullPointerException with the
 * given message if the module holds null.
 */
package com.torsatra.tribeescam.services.s3;

import dagger.internal.Preconditions;

public final class ServiceFactory implements dagger.internal.Factory {

    private final ServiceModule module;

    public ServiceFactory(ServiceModule module) {
        assert module != null;
        this.module = module;
    }

    public static dagger.internal.Factory<S3UploadService> create(ServiceModule module) {
        return new ServiceFactory(module);
    }

    @Override
    public Object get() {
        return provideService();
    }

    public S3UploadService provideService() {
        return Preconditions.checkNotNull(module.getService(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}

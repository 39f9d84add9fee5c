package com.torsatra.tribeescam.services.s3;

import a.a.d_2;

/**
 * Supplies the module's service. get delegates to provideService.
 */
public final class ServiceFactory implements a.a.b_2 {

    private final ServiceModule module;

    public ServiceFactory(ServiceModule module) {
        assert module != null;
        this.module = module;
    }

    public static a.a.b_2<S3UploadService> create(ServiceModule module) {
        return new ServiceFactory(module);
    }

    @Override
    public Object get() {
        return provideService();
    }

    public S3UploadService provideService() {
        // A null service fails here with this message.
        return d_2.a(module.getService(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}

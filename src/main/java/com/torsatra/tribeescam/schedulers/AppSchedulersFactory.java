/*
 * Dagger factory that builds AppSchedulers through the injectable constructor. It takes the
 * S3UploadService from its provider on each request.
 */
package com.torsatra.tribeescam.schedulers;

import com.torsatra.tribeescam.services.s3.S3UploadService;

import javax.inject.Provider;

public final class AppSchedulersFactory implements dagger.internal.Factory<AppSchedulers> {
    private static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    private final Provider<S3UploadService> serviceProvider;

    public AppSchedulersFactory(Provider<S3UploadService> serviceProvider) {
        if (!assertionsOff && serviceProvider == null) {
            throw new AssertionError();
        }
        this.serviceProvider = serviceProvider;
    }

    /**
     * Static entry point that wraps the provider in a new factory.
     */
    public static dagger.internal.Factory<AppSchedulers> create(Provider<S3UploadService> serviceProvider) {
        return new AppSchedulersFactory(serviceProvider);
    }

    /**
     * Each call constructs a new AppSchedulers, so nothing is shared between requests at this
     * level.
     */
    @Override
    public AppSchedulers get() {
        return new AppSchedulers(serviceProvider.get());
    }
}

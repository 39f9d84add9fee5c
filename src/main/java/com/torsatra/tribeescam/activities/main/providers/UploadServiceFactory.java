/*
 * Supplies a SchedulerProvider through UploadModule.provideService(), which calls
 * AppSchedulers.getInstance() on every get(), so the factory holds no scheduler of its own.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UploadServiceFactory implements Factory<SchedulerProvider> {
    private final UploadModule module;

    public UploadServiceFactory(UploadModule contextModule) {
        assert contextModule != null;
        module = contextModule;
    }

    public static Factory<SchedulerProvider> create(UploadModule contextModule) {
        return new UploadServiceFactory(contextModule);
    }

    @Override
    public SchedulerProvider get() {
        // A null from getInstance() becomes a NullPointerException here instead of an injected
        // null.
        return Preconditions.checkNotNull(module.provideService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

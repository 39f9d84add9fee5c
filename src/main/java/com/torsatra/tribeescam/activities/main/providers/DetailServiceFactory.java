/*
 * Provides a SchedulerProvider through DetailModule.provideService(), which reads none of the
 * module's fields and asks AppSchedulers.getInstance() on each get() call.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetailServiceFactory implements Factory<SchedulerProvider> {
    private final DetailModule module;

    public DetailServiceFactory(DetailModule contextModule) {
        assert contextModule != null;
        module = contextModule;
    }

    public static Factory<SchedulerProvider> create(DetailModule contextModule) {
        return new DetailServiceFactory(contextModule);
    }

    @Override
    public SchedulerProvider get() {
        // A null from getInstance() is turned into a NullPointerException here instead of being
        // injected.
        return Preconditions.checkNotNull(module.provideService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

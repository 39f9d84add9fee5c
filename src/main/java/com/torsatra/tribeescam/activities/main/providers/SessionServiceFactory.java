/*
 * Supplies a SchedulerProvider through SessionModule.provideService(), which calls
 * AppSchedulers.getInstance() on every get(), so the factory keeps no scheduler itself.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionServiceFactory implements Factory<SchedulerProvider> {
    private final SessionModule module;

    public SessionServiceFactory(SessionModule contextModule) {
        assert contextModule != null;
        module = contextModule;
    }

    public static Factory<SchedulerProvider> create(SessionModule contextModule) {
        return new SessionServiceFactory(contextModule);
    }

    @Override
    public SchedulerProvider get() {
        // A null from getInstance() becomes a NullPointerException here instead of an injected
        // null.
        return Preconditions.checkNotNull(module.provideService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Supplies a SchedulerProvider from AdapterModule.getConfig(), queried anew on each get(), with a
 * null result rejected as NullPointerException.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RootServiceFactory implements Factory<SchedulerProvider> {
    private final AdapterModule module;

    public RootServiceFactory(AdapterModule adapterModule) {
        // Only checked when the JVM enables assertions; a null module otherwise fails on the first
        // get() call.
        assert adapterModule != null;
        module = adapterModule;
    }

    public static Factory<SchedulerProvider> create(AdapterModule adapterModule) {
        return new RootServiceFactory(adapterModule);
    }

    @Override
    public SchedulerProvider get() {
        return Preconditions.checkNotNull(module.getConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Supplies a SchedulerProvider via SettingsModule.provideService(), which calls
 * AppSchedulers.getInstance() on each get() instead of reading a stored field.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsServiceFactory implements Factory<SchedulerProvider> {
    private final SettingsModule module;

    public SettingsServiceFactory(SettingsModule contextModule) {
        assert contextModule != null;
        module = contextModule;
    }

    public static Factory<SchedulerProvider> create(SettingsModule contextModule) {
        return new SettingsServiceFactory(contextModule);
    }

    @Override
    public SchedulerProvider get() {
        // A null from getInstance() is rejected here with NullPointerException instead of being
        // injected.
        return Preconditions.checkNotNull(module.provideService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

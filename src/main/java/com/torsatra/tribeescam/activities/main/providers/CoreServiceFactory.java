/*
 * Provides a SchedulerProvider taken from the wrapped HelperModule's getConfig() each time get()
 * runs, so the factory itself caches nothing. A null from the module becomes a
 * NullPointerException carrying the given message.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreServiceFactory implements Factory<SchedulerProvider> {
    private final HelperModule module;

    public CoreServiceFactory(HelperModule helperModule) {
        // Enforced only when the JVM runs with assertions enabled.
        assert helperModule != null;
        module = helperModule;
    }

    public static Factory<SchedulerProvider> create(HelperModule helperModule) {
        return new CoreServiceFactory(helperModule);
    }

    @Override
    public SchedulerProvider get() {
        return Preconditions.checkNotNull(module.getConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

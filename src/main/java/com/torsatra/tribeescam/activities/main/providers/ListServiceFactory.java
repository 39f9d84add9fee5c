/*
 * Supplies a SchedulerProvider via ListModule.provideService(), which calls
 * AppSchedulers.getInstance() each time, so this factory holds no scheduler of its own. A null
 * result raises NullPointerException.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ListServiceFactory implements Factory<SchedulerProvider> {
    private final ListModule module;

    public ListServiceFactory(ListModule contextModule) {
        assert contextModule != null;
        // Stored as a reference; the factory always delegates to this same module.
        module = contextModule;
    }

    public static Factory<SchedulerProvider> create(ListModule contextModule) {
        return new ListServiceFactory(contextModule);
    }

    @Override
    public SchedulerProvider get() {
        return Preconditions.checkNotNull(module.provideService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

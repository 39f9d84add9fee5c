/*
 * Provides the SchedulerProvider from SearchModule.provideService(), which calls
 * AppSchedulers.getInstance() on every get() instead of reading a stored field. create() wraps the
 * given module in a new factory.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchServiceFactory implements Factory<SchedulerProvider> {
    private final SearchModule module;

    public SearchServiceFactory(SearchModule contextModule) {
        assert contextModule != null;
        module = contextModule;
    }

    public static Factory<SchedulerProvider> create(SearchModule contextModule) {
        return new SearchServiceFactory(contextModule);
    }

    @Override
    public SchedulerProvider get() {
        // Rejects a null from getInstance() with NullPointerException instead of injecting it.
        return Preconditions.checkNotNull(module.provideService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

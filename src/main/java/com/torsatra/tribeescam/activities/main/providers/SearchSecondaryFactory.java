/*
 * Returns the MainPresenter held by a SearchModule, reading the module's field on each get() and
 * throwing NullPointerException if it is null.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchSecondaryFactory implements Factory<MainPresenter> {
    private final SearchModule module;

    public SearchSecondaryFactory(SearchModule contextModule) {
        // Active only with assertions enabled; otherwise a null module fails at the first get().
        assert contextModule != null;
        module = contextModule;
    }

    public static Factory<MainPresenter> create(SearchModule contextModule) {
        return new SearchSecondaryFactory(contextModule);
    }

    @Override
    public MainPresenter get() {
        return Preconditions.checkNotNull(module.getSecondary(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

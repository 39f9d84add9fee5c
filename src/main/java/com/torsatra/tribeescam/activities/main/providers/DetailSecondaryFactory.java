/*
 * Hands the MainPresenter stored in a DetailModule to the injector. The module keeps it in a final
 * field, so every get() on one factory yields the same object, and a stored null fails as
 * NullPointerException.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetailSecondaryFactory implements Factory<MainPresenter> {
    private final DetailModule module;

    public DetailSecondaryFactory(DetailModule contextModule) {
        assert contextModule != null;
        module = contextModule;
    }

    public static Factory<MainPresenter> create(DetailModule contextModule) {
        return new DetailSecondaryFactory(contextModule);
    }

    @Override
    public MainPresenter get() {
        return Preconditions.checkNotNull(module.getSecondary(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

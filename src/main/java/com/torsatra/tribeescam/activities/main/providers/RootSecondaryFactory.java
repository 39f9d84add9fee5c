/*
 * Supplies the MainPresenter returned by AdapterModule.getContext(), calling that method on every
 * get() and raising NullPointerException when it yields null.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RootSecondaryFactory implements Factory<MainPresenter> {
    private final AdapterModule module;

    public RootSecondaryFactory(AdapterModule contextModule) {
        assert contextModule != null;
        module = contextModule;
    }

    public static Factory<MainPresenter> create(AdapterModule contextModule) {
        return new RootSecondaryFactory(contextModule);
    }

    @Override
    public MainPresenter get() {
        // Whatever its name suggests, getContext() must give a value usable as a MainPresenter,
        // since its result is returned as one.
        return Preconditions.checkNotNull(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

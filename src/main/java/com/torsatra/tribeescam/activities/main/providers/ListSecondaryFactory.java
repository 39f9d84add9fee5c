/*
 * Returns the MainPresenter kept by a ListModule, reading it afresh from the module on each get()
 * and rejecting a null with NullPointerException.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ListSecondaryFactory implements Factory<MainPresenter> {
    private final ListModule module;

    public ListSecondaryFactory(ListModule contextModule) {
        // Checked only when assertions are enabled; otherwise a null module surfaces as a
        // NullPointerException on the first get().
        assert contextModule != null;
        module = contextModule;
    }

    public static Factory<MainPresenter> create(ListModule contextModule) {
        return new ListSecondaryFactory(contextModule);
    }

    @Override
    public MainPresenter get() {
        return Preconditions.checkNotNull(module.getSecondary(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

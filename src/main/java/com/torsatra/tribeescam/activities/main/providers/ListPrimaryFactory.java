/*
 * Returns the FavouriteGroupPresenter kept by a ListModule. Each get() reads the module's final
 * field, so repeated calls yield the same object.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.FavouriteGroupContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ListPrimaryFactory implements Factory<FavouriteGroupContract.FavouriteGroupPresenter> {
    private final ListModule module;

    public ListPrimaryFactory(ListModule contextModule) {
        assert contextModule != null;
        module = contextModule;
    }

    public static Factory<FavouriteGroupContract.FavouriteGroupPresenter> create(ListModule contextModule) {
        return new ListPrimaryFactory(contextModule);
    }

    @Override
    public FavouriteGroupContract.FavouriteGroupPresenter get() {
        // Throws NullPointerException with this message if the module was built with a null
        // presenter.
        return Preconditions.checkNotNull(module.getPrimary(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Returns the ProfileRepository held by a SearchModule. The module field is final, so every get()
 * on one factory returns the same repository object.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.FavouriteContract.ProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchPrimaryFactory implements Factory<ProfileRepository> {
    private final SearchModule module;

    public SearchPrimaryFactory(SearchModule contextModule) {
        assert contextModule != null;
        module = contextModule;
    }

    public static Factory<ProfileRepository> create(SearchModule contextModule) {
        return new SearchPrimaryFactory(contextModule);
    }

    @Override
    public ProfileRepository get() {
        // A SearchModule built with a null repository makes this throw NullPointerException with
        // the message shown.
        return Preconditions.checkNotNull(module.getPrimary(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

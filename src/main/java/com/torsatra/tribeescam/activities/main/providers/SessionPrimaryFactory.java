/*
 * Returns the GalleryRepository held by a SessionModule. The module keeps it in a final field, so
 * each get() on one factory returns the same object.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.GalleryContract.GalleryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionPrimaryFactory implements Factory<GalleryRepository> {
    private final SessionModule module;

    public SessionPrimaryFactory(SessionModule contextModule) {
        assert contextModule != null;
        module = contextModule;
    }

    public static Factory<GalleryRepository> create(SessionModule contextModule) {
        return new SessionPrimaryFactory(contextModule);
    }

    @Override
    public GalleryRepository get() {
        // Throws NullPointerException with this message when the module was given a null
        // repository.
        return Preconditions.checkNotNull(module.getPrimary(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

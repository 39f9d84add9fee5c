/*
 * Returns the MainPresenter held by a SessionModule, reading it from the module on each get() and
 * throwing NullPointerException if it is null.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionSecondaryFactory implements Factory<MainPresenter> {
    private final SessionModule module;

    public SessionSecondaryFactory(SessionModule contextModule) {
        // Takes effect only when assertions are enabled; a null module otherwise surfaces at the
        // first get().
        assert contextModule != null;
        module = contextModule;
    }

    public static Factory<MainPresenter> create(SessionModule contextModule) {
        return new SessionSecondaryFactory(contextModule);
    }

    @Override
    public MainPresenter get() {
        return Preconditions.checkNotNull(module.getSecondary(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Returns the MainPresenter held by an UploadModule, reading it from the module on each get() and
 * throwing NullPointerException if it is null.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UploadSecondaryFactory implements Factory<MainPresenter> {
    private final UploadModule module;

    public UploadSecondaryFactory(UploadModule contextModule) {
        // Enforced only with assertions enabled; a null module otherwise fails at the first get().
        assert contextModule != null;
        module = contextModule;
    }

    public static Factory<MainPresenter> create(UploadModule contextModule) {
        return new UploadSecondaryFactory(contextModule);
    }

    @Override
    public MainPresenter get() {
        return Preconditions.checkNotNull(module.getSecondary(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

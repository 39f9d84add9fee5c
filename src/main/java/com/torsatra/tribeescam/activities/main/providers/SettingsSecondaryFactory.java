/*
 * Returns the MainPresenter held by a SettingsModule, re-reading it from the module on each get()
 * and throwing NullPointerException if it is null.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsSecondaryFactory implements Factory<MainPresenter> {
    private final SettingsModule module;

    public SettingsSecondaryFactory(SettingsModule contextModule) {
        // Checked only with assertions enabled; a null module otherwise fails with
        // NullPointerException at the first get().
        assert contextModule != null;
        module = contextModule;
    }

    public static Factory<MainPresenter> create(SettingsModule contextModule) {
        return new SettingsSecondaryFactory(contextModule);
    }

    @Override
    public MainPresenter get() {
        return Preconditions.checkNotNull(module.getSecondary(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

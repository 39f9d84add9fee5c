/*
 * Returns the SettingsPresenter held by a SettingsModule. The module stores it in a final field,
 * so every get() on one factory yields the same presenter.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.SettingsContract.SettingsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsPrimaryFactory implements Factory<SettingsPresenter> {
    private final SettingsModule module;

    public SettingsPrimaryFactory(SettingsModule contextModule) {
        assert contextModule != null;
        module = contextModule;
    }

    public static Factory<SettingsPresenter> create(SettingsModule contextModule) {
        return new SettingsPrimaryFactory(contextModule);
    }

    @Override
    public SettingsPresenter get() {
        // Throws NullPointerException with this message if the module was built with a null
        // presenter.
        return Preconditions.checkNotNull(module.getPrimary(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Factory that returns the AccountView held by SettingsModule on each get call. It fails with
 * NullPointerException if the module was built with a null view.
 */
package com.torsatra.tribeescam.activities.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_ProvideViewFactory
    implements Factory<SettingsContract.AccountView>
{
    private final SettingsModule module;

    public SettingsModule_ProvideViewFactory(SettingsModule module)
    {
        assert module != null;
        this.module = module;
    }

    @Override
    public SettingsContract.AccountView get()
    {
        // A null view is caught here, when the view is first requested, not when the module is
        // built.
        return Preconditions.checkNotNull(
                module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SettingsContract.AccountView> create(SettingsModule module)
    {
        return new SettingsModule_ProvideViewFactory(module);
    }
}

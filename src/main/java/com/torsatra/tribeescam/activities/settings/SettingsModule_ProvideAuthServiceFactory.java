/*
 * Factory that gets the SchedulerProvider from SettingsModule.provideAuthService on every get
 * call. If the module returns null, it throws NullPointerException with a fixed message.
 */
package com.torsatra.tribeescam.activities.settings;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_ProvideAuthServiceFactory implements Factory<SchedulerProvider>
{
    private final SettingsModule module;

    public SettingsModule_ProvideAuthServiceFactory(SettingsModule module)
    {
        assert module != null;
        this.module = module;
    }

    @Override
    public SchedulerProvider get()
    {
        // Nothing is cached here: each get invokes the module method again.
        return Preconditions.checkNotNull(
                module.provideAuthService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SchedulerProvider> create(SettingsModule module)
    {
        return new SettingsModule_ProvideAuthServiceFactory(module);
    }
}

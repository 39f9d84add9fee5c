/*
 * Supplies a ServiceModule's SchedulerProvider through Dagger's Factory. get forwards to
 * provideConfig, which calls getConfig each time instead of keeping a result, so callers see
 * whatever the module returns then.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigProviderFactory implements Factory<SchedulerProvider> {
  private static final boolean $assertionsDisabled = true;
  private final ServiceModule module;

  public ConfigProviderFactory(ServiceModule module) {
    // The flag is true, so a null module passes this check and is stored.
    if ($assertionsDisabled || module != null) {
      this.module = module;
      return;
    }
    throw new AssertionError();
  }

  @Override
  public SchedulerProvider get() {
    return provideConfig();
  }

  public static Factory<SchedulerProvider> create(ServiceModule module) {
    return new ConfigProviderFactory(module);
  }

  public SchedulerProvider provideConfig() {
    // A null from getConfig raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        this.module.getConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

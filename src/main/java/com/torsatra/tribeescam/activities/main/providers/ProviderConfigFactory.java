/*
 * Supplies a ProviderModule's SchedulerProvider as a Dagger Factory. get routes through
 * provideConfig, which asks getConfig anew on every call instead of keeping a result.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProviderConfigFactory implements Factory<SchedulerProvider> {
  private static final boolean $assertionsDisabled = true;
  private final ProviderModule module;

  public ProviderConfigFactory(ProviderModule module) {
    // The flag is true, so this test lets a null module through.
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

  public static Factory<SchedulerProvider> create(ProviderModule module) {
    return new ProviderConfigFactory(module);
  }

  public SchedulerProvider provideConfig() {
    // A null config raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        this.module.getConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Serves a StoreModule's SchedulerProvider through Dagger's Factory. get forwards to
 * provideConfig, which calls getConfig, and so AppSchedulers.getInstance, on each request.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreConfigFactory implements Factory<SchedulerProvider> {
  private static final boolean $assertionsDisabled = true;
  private final StoreModule module;

  public StoreConfigFactory(StoreModule module) {
    // Because the flag is true, any module, null included, is accepted.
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

  public static Factory<SchedulerProvider> create(StoreModule module) {
    return new StoreConfigFactory(module);
  }

  public SchedulerProvider provideConfig() {
    // A null config throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        this.module.getConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

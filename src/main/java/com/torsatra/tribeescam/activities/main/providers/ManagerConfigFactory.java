/*
 * Serves a ManagerModule's SchedulerProvider through Dagger's Factory. get forwards to
 * provideConfig, which calls getConfig, and so AppSchedulers.getInstance, on each request.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerConfigFactory implements Factory<SchedulerProvider> {
  private static final boolean $assertionsDisabled = true;
  private final ManagerModule module;

  public ManagerConfigFactory(ManagerModule module) {
    // With the flag true, this check short-circuits and a null module is stored.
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

  public static Factory<SchedulerProvider> create(ManagerModule module) {
    return new ManagerConfigFactory(module);
  }

  public SchedulerProvider provideConfig() {
    // A null config throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        this.module.getConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Adapts HubModule to Dagger's Factory for SchedulerProvider. Each get() calls getSettings(),
 * which returns AppSchedulers.getInstance(), and throws NullPointerException with the message
 * below if that result is null.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsFactory implements Factory<SchedulerProvider> {
  private final HubModule module;

  public SettingsFactory(HubModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<SchedulerProvider> create(HubModule module) {
    return new SettingsFactory(module);
  }

  @Override
  public SchedulerProvider get() {
    return Preconditions.checkNotNull(
        module.getSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies the SchedulerProvider of a ClientModule as a Dagger Factory. get routes through
 * provideConfig, which calls getConfig, and so AppSchedulers.getInstance, on every request.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientConfigFactory implements Factory<SchedulerProvider> {
  private static final boolean $assertionsDisabled = true;
  private final ClientModule module;

  public ClientConfigFactory(ClientModule module) {
    // With the flag true, any module, null included, is accepted.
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

  public static Factory<SchedulerProvider> create(ClientModule module) {
    return new ClientConfigFactory(module);
  }

  public SchedulerProvider provideConfig() {
    // A null config raises NullPointerException with this text.
    return Preconditions.checkNotNull(
        this.module.getConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

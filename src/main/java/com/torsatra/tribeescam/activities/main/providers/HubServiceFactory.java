/*
 * Adapts HubModule to Dagger's Factory for HubService. Each get() reads getHubService() from the
 * module and checks the result, so a null HubService passed to HubModule throws
 * NullPointerException with the message below.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.HubContract.HubService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HubServiceFactory implements Factory<HubService> {
  private final HubModule module;

  public HubServiceFactory(HubModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<HubService> create(HubModule module) {
    return new HubServiceFactory(module);
  }

  @Override
  public HubService get() {
    return Preconditions.checkNotNull(
        module.getHubService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Adapts HubModule to Dagger's Factory for MainPresenter. Each get() calls getDataService() again
 * and checks the result, so a null given to the HubModule constructor only shows up here, as a
 * NullPointerException carrying the message below.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataServiceFactory implements Factory<MainPresenter> {
  private final HubModule module;

  public DataServiceFactory(HubModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<MainPresenter> create(HubModule module) {
    return new DataServiceFactory(module);
  }

  @Override
  public MainPresenter get() {
    return Preconditions.checkNotNull(
        module.getDataService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

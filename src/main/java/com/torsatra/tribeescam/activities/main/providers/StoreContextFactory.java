/*
 * Exposes the MainPresenter held by a StoreModule as a Dagger Factory. create wraps the module,
 * get delegates to provideContext, and provideContext reads getContext per call without caching.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreContextFactory implements Factory<MainContract.MainPresenter> {
  private static final boolean $assertionsDisabled = true;
  private final StoreModule module;

  public StoreContextFactory(StoreModule module) {
    // With the flag true, this test short-circuits and a null module is stored.
    if ($assertionsDisabled || module != null) {
      this.module = module;
      return;
    }
    throw new AssertionError();
  }

  @Override
  public MainContract.MainPresenter get() {
    return provideContext();
  }

  public static Factory<MainContract.MainPresenter> create(StoreModule module) {
    return new StoreContextFactory(module);
  }

  public MainContract.MainPresenter provideContext() {
    // A null presenter throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        this.module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

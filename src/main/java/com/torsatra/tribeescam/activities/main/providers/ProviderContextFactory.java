/*
 * Hands out the MainPresenter kept by a ProviderModule through Dagger's Factory. create wraps the
 * module, get calls provideContext, and provideContext reads getContext on each request without
 * caching.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProviderContextFactory implements Factory<MainContract.MainPresenter> {
  private static final boolean $assertionsDisabled = true;
  private final ProviderModule module;

  public ProviderContextFactory(ProviderModule module) {
    // Because the flag is true, the module is stored unchecked, null included.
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

  public static Factory<MainContract.MainPresenter> create(ProviderModule module) {
    return new ProviderContextFactory(module);
  }

  public MainContract.MainPresenter provideContext() {
    // A null presenter throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        this.module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Hands out the MainPresenter kept by a ServiceModule as a Dagger Factory. create wraps the
 * module, get calls provideContext, and provideContext reads getContext on every request.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProviderFactory implements Factory<MainContract.MainPresenter> {
  private static final boolean $assertionsDisabled = true;
  private final ServiceModule module;

  public ContextProviderFactory(ServiceModule module) {
    // With the flag true, the condition short-circuits and a null module is kept.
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

  public static Factory<MainContract.MainPresenter> create(ServiceModule module) {
    return new ContextProviderFactory(module);
  }

  public MainContract.MainPresenter provideContext() {
    // A null presenter throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        this.module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

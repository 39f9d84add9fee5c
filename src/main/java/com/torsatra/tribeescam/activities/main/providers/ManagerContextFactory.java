/*
 * Exposes the MainPresenter held by a ManagerModule as a Dagger Factory. create wraps the module,
 * get delegates to provideContext, and provideContext reads getContext per call instead of
 * caching.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerContextFactory implements Factory<MainContract.MainPresenter> {
  private static final boolean $assertionsDisabled = true;
  private final ManagerModule module;

  public ManagerContextFactory(ManagerModule module) {
    // The flag is true, so a null module passes unchecked.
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

  public static Factory<MainContract.MainPresenter> create(ManagerModule module) {
    return new ManagerContextFactory(module);
  }

  public MainContract.MainPresenter provideContext() {
    // A null presenter stops here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        this.module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

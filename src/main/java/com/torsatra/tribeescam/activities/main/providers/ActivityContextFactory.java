/*
 * Hands out the MainPresenter held by a ContextModule as a Dagger Factory. create builds the
 * wrapper, and get goes through provideContext, which reads getContext each time rather than
 * caching it.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityContextFactory implements Factory<MainContract.MainPresenter> {
  private static final boolean $assertionsDisabled = true;
  private final ContextModule module;

  public ActivityContextFactory(ContextModule module) {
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

  public static Factory<MainContract.MainPresenter> create(ContextModule module) {
    return new ActivityContextFactory(module);
  }

  public MainContract.MainPresenter provideContext() {
    // A null presenter stops here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        this.module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

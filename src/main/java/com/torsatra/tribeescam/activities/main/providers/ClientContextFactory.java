/*
 * Exposes the MainPresenter held by a ClientModule through Dagger's Factory. create wraps the
 * module, get forwards to provideContext, and provideContext reads getContext per call.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientContextFactory implements Factory<MainContract.MainPresenter> {
  private static final boolean $assertionsDisabled = true;
  private final ClientModule module;

  public ClientContextFactory(ClientModule module) {
    // The flag is true, so this test never blocks a null module.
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

  public static Factory<MainContract.MainPresenter> create(ClientModule module) {
    return new ClientContextFactory(module);
  }

  public MainContract.MainPresenter provideContext() {
    // A null presenter stops here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        this.module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

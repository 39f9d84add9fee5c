/*
 * Provides the ManagerService stored in a ManagerModule through Dagger's Factory. create builds
 * the wrapper, get calls provideManager, and provideManager fetches getManager on every request,
 * returning the same held instance each time.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.DiscoverStoreContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerProviderFactory implements Factory<DiscoverStoreContract.ManagerService> {
  private static final boolean $assertionsDisabled = true;
  private final ManagerModule module;

  public ManagerProviderFactory(ManagerModule module) {
    // Since the flag is true, the module is stored even when null.
    if ($assertionsDisabled || module != null) {
      this.module = module;
      return;
    }
    throw new AssertionError();
  }

  @Override
  public DiscoverStoreContract.ManagerService get() {
    return provideManager();
  }

  public static Factory<DiscoverStoreContract.ManagerService> create(ManagerModule module) {
    return new ManagerProviderFactory(module);
  }

  public DiscoverStoreContract.ManagerService provideManager() {
    // A null manager throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        this.module.getManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

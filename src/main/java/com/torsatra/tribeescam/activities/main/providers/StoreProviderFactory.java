/*
 * Supplies the DiscoverShopView stored in a StoreModule through Dagger's Factory. create builds
 * the wrapper, get calls provideStore, and provideStore reads getStore on each request, returning
 * the same held instance.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.ToolbarContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreProviderFactory implements Factory<ToolbarContract.DiscoverShopView> {
  private static final boolean $assertionsDisabled = true;
  private final StoreModule module;

  public StoreProviderFactory(StoreModule module) {
    // Since the flag is true, the module is stored even when null.
    if ($assertionsDisabled || module != null) {
      this.module = module;
      return;
    }
    throw new AssertionError();
  }

  @Override
  public ToolbarContract.DiscoverShopView get() {
    return provideStore();
  }

  public static Factory<ToolbarContract.DiscoverShopView> create(StoreModule module) {
    return new StoreProviderFactory(module);
  }

  public ToolbarContract.DiscoverShopView provideStore() {
    // A null view throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        this.module.getStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

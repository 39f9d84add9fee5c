/*
 * Hands out the view held by the module on each get() call, asking the module again every time
 * rather than caching it; a null view raises a NullPointerException instead of being returned.
 */
package com.torsatra.tribeescam.activities.editshop;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditShopModule_ProvideViewFactory implements Factory<ShopContract.ShopInputProductView> {
  private final EditShopModule module;

  public EditShopModule_ProvideViewFactory(EditShopModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ShopContract.ShopInputProductView get() {
    return Preconditions.checkNotNull(
        module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopContract.ShopInputProductView> create(EditShopModule module) {
    return new EditShopModule_ProvideViewFactory(module);
  }
}

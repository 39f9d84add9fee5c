/*
 * Supplies the module's scheduler provider on each get() call, and Preconditions.checkNotNull
 * turns a null result into a NullPointerException; create() only wraps a module in a new factory.
 */
package com.torsatra.tribeescam.activities.editshop;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditShopModule_ProvideSchedulersFactory implements Factory<SchedulerProvider> {
  private final EditShopModule module;

  public EditShopModule_ProvideSchedulersFactory(EditShopModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails later, at get().
    assert module != null;
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return Preconditions.checkNotNull(
        module.getSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SchedulerProvider> create(EditShopModule module) {
    return new EditShopModule_ProvideSchedulersFactory(module);
  }
}

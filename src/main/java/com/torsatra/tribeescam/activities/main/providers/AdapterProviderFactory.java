/*
 * Supplies the FolderPresenter stored in an AdapterModule through Dagger's Factory. create wraps
 * the module, get calls provideAdapter, and provideAdapter reads getAdapter on each request,
 * returning the same held instance.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.FolderContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdapterProviderFactory implements Factory<FolderContract.FolderPresenter> {
  private static final boolean $assertionsDisabled = true;
  private final AdapterModule module;

  public AdapterProviderFactory(AdapterModule module) {
    // The true flag short-circuits this test, so a null module is kept.
    if ($assertionsDisabled || module != null) {
      this.module = module;
      return;
    }
    throw new AssertionError();
  }

  @Override
  public FolderContract.FolderPresenter get() {
    return provideAdapter();
  }

  public static Factory<FolderContract.FolderPresenter> create(AdapterModule module) {
    return new AdapterProviderFactory(module);
  }

  public FolderContract.FolderPresenter provideAdapter() {
    // Throws NullPointerException with this message if the adapter is null.
    return Preconditions.checkNotNull(
        this.module.getAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies the HelperUtil stored in a HelperModule as a Dagger Factory. create builds the wrapper,
 * get calls provideHelper, and provideHelper reads getHelper every time, returning the same held
 * instance.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.FileGridContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelperProviderFactory implements Factory<FileGridContract.HelperUtil> {
  private static final boolean $assertionsDisabled = true;
  private final HelperModule module;

  public HelperProviderFactory(HelperModule module) {
    // The true flag short-circuits this test, so even a null module is stored.
    if ($assertionsDisabled || module != null) {
      this.module = module;
      return;
    }
    throw new AssertionError();
  }

  @Override
  public FileGridContract.HelperUtil get() {
    return provideHelper();
  }

  public static Factory<FileGridContract.HelperUtil> create(HelperModule module) {
    return new HelperProviderFactory(module);
  }

  public FileGridContract.HelperUtil provideHelper() {
    // A null helper raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        this.module.getHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

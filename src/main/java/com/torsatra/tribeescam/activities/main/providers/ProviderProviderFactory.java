/*
 * Supplies the FavouritesRepository stored in a ProviderModule through Dagger's Factory. create
 * builds the wrapper, get delegates to provideProvider, and provideProvider reads getProvider on
 * every call, handing back the same instance the module holds.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.FileListContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProviderProviderFactory implements Factory<FileListContract.FavouritesRepository> {
  private static final boolean $assertionsDisabled = true;
  private final ProviderModule module;

  public ProviderProviderFactory(ProviderModule module) {
    // With the flag true, the condition short-circuits and a null module is kept.
    if ($assertionsDisabled || module != null) {
      this.module = module;
      return;
    }
    throw new AssertionError();
  }

  @Override
  public FileListContract.FavouritesRepository get() {
    return provideProvider();
  }

  public static Factory<FileListContract.FavouritesRepository> create(ProviderModule module) {
    return new ProviderProviderFactory(module);
  }

  public FileListContract.FavouritesRepository provideProvider() {
    // A null repository throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        this.module.getProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

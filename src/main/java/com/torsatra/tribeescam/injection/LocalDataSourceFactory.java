/*
 * Supplies DataSources.LocalDataSource to the Dagger graph: get() takes a Context from
 * contextProvider and passes it to RepositoryModule.provideLocalDataSource.
 */
package com.torsatra.tribeescam.injection;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalDataSourceFactory implements Factory<DataSources.LocalDataSource> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public LocalDataSourceFactory(RepositoryModule module, Provider<Context> contextProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails only once get() uses it.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<DataSources.LocalDataSource> create(
      RepositoryModule module, Provider<Context> contextProvider) {
    return new LocalDataSourceFactory(module, contextProvider);
  }

  @Override
  public DataSources.LocalDataSource get() {
    // Every call builds a new local data source; a null result throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.provideLocalDataSource(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

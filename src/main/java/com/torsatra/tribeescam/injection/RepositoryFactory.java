/*
 * Builds RepositoryImpl from the two data-source providers, and is the last link AppComponentImpl
 * chains after the api-service and local-data-source factories.
 */
package com.torsatra.tribeescam.injection;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<RepositoryImpl> {
  private final Provider<DataSources.ApiService> apiServiceProvider;

  private final Provider<DataSources.LocalDataSource> localDataSourceProvider;

  public RepositoryFactory(
      Provider<DataSources.ApiService> apiServiceProvider,
      Provider<DataSources.LocalDataSource> localDataSourceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert localDataSourceProvider != null;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  public static Factory<RepositoryImpl> create(
      Provider<DataSources.ApiService> apiServiceProvider,
      Provider<DataSources.LocalDataSource> localDataSourceProvider) {
    return new RepositoryFactory(apiServiceProvider, localDataSourceProvider);
  }

  @Override
  public RepositoryImpl get() {
    // Each call constructs a new RepositoryImpl; one shared instance per component comes only from
    // the DoubleCheck wrapper in AppComponentImpl. Resolving both providers here means the data
    // sources are first created when the repository is first requested.
    return new RepositoryImpl(apiServiceProvider.get(), localDataSourceProvider.get());
  }
}

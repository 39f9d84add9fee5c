/*
 * Wires the dependency graph once, in initialize(): a Context provider feeds the api-service and
 * local-data-source factories, and both feed the repository factory. Each of the three is wrapped
 * in DoubleCheck, so within one component every get() after the first returns the same instance.
 * As a result, repository() always yields one shared RepositoryImpl. Builder must receive an
 * AppModule before build().
 */
package com.torsatra.tribeescam.injection;

import android.content.Context;

import com.torsatra.tribeescam.AppModule;
import com.torsatra.tribeescam.ContextFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class AppComponentImpl implements AppComponent {
  private Provider<Context> contextProvider;

  private Provider<DataSources.ApiService> apiServiceProvider;

  private Provider<DataSources.LocalDataSource> localDataSourceProvider;

  private Provider<RepositoryImpl> repositoryProvider;

  private AppComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.contextProvider = ContextFactory.create(builder.app);

    // Both data sources share one contextProvider and RepositoryModule, and DoubleCheck caches
    // each result, so each provide method runs once, on first use.
    this.apiServiceProvider =
        DoubleCheck.provider(ApiServiceFactory.create(builder.repositoryModule, contextProvider));

    this.localDataSourceProvider =
        DoubleCheck.provider(
            LocalDataSourceFactory.create(builder.repositoryModule, contextProvider));

    this.repositoryProvider =
        DoubleCheck.provider(RepositoryFactory.create(apiServiceProvider, localDataSourceProvider));
  }

  @Override
  public RepositoryImpl repository() {
    return repositoryProvider.get();
  }

  public static final class Builder {
    private RepositoryModule repositoryModule;

    private AppModule app;

    private Builder() {}

    public AppComponent build() {
      // app is required, so build() without a prior setApp() throws here before any provider is
      // made.
      if (app == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Builder has no setter for repositoryModule, so the first build() supplies a fresh
      // RepositoryModule.
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      return new AppComponentImpl(this);
    }

    public Builder setApp(AppModule app) {
      this.app = Preconditions.checkNotNull(app);
      return this;
    }
  }
}

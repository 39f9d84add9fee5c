/*
 * Sets up injection of a DiscoverFragment through the ItemInjector interface. A Builder collects a
 * HubModule and an AppComponent, and build() creates the component only when both are present.
 * initialize creates the providers in the order they depend on each other: HubModule-backed hub,
 * data and settings providers plus the AppComponent repository feed DiscoverPresenterFactory. That
 * presenter provider alone feeds the fragment's members injector.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.DiscoverFragment;
import com.torsatra.tribeescam.activities.main.DiscoverFragmentMembersInjector;
import com.torsatra.tribeescam.activities.main.DiscoverPresenter;
import com.torsatra.tribeescam.activities.main.DiscoverPresenterFactory;
import com.torsatra.tribeescam.activities.main.DiscoverPresenterMembersInjector;
import com.torsatra.tribeescam.activities.main.contract.HubContract.HubService;
import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class FoldersComponentImpl implements ItemInjector {
  private MembersInjector<DiscoverPresenter> lazyPresenterInjector;

  /**
   * Backed by the anonymous Factory in initialize, which asks the AppComponent for its repository
   * on every get().
   */
  private Provider<RepositoryImpl> preferencesProvider;

  private Provider<HubService> hubServiceProvider;

  private Provider<MainPresenter> dataServiceProvider;

  private Provider<SchedulerProvider> settingsProvider;

  private Provider<DiscoverPresenter> presenterProvider;

  private MembersInjector<DiscoverFragment> fragmentInjector;

  private FoldersComponentImpl(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Needs no builder state, so it is created first; it is the first argument to
    // DiscoverPresenterFactory.create below.
    this.lazyPresenterInjector = DiscoverPresenterMembersInjector.create();
    this.preferencesProvider = new Factory<RepositoryImpl>(){
      private final AppComponent appComponent = builder.appModule;
      @Override
      public RepositoryImpl get() {  
        return checkNotNull(
            appComponent.repository(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // HubServiceFactory, DataServiceFactory and SettingsFactory all wrap the same HubModule
    // instance, taken from the builder at this moment.
    this.hubServiceProvider = HubServiceFactory.create(builder.module);
    this.dataServiceProvider = DataServiceFactory.create(builder.module);
    this.settingsProvider = SettingsFactory.create(builder.module);
    this.presenterProvider =
        DiscoverPresenterFactory.create(
            lazyPresenterInjector,
            preferencesProvider,
            hubServiceProvider,
            dataServiceProvider,
            settingsProvider);
    // Built last because it needs presenterProvider, which is assigned just above.
    this.fragmentInjector =
        DiscoverFragmentMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(DiscoverFragment networkActivity) {  
    fragmentInjector.injectMembers(networkActivity);
  }

  public static final class Builder {
    private HubModule module;

    private AppComponent appModule;

    private Builder() {  
    }

    public Builder hubModule(HubModule module) {  
      this.module = checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appModule) {  
      this.appModule = checkNotNull(appModule);
      return this;
    }

    public ItemInjector build() {  
      // HubModule is checked before AppComponent, so a builder with neither set names HubModule in
      // the IllegalStateException.
      if (module == null) {
        throw new IllegalStateException(HubModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new FoldersComponentImpl(this);
    }
  }
}

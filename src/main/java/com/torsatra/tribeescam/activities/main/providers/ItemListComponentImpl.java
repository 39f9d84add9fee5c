/*
 * Builds the dependency graph for DiscoverStoreFragment and exposes it through the
 * MainScreenInjector interface. Builder requires a ManagerModule and an AppComponent. initialize
 * then chains a repository provider from AppComponent.repository() and three providers from the
 * ManagerModule into DiscoverStorePresenterFactory. Its presenter provider feeds the fragment
 * members injector. inject(target) is the single public operation after build().
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.DiscoverStoreFragmentMembersInjector;
import com.torsatra.tribeescam.activities.main.DiscoverStorePresenterFactory;
import com.torsatra.tribeescam.activities.main.DiscoverStorePresenterMembersInjector;
import com.torsatra.tribeescam.activities.main.contract.DiscoverStoreContract.ManagerService;
import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class ItemListComponentImpl implements MainScreenInjector {
  private Provider<com.torsatra.tribeescam.activities.main.DiscoverStorePresenter> presenterProvider;

  private Provider<RepositoryImpl> clientProvider;

  private Provider<ManagerService> hubServiceProvider;

  private Provider<MainPresenter> dataServiceProvider;

  private Provider<SchedulerProvider> settingsProvider;

  private MembersInjector<com.torsatra.tribeescam.activities.main.DiscoverStorePresenter>
      discoverStorePresenterMembersInjector;

  private MembersInjector<com.torsatra.tribeescam.activities.main.DiscoverStoreFragment>
      discoverStoreFragmentMembersInjector;

  /**
   * The assert is checked only when assertions are enabled; builder always arrives from build()
   * and is never null.
   */
  private ItemListComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.discoverStorePresenterMembersInjector =
        DiscoverStorePresenterMembersInjector.create();

    // Keeps the AppComponent from the builder when initialize runs and calls repository() on every
    // get(). A null result throws NullPointerException with the message below, not a silent null.
    this.clientProvider = new dagger.internal.Factory<RepositoryImpl>() {
      private final AppComponent appComponent = builder.appModule;

      @Override
      public RepositoryImpl get() {
        return Preconditions.checkNotNull(
            appComponent.repository(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // The ManagerService, MainPresenter and SchedulerProvider providers all wrap the same
    // ManagerModule from managerModule().
    this.hubServiceProvider = ManagerProviderFactory.create(builder.module);

    this.dataServiceProvider = ManagerContextFactory.create(builder.module);

    this.settingsProvider = ManagerConfigFactory.create(builder.module);

    // This must follow the four assignments above, since their current values are passed in and an
    // unassigned field would be null.
    this.presenterProvider =
        DiscoverStorePresenterFactory.create(
            discoverStorePresenterMembersInjector,
            clientProvider,
            hubServiceProvider,
            dataServiceProvider,
            settingsProvider);

    // Needs presenterProvider, so it is built last; inject uses only this field.
    this.discoverStoreFragmentMembersInjector =
        DiscoverStoreFragmentMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(com.torsatra.tribeescam.activities.main.DiscoverStoreFragment target) {
    discoverStoreFragmentMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private ManagerModule module;

    private AppComponent appModule;

    private Builder() {}

    public Builder managerModule(ManagerModule module) {
      // A null argument throws NullPointerException here, right away.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * IllegalStateException signals a setter that was never called. For example,
     * builder().managerModule(m).build() throws "com.torsatra.tribeescam.injection.AppComponent
     * must be set".
     */
    public MainScreenInjector build() {
      if (module == null) {
        throw new IllegalStateException(ManagerModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ItemListComponentImpl(this);
    }
  }
}

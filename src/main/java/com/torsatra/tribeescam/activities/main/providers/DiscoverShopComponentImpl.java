/*
 * Builds the dependency graph for DiscoverShopFragment. The Builder must receive both a
 * StoreModule and an AppComponent before build() will construct the component. initialize then
 * creates a provider for the RepositoryImpl from the AppComponent and three providers from the
 * StoreModule. It feeds all four into DiscoverShopPresenterFactory and wraps the resulting
 * presenter provider in the fragment's members injector. inject(target) is the only public entry
 * once the component exists.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.DiscoverShopFragment;
import com.torsatra.tribeescam.activities.main.DiscoverShopFragmentMembersInjector;
import com.torsatra.tribeescam.activities.main.DiscoverShopPresenterFactory;
import com.torsatra.tribeescam.activities.main.DiscoverShopPresenterMembersInjector;
import com.torsatra.tribeescam.activities.main.contract.ToolbarContract.DiscoverShopView;
import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class DiscoverShopComponentImpl implements DiscoverShopInjector {
  private Provider<com.torsatra.tribeescam.activities.main.DiscoverShopPresenter> presenterProvider;

  private Provider<RepositoryImpl> clientProvider;

  private Provider<DiscoverShopView> hubServiceProvider;

  private Provider<MainPresenter> dataServiceProvider;

  private Provider<SchedulerProvider> settingsProvider;

  private MembersInjector<com.torsatra.tribeescam.activities.main.DiscoverShopPresenter>
      discoverShopPresenterMembersInjector;

  private MembersInjector<DiscoverShopFragment> discoverShopFragmentMembersInjector;

  /**
   * Private, so build() is the only way in; by that point both builder fields have passed their
   * null checks.
   */
  private DiscoverShopComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.discoverShopPresenterMembersInjector =
        DiscoverShopPresenterMembersInjector.create();

    // Anonymous adapter that asks the AppComponent for its repository on every get() instead of
    // storing a value. A null repository throws NullPointerException rather than being passed on
    // to the presenter.
    this.clientProvider = new dagger.internal.Factory<RepositoryImpl>() {
      private final AppComponent appComponent = builder.appModule;

      @Override
      public RepositoryImpl get() {
        return Preconditions.checkNotNull(
            appComponent.repository(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // The view, MainPresenter and SchedulerProvider providers below all wrap the same StoreModule
    // instance given to storeModule().
    this.hubServiceProvider = StoreProviderFactory.create(builder.module);

    this.dataServiceProvider = StoreContextFactory.create(builder.module);

    this.settingsProvider = StoreConfigFactory.create(builder.module);

    // The order matters: each provider field passed here is read at this point. If any of them
    // were assigned after this line, the factory would receive null.
    this.presenterProvider =
        DiscoverShopPresenterFactory.create(
            discoverShopPresenterMembersInjector,
            clientProvider,
            hubServiceProvider,
            dataServiceProvider,
            settingsProvider);

    this.discoverShopFragmentMembersInjector =
        DiscoverShopFragmentMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(DiscoverShopFragment target) {
    // Fills the fragment's injected members using the chain built in initialize. The target is
    // passed straight through with no null check here.
    discoverShopFragmentMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private StoreModule module;

    private AppComponent appModule;

    private Builder() {}

    public Builder storeModule(StoreModule module) {
      // Preconditions.checkNotNull throws NullPointerException at once, so a null module fails
      // here rather than in build().
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * The two checks are independent. If neither setter was called, the StoreModule message is
     * thrown first because it is tested first.
     */
    public DiscoverShopInjector build() {
      if (module == null) {
        throw new IllegalStateException(StoreModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DiscoverShopComponentImpl(this);
    }
  }
}

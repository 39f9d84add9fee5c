/*
 * Assembles injection for a GoodwillFragment and exposes it as a ProfileInjector. A Builder
 * gathers a ServiceModule and an AppComponent, and build() refuses to proceed without either.
 * initialize then links providers in dependency order: the repository from the AppComponent, three
 * providers from the ServiceModule, an InvitesPresenter provider built from those, and finally the
 * fragment's members injector over that presenter provider. Each inject call only delegates to
 * that injector.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.GoodwillFragment;
import com.torsatra.tribeescam.activities.main.GoodwillFragmentMembersInjector;
import com.torsatra.tribeescam.activities.main.InvitesPresenter;
import com.torsatra.tribeescam.activities.main.InvitesPresenterFactory;
import com.torsatra.tribeescam.activities.main.InvitesPresenterMembersInjector;
import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.activities.main.contract.ServiceContract.ServiceClient;
import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class ArtistDetailComponentImpl implements ProfileInjector {
  private MembersInjector<InvitesPresenter> lazyPresenterInjector;

  private Provider<RepositoryImpl> preferencesProvider;

  private Provider<ServiceClient> serviceProvider;

  private Provider<MainPresenter> contextProvider;

  private Provider<SchedulerProvider> configProvider;

  private Provider<InvitesPresenter> presenterProvider;

  /**
   * Created last in initialize and the only state inject reads; it receives presenterProvider and
   * nothing else.
   */
  private MembersInjector<GoodwillFragment> fragmentInjector;

  private ArtistDetailComponentImpl(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // InvitesPresenterMembersInjector.create() takes no module or component, so this injector
    // depends on nothing the Builder supplies.
    this.lazyPresenterInjector = InvitesPresenterMembersInjector.create();
    this.preferencesProvider = new Factory<RepositoryImpl>(){
      private final AppComponent appComponent = builder.appModule;
      // Each call goes back to appComponent.repository(); a null there becomes a
      // NullPointerException carrying the message below instead of a null reaching the presenter
      // factory.
      @Override
      public RepositoryImpl get() {  
        return checkNotNull(
            appComponent.repository(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.serviceProvider = ServiceProviderFactory2.create(builder.module);
    this.contextProvider = ContextProviderFactory.create(builder.module);
    this.configProvider = ConfigProviderFactory.create(builder.module);
    // Argument order follows InvitesPresenterFactory.create's parameters; the four providers it
    // takes are all assigned above, so none is still null here.
    this.presenterProvider =
        InvitesPresenterFactory.create(
            lazyPresenterInjector,
            preferencesProvider,
            serviceProvider,
            contextProvider,
            configProvider);
    this.fragmentInjector =
        GoodwillFragmentMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(GoodwillFragment networkActivity) {  
    fragmentInjector.injectMembers(networkActivity);
  }

  public static final class Builder {
    private ServiceModule module;

    private AppComponent appModule;

    private Builder() {  
    }

    public Builder serviceModule(ServiceModule module) {  
      // Rejects null right away with NullPointerException, before build() is ever reached.
      this.module = checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appModule) {  
      this.appModule = checkNotNull(appModule);
      return this;
    }

    public ProfileInjector build() {  
      // With both fields unset this check fires first, so the message names ServiceModule's
      // canonical name and not AppComponent's.
      if (module == null) {
        throw new IllegalStateException(ServiceModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ArtistDetailComponentImpl(this);
    }
  }
}

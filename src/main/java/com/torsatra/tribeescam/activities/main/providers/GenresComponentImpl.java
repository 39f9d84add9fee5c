/*
 * Injects a ConnectRequestsFragment through ConnectRequestsFragmentInjector, with FragmentModule
 * as the module. The Builder takes a FragmentModule and an AppComponent; build() demands both and
 * calls the private constructor, which runs initialize once. RepositoryProviderFactory,
 * ModelProviderFactory and ServiceProviderFactory read the module's SyncPresenter, its
 * MainPresenter and the AppSchedulers instance on every get(). Together with the AppComponent
 * repository they feed ConnectRequestsPresenter_Factory, whose provider is the only input to the
 * fragment's members injector.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.ConnectRequestsFragment;
import com.torsatra.tribeescam.activities.main.ConnectRequestsFragment_MembersInjector;
import com.torsatra.tribeescam.activities.main.ConnectRequestsPresenter;
import com.torsatra.tribeescam.activities.main.ConnectRequestsPresenter_Factory;
import com.torsatra.tribeescam.activities.main.ConnectRequestsPresenter_MembersInjector;
import com.torsatra.tribeescam.activities.main.contract.SyncContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class GenresComponentImpl implements ConnectRequestsFragmentInjector {
  private MembersInjector<ConnectRequestsPresenter> lazyPresenterInjector;

  private Provider<RepositoryImpl> preferencesProvider;

  /**
   * This holds SyncContract's SyncPresenter, which FragmentModule returns. It is not the imported
   * ConnectRequestsPresenter class built for the fragment.
   */
  private Provider<SyncContract.SyncPresenter> repositoryProvider;

  /**
   * Yields exactly the MainPresenter passed to the FragmentModule constructor, via
   * ModelProviderFactory.
   */
  private Provider<MainPresenter> modelProvider;

  /**
   * Resolves to AppSchedulers.getInstance() through ServiceProviderFactory and FragmentModule, and
   * asks again on each get().
   */
  private Provider<SchedulerProvider> serviceProvider;

  private Provider<ConnectRequestsPresenter> presenterProvider;

  private MembersInjector<ConnectRequestsFragment> fragmentInjector;

  private GenresComponentImpl(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.lazyPresenterInjector = ConnectRequestsPresenter_MembersInjector.create();
    this.preferencesProvider = new Factory<RepositoryImpl>(){
      // Copied from the builder once. Later appComponent calls do not reach this component.
      private final AppComponent appComponent = builder.appModule;
      @Override
      public RepositoryImpl get() {  
        return checkNotNull(
            appComponent.repository(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // These factories defer to FragmentModule's getters at get() time, so a null passed to the
    // FragmentModule constructor is not caught here but later, as a NullPointerException.
    this.repositoryProvider = RepositoryProviderFactory.create(builder.module);
    this.modelProvider = ModelProviderFactory.create(builder.module);
    this.serviceProvider = ServiceProviderFactory.create(builder.module);
    // The order is fixed: all five arguments are read now, so this must follow the assignments
    // above.
    this.presenterProvider =
        ConnectRequestsPresenter_Factory.create(
            lazyPresenterInjector,
            preferencesProvider,
            repositoryProvider,
            modelProvider,
            serviceProvider);
    this.fragmentInjector =
        ConnectRequestsFragment_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(ConnectRequestsFragment networkActivity) {  
    // Each call delegates to the single fragmentInjector built in initialize.
    fragmentInjector.injectMembers(networkActivity);
  }

  public static final class Builder {
    private FragmentModule module;

    private AppComponent appModule;

    private Builder() {  
    }

    public Builder fragmentModule(FragmentModule module) {  
      this.module = checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appModule) {  
      this.appModule = checkNotNull(appModule);
      return this;
    }

    public ConnectRequestsFragmentInjector build() {  
      // FragmentModule is checked first, so with neither setter called the message is
      // com.torsatra.tribeescam.activities.main.providers.FragmentModule must be set.
      if (module == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new GenresComponentImpl(this);
    }
  }
}

/*
 * Builds injection for a ConnectChatFragment behind ConnectChatFragmentInjector. The Builder
 * gathers an UploadModule and an AppComponent; build() throws IllegalStateException when either is
 * missing and otherwise runs initialize once through the private constructor.
 * UploadPrimaryFactory, UploadSecondaryFactory and UploadServiceFactory wrap the module, and an
 * anonymous Factory reads the AppComponent repository. ConnectChatPresenter_Factory joins them
 * with a members injector, and the resulting presenter provider is what the fragment injector
 * uses.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.ConnectChatFragment;
import com.torsatra.tribeescam.activities.main.ConnectChatFragment_MembersInjector;
import com.torsatra.tribeescam.activities.main.ConnectChatPresenter;
import com.torsatra.tribeescam.activities.main.ConnectChatPresenter_Factory;
import com.torsatra.tribeescam.activities.main.ConnectChatPresenter_MembersInjector;
import com.torsatra.tribeescam.activities.main.contract.UploadContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class SongsComponentImpl implements ConnectChatFragmentInjector {
  private MembersInjector<ConnectChatPresenter> lazyPresenterInjector;

  /**
   * Filled by the anonymous Factory in initialize, which caches nothing and queries the
   * AppComponent whenever get() is called.
   */
  private Provider<RepositoryImpl> preferencesProvider;

  /**
   * This is UploadContract's UploadPresenter (the fragment), not the imported ConnectChatPresenter
   * class that presenterProvider yields.
   */
  private Provider<UploadContract.UploadPresenter> primaryProvider;

  private Provider<MainPresenter> secondaryProvider;

  private Provider<SchedulerProvider> serviceProvider;

  private Provider<ConnectChatPresenter> presenterProvider;

  private MembersInjector<ConnectChatFragment> fragmentInjector;

  private SongsComponentImpl(Builder builder) {  
    // Enforced only when assertions are enabled; build() is the only caller and passes this.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.lazyPresenterInjector = ConnectChatPresenter_MembersInjector.create();
    this.preferencesProvider = new Factory<RepositoryImpl>(){
      private final AppComponent appComponent = builder.appModule;
      @Override
      public RepositoryImpl get() {  
        return checkNotNull(
            appComponent.repository(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.primaryProvider = UploadPrimaryFactory.create(builder.module);
    this.secondaryProvider = UploadSecondaryFactory.create(builder.module);
    this.serviceProvider = UploadServiceFactory.create(builder.module);
    // Every argument field was assigned above; reordering these statements would pass null for
    // whichever provider is not yet set.
    this.presenterProvider =
        ConnectChatPresenter_Factory.create(
            lazyPresenterInjector,
            preferencesProvider,
            primaryProvider,
            secondaryProvider,
            serviceProvider);
    this.fragmentInjector =
        ConnectChatFragment_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(ConnectChatFragment networkActivity) {  
    // Forwards to fragmentInjector, the one object that initialize wires to presenterProvider.
    fragmentInjector.injectMembers(networkActivity);
  }

  public static final class Builder {
    private UploadModule module;

    private AppComponent appModule;

    private Builder() {  
    }

    public Builder uploadModule(UploadModule module) {  
      // Null is refused with NullPointerException at once, so build() sees null here only if this
      // setter was never called.
      this.module = checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appModule) {  
      this.appModule = checkNotNull(appModule);
      return this;
    }

    public ConnectChatFragmentInjector build() {  
      if (module == null) {
        throw new IllegalStateException(UploadModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Several build() calls on one builder each make a separate component with its own
      // providers.
      return new SongsComponentImpl(this);
    }
  }
}

/*
 * Wires injection for a ConnectFriendsFragment behind ConnectFriendsFragmentInjector. The Builder
 * takes a SettingsModule and an AppComponent; build() fails with IllegalStateException unless both
 * are set, and then the private constructor runs initialize once. SettingsPrimaryFactory,
 * SettingsSecondaryFactory and SettingsServiceFactory wrap the module, and the AppComponent
 * supplies the repository. ConnectFriendsPresenter_Factory combines all of them with a members
 * injector into the presenter provider that the fragment injector uses.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.ConnectFriendsFragment;
import com.torsatra.tribeescam.activities.main.ConnectFriendsFragment_MembersInjector;
import com.torsatra.tribeescam.activities.main.ConnectFriendsPresenter;
import com.torsatra.tribeescam.activities.main.ConnectFriendsPresenter_Factory;
import com.torsatra.tribeescam.activities.main.ConnectFriendsPresenter_MembersInjector;
import com.torsatra.tribeescam.activities.main.contract.SettingsContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class PlaylistsComponentImpl implements ConnectFriendsFragmentInjector {
  /**
   * Obtained from a create() that takes no arguments, then passed as the first argument of
   * ConnectFriendsPresenter_Factory.create.
   */
  private MembersInjector<ConnectFriendsPresenter> lazyPresenterInjector;

  private Provider<RepositoryImpl> preferencesProvider;

  /**
   * This is SettingsContract's presenter type. The imported ConnectFriendsPresenter class is
   * the one built for the fragment.
   */
  private Provider<SettingsContract.SettingsPresenter> primaryProvider;

  private Provider<MainPresenter> secondaryProvider;

  private Provider<SchedulerProvider> serviceProvider;

  private Provider<ConnectFriendsPresenter> presenterProvider;

  private MembersInjector<ConnectFriendsFragment> fragmentInjector;

  private PlaylistsComponentImpl(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.lazyPresenterInjector = ConnectFriendsPresenter_MembersInjector.create();
    this.preferencesProvider = new Factory<RepositoryImpl>(){
      // Taken from the builder while initialize runs and held for the component's lifetime; this
      // provider never looks at the builder again.
      private final AppComponent appComponent = builder.appModule;
      @Override
      public RepositoryImpl get() {  
        return checkNotNull(
            appComponent.repository(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // Each of the three receives the SettingsModule reference that is in the builder right now.
    this.primaryProvider = SettingsPrimaryFactory.create(builder.module);
    this.secondaryProvider = SettingsSecondaryFactory.create(builder.module);
    this.serviceProvider = SettingsServiceFactory.create(builder.module);
    this.presenterProvider =
        ConnectFriendsPresenter_Factory.create(
            lazyPresenterInjector,
            preferencesProvider,
            primaryProvider,
            secondaryProvider,
            serviceProvider);
    // Depends on presenterProvider, so it must remain the last assignment.
    this.fragmentInjector =
        ConnectFriendsFragment_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(ConnectFriendsFragment networkActivity) {  
    fragmentInjector.injectMembers(networkActivity);
  }

  public static final class Builder {
    private SettingsModule module;

    private AppComponent appModule;

    private Builder() {  
    }

    public Builder settingsModule(SettingsModule module) {  
      this.module = checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appModule) {  
      // Throws NullPointerException on null, so the appModule field is either unset or non-null.
      this.appModule = checkNotNull(appModule);
      return this;
    }

    public ConnectFriendsFragmentInjector build() {  
      // Reached only if settingsModule was never called, since that setter already refuses null.
      if (module == null) {
        throw new IllegalStateException(SettingsModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new PlaylistsComponentImpl(this);
    }
  }
}

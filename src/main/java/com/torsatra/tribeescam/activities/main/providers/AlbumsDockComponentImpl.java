/*
 * Wires the dependencies of an AlbumsDockFragment behind the AlbumsDockFragmentInjector interface.
 * The Builder takes a ListModule and an AppComponent; build() insists on both and hands itself to
 * the private constructor, whose initialize step creates each provider exactly once. Three
 * ListModule factories plus a repository provider read from the AppComponent go into
 * MainPresenterFactory. The resulting FolderListPresenter provider is the sole input of the
 * fragment's members injector.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.AlbumsDockFragment;
import com.torsatra.tribeescam.activities.main.AlbumsDockFragmentMembersInjector;
import com.torsatra.tribeescam.activities.main.FolderListPresenter;
import com.torsatra.tribeescam.activities.main.MainPresenterFactory;
import com.torsatra.tribeescam.activities.main.MainPresenterMembersInjector;
import com.torsatra.tribeescam.activities.main.contract.FavouriteGroupContract.FavouriteGroupPresenter;
import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class AlbumsDockComponentImpl implements AlbumsDockFragmentInjector {
  private MembersInjector<FolderListPresenter> lazyDockInjector;

  private Provider<RepositoryImpl> preferencesProvider;

  private Provider<FavouriteGroupPresenter> dockProvider;

  private Provider<MainPresenter> contentProvider;

  private Provider<SchedulerProvider> imageLoaderProvider;

  private Provider<FolderListPresenter> presenterProvider;

  private MembersInjector<AlbumsDockFragment> fragmentInjector;

  private AlbumsDockComponentImpl(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Passed as the first argument of MainPresenterFactory.create below; this component uses it
    // nowhere else.
    this.lazyDockInjector = MainPresenterMembersInjector.create();
    this.preferencesProvider = new Factory<RepositoryImpl>(){
      // This field initializer runs while initialize executes, which fixes the AppComponent this
      // provider will query for the life of the component.
      private final AppComponent appComponent = builder.appModule;
      @Override
      public RepositoryImpl get() {  
        return checkNotNull(
            appComponent.repository(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // builder.module is passed as a reference value now, so swapping the builder's ListModule
    // after build() leaves these three providers on the old module.
    this.dockProvider = ListPrimaryFactory.create(builder.module);
    this.contentProvider = ListSecondaryFactory.create(builder.module);
    this.imageLoaderProvider = ListServiceFactory.create(builder.module);
    this.presenterProvider =
        MainPresenterFactory.create(
            lazyDockInjector,
            preferencesProvider,
            dockProvider,
            contentProvider,
            imageLoaderProvider);
    this.fragmentInjector =
        AlbumsDockFragmentMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(AlbumsDockFragment fragment) {  
    // Every call reuses the same fragmentInjector, so all fragments injected through one component
    // share its provider chain.
    fragmentInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ListModule module;

    private AppComponent appModule;

    private Builder() {  
    }

    public Builder listModule(ListModule module) {  
      this.module = checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appModule) {  
      this.appModule = checkNotNull(appModule);
      return this;
    }

    public AlbumsDockFragmentInjector build() {  
      // ListModule is tested before AppComponent, so a builder that is missing both reports only
      // ListModule.
      if (module == null) {
        throw new IllegalStateException(ListModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AlbumsDockComponentImpl(this);
    }
  }
}

/*
 * Builds the object graph that injects an AlbumsAllFragment. A Builder collects an AdapterModule
 * and an AppComponent, build() rejects either one if it is missing, and the private constructor
 * runs initialize once. initialize chains the providers: the AppComponent repository and three
 * AdapterModule-backed providers feed ActivityPresenterFactory, and that presenter provider in
 * turn feeds the fragment's members injector. inject then hands each fragment to that injector, so
 * every injection uses the graph fixed at build time.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.AlbumsAllFragment;
import com.torsatra.tribeescam.activities.main.AlbumsAllFragmentMembersInjector;
import com.torsatra.tribeescam.activities.main.ActivityPresenterFactory;
import com.torsatra.tribeescam.activities.main.ActivityPresenterMembersInjector;
import com.torsatra.tribeescam.activities.main.FavouriteFoldersPresenter;
import com.torsatra.tribeescam.activities.main.contract.FolderContract.FolderPresenter;
import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class AlbumsAllComponentImpl implements AlbumsAllComponent {
  private MembersInjector<FavouriteFoldersPresenter> lazyMainInjector;

  private Provider<RepositoryImpl> preferencesProvider;

  private Provider<FolderPresenter> albumsProvider;

  private Provider<MainPresenter> contentProvider;

  private Provider<SchedulerProvider> imageLoaderProvider;

  private Provider<FavouriteFoldersPresenter> presenterProvider;

  private MembersInjector<AlbumsAllFragment> fragmentInjector;

  private AlbumsAllComponentImpl(Builder builder) {  
    // Checked only when assertions are enabled; build() is the sole caller and always passes
    // itself, so builder is never null here.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.lazyMainInjector = ActivityPresenterMembersInjector.create();
    this.preferencesProvider = new Factory<RepositoryImpl>(){
      // Copied once here, so a later appComponent call on the same builder does not reach this
      // component.
      private final AppComponent appComponent = builder.appModule;
      // Asks the AppComponent again on every call and caches nothing; a null repository throws
      // NullPointerException with the message below.
      @Override
      public RepositoryImpl get() {  
        return checkNotNull(
            appComponent.repository(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.albumsProvider = AdapterProviderFactory.create(builder.module);
    this.contentProvider = RootSecondaryFactory.create(builder.module);
    this.imageLoaderProvider = RootServiceFactory.create(builder.module);
    // Must come after the four providers above because each field is read at this moment; moving
    // this earlier would pass null instead of a provider.
    this.presenterProvider =
        ActivityPresenterFactory.create(
            lazyMainInjector,
            preferencesProvider,
            albumsProvider,
            contentProvider,
            imageLoaderProvider);
    this.fragmentInjector =
        AlbumsAllFragmentMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(AlbumsAllFragment fragment) {  
    fragmentInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private AdapterModule module;

    private AppComponent appModule;

    private Builder() {  
    }

    public AlbumsAllComponent build() {  
      // The module is checked first, so when neither setter was called the message names only
      // AdapterModule, e.g. com.torsatra.tribeescam.activities.main.providers.AdapterModule must
      // be set.
      if (module == null) {
        throw new IllegalStateException(AdapterModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AlbumsAllComponentImpl(this);
    }

    public Builder adapterModule(AdapterModule module) {  
      // checkNotNull throws NullPointerException at once, so build()'s null test only catches a
      // setter that was never called; a second call replaces the first value.
      this.module = checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appModule) {  
      this.appModule = checkNotNull(appModule);
      return this;
    }
  }
}

/*
 * Builds the dependency graph for MediaFavouritesFragment. A Builder takes a ProviderModule and an
 * AppComponent, and build() refuses to proceed without both. initialize turns them into four
 * providers (repository, FavouritesRepository, MainPresenter, SchedulerProvider). It combines
 * these in FavouritesPresenterFactory and hands the resulting presenter provider to the fragment's
 * members injector. inject(target) then runs that injector.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.FavouritesPresenterFactory;
import com.torsatra.tribeescam.activities.main.FavouritesPresenterMembersInjector;
import com.torsatra.tribeescam.activities.main.MediaFavouritesFragment;
import com.torsatra.tribeescam.activities.main.MediaFavouritesFragmentMembersInjector;
import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.activities.main.contract.FileListContract.FavouritesRepository;
import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class MediaFavouritesComponentImpl implements MediaFavouritesInjector {
  private Provider<com.torsatra.tribeescam.activities.main.FavouritesPresenter> presenterProvider;

  private Provider<RepositoryImpl> clientProvider;

  private Provider<FavouritesRepository> hubServiceProvider;

  private Provider<MainPresenter> dataServiceProvider;

  private Provider<SchedulerProvider> settingsProvider;

  private MembersInjector<com.torsatra.tribeescam.activities.main.FavouritesPresenter>
      favouritesPresenterMembersInjector;

  private MembersInjector<MediaFavouritesFragment> mediaFavouritesFragmentMembersInjector;

  /**
   * Reached only via build(), which passes itself; the assert fires only with assertions enabled.
   */
  private MediaFavouritesComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.favouritesPresenterMembersInjector =
        FavouritesPresenterMembersInjector.create();

    // Captures the AppComponent from the builder when initialize runs, then calls repository() on
    // every get(). A null return raises NullPointerException with the message below.
    this.clientProvider = new dagger.internal.Factory<RepositoryImpl>() {
      private final AppComponent appComponent = builder.appModule;

      @Override
      public RepositoryImpl get() {
        return Preconditions.checkNotNull(
            appComponent.repository(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // The three providers below share the one ProviderModule passed to providerModule().
    this.hubServiceProvider = ProviderProviderFactory.create(builder.module);

    this.dataServiceProvider = ProviderContextFactory.create(builder.module);

    this.settingsProvider = ProviderConfigFactory.create(builder.module);

    // Must follow the four provider assignments, since the factory receives the fields' current
    // values and an unassigned one would be null.
    this.presenterProvider =
        FavouritesPresenterFactory.create(
            favouritesPresenterMembersInjector,
            clientProvider,
            hubServiceProvider,
            dataServiceProvider,
            settingsProvider);

    // Created last because it consumes presenterProvider; inject relies on it being set.
    this.mediaFavouritesFragmentMembersInjector =
        MediaFavouritesFragmentMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(MediaFavouritesFragment target) {
    mediaFavouritesFragmentMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private ProviderModule module;

    private AppComponent appModule;

    private Builder() {}

    public Builder providerModule(ProviderModule module) {
      // Fails fast with NullPointerException on null, before build() is reached.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * If neither setter was called, the ProviderModule message is thrown first. If only
     * providerModule() was called, the message is "com.torsatra.tribeescam.injection.AppComponent
     * must be set".
     */
    public MediaFavouritesInjector build() {
      if (module == null) {
        throw new IllegalStateException(ProviderModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MediaFavouritesComponentImpl(this);
    }
  }
}

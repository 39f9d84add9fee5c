/*
 * Builds injection for an AlbumsInvitesFragment behind AlbumsInvitesFragmentInjector. The Builder
 * takes a DetailModule and an AppComponent; build() checks both and passes itself to the private
 * constructor, which calls initialize exactly once. There, DetailPrimaryFactory,
 * DetailSecondaryFactory and DetailServiceFactory wrap the DetailModule, and an anonymous Factory
 * reads the repository from the AppComponent. All four, plus a members injector, go into
 * AlbumsInvitesPresenterFactory, and the fragment's injector receives only that presenter
 * provider.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.AlbumsInvitesFragment;
import com.torsatra.tribeescam.activities.main.AlbumsInvitesFragmentMembersInjector;
import com.torsatra.tribeescam.activities.main.AlbumsInvitesPresenter;
import com.torsatra.tribeescam.activities.main.AlbumsInvitesPresenterFactory;
import com.torsatra.tribeescam.activities.main.AlbumsInvitesPresenterMembersInjector;
import com.torsatra.tribeescam.activities.main.contract.FolderListContract.ListPresenter;
import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class ArtistsComponentImpl implements AlbumsInvitesFragmentInjector {
  private MembersInjector<AlbumsInvitesPresenter> lazyPresenterInjector;

  private Provider<RepositoryImpl> preferencesProvider;

  private Provider<ListPresenter> primaryProvider;

  private Provider<MainPresenter> secondaryProvider;

  private Provider<SchedulerProvider> serviceProvider;

  private Provider<AlbumsInvitesPresenter> presenterProvider;

  private MembersInjector<AlbumsInvitesFragment> fragmentInjector;

  private ArtistsComponentImpl(Builder builder) {  
    // Assertions are off unless the JVM enables them; the real guarantee comes from build(), the
    // sole caller, which passes this.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.lazyPresenterInjector = AlbumsInvitesPresenterMembersInjector.create();
    this.preferencesProvider = new Factory<RepositoryImpl>(){
      // Read from the builder once. A later appComponent call on that builder does not change it.
      private final AppComponent appComponent = builder.appModule;
      @Override
      public RepositoryImpl get() {  
        return checkNotNull(
            appComponent.repository(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // build() has already checked builder.module for null, and the setter refuses null, so these
    // three factories always receive a DetailModule.
    this.primaryProvider = DetailPrimaryFactory.create(builder.module);
    this.secondaryProvider = DetailSecondaryFactory.create(builder.module);
    this.serviceProvider = DetailServiceFactory.create(builder.module);
    // The provider fields are read here at call time; this block must stay after the four
    // assignments above or it would hand null to the factory.
    this.presenterProvider =
        AlbumsInvitesPresenterFactory.create(
            lazyPresenterInjector,
            preferencesProvider,
            primaryProvider,
            secondaryProvider,
            serviceProvider);
    this.fragmentInjector =
        AlbumsInvitesFragmentMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(AlbumsInvitesFragment networkActivity) {  
    // All calls share the one fragmentInjector created in initialize; this method rebuilds nothing
    // per fragment.
    fragmentInjector.injectMembers(networkActivity);
  }

  public static final class Builder {
    private DetailModule module;

    private AppComponent appModule;

    private Builder() {  
    }

    public Builder detailModule(DetailModule module) {  
      this.module = checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appModule) {  
      // Each call overwrites the previous AppComponent; only the value present when build() runs
      // is captured.
      this.appModule = checkNotNull(appModule);
      return this;
    }

    public AlbumsInvitesFragmentInjector build() {  
      if (module == null) {
        throw new IllegalStateException(DetailModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ArtistsComponentImpl(this);
    }
  }
}

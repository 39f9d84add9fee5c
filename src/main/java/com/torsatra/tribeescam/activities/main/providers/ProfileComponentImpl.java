/*
 * Builds the dependency graph for ProfileFragment. Builder gathers a SearchModule and an
 * AppComponent, and build() rejects either one if missing. initialize creates a repository
 * provider from the AppComponent and three providers from the SearchModule. It passes them to
 * ProfilePresenterFactory and wraps the ProfilePresenter provider in the fragment members
 * injector. inject(target) runs that injector on the fragment.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.ProfileFragment;
import com.torsatra.tribeescam.activities.main.ProfileFragmentMembersInjector;
import com.torsatra.tribeescam.activities.main.ProfilePresenter;
import com.torsatra.tribeescam.activities.main.ProfilePresenterFactory;
import com.torsatra.tribeescam.activities.main.ProfilePresenterMembersInjector;
import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.activities.main.contract.FavouriteContract.ProfileRepository;
import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class ProfileComponentImpl implements ProfileFragmentInjector {
  private Provider<ProfilePresenter> presenterProvider;

  private Provider<RepositoryImpl> clientProvider;

  private Provider<ProfileRepository> hubServiceProvider;

  private Provider<MainPresenter> dataServiceProvider;

  private Provider<SchedulerProvider> settingsProvider;

  private MembersInjector<ProfilePresenter> profileFragmentPresenterMembersInjector;

  private MembersInjector<ProfileFragment> profileFragmentMembersInjector;

  /**
   * Only build() calls this, passing itself; the assert is checked only when assertions are
   * enabled.
   */
  private ProfileComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.profileFragmentPresenterMembersInjector =
        ProfilePresenterMembersInjector.create();

    // Queries the AppComponent captured at initialize time on every get(). A null repository
    // raises NullPointerException with the message below.
    this.clientProvider = new dagger.internal.Factory<RepositoryImpl>() {
      private final AppComponent appComponent = builder.appModule;

      @Override
      public RepositoryImpl get() {
        return Preconditions.checkNotNull(
            appComponent.repository(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // The ProfileRepository, MainPresenter and SchedulerProvider providers all wrap the
    // SearchModule from searchModule().
    this.hubServiceProvider = SearchPrimaryFactory.create(builder.module);

    this.dataServiceProvider = SearchSecondaryFactory.create(builder.module);

    this.settingsProvider = SearchServiceFactory.create(builder.module);

    // The four fields are read here, so they must be assigned above; otherwise the factory would
    // receive null.
    this.presenterProvider =
        ProfilePresenterFactory.create(
            profileFragmentPresenterMembersInjector,
            clientProvider,
            hubServiceProvider,
            dataServiceProvider,
            settingsProvider);

    // Assigned last because it takes presenterProvider's value.
    this.profileFragmentMembersInjector =
        ProfileFragmentMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(ProfileFragment target) {
    profileFragmentMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private SearchModule module;

    private AppComponent appModule;

    private Builder() {}

    public Builder searchModule(SearchModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * The setters throw NullPointerException on null, so only an unset field reaches these checks.
     * For example, builder().searchModule(m).build() throws
     * "com.torsatra.tribeescam.injection.AppComponent must be set".
     */
    public ProfileFragmentInjector build() {
      if (module == null) {
        throw new IllegalStateException(SearchModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ProfileComponentImpl(this);
    }
  }
}

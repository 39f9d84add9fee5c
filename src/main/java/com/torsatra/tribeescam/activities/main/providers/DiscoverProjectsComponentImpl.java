/*
 * Builds the dependency graph for DiscoverProjectsFragment. Builder collects a ClientModule and an
 * AppComponent, and the private constructor runs initialize once to chain the providers together.
 * inject then hands the finished presenter provider to the fragment through its members injector.
 * The repository comes from AppComponent.repository(). The ClientSession, MainPresenter and
 * SchedulerProvider providers all read the ClientModule. Each provider field is assigned only
 * inside initialize.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.DiscoverProjectsFragment;
import com.torsatra.tribeescam.activities.main.DiscoverProjectsFragmentMembersInjector;
import com.torsatra.tribeescam.activities.main.DiscoverProjectsPresenterFactory;
import com.torsatra.tribeescam.activities.main.DiscoverProjectsPresenterMembersInjector;
import com.torsatra.tribeescam.activities.main.contract.ProjectItemContract.ClientSession;
import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class DiscoverProjectsComponentImpl implements DiscoverProjectsInjector {
  private Provider<com.torsatra.tribeescam.activities.main.DiscoverProjectsPresenter> presenterProvider;

  private Provider<RepositoryImpl> clientProvider;

  private Provider<ClientSession> hubServiceProvider;

  private Provider<MainPresenter> dataServiceProvider;

  private Provider<SchedulerProvider> settingsProvider;

  private MembersInjector<com.torsatra.tribeescam.activities.main.DiscoverProjectsPresenter>
      presenterMembersInjector;

  private MembersInjector<DiscoverProjectsFragment> discoverProjectsFragmentMembersInjector;

  /**
   * The assert runs only when assertions are enabled. build() is the only caller and always passes
   * itself, so builder is not null here.
   */
  private DiscoverProjectsComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.presenterMembersInjector =
        DiscoverProjectsPresenterMembersInjector.create();

    // The AppComponent is captured from the builder when initialize runs, so later calls on the
    // Builder do not reach this provider. repository() is called on every get(), and a null result
    // throws NullPointerException with the message below.
    this.clientProvider = new dagger.internal.Factory<RepositoryImpl>() {
      private final AppComponent appComponent = builder.appModule;

      @Override
      public RepositoryImpl get() {
        return Preconditions.checkNotNull(
            appComponent.repository(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.hubServiceProvider = ClientProviderFactory.create(builder.module);

    this.dataServiceProvider = ClientContextFactory.create(builder.module);

    this.settingsProvider = ClientConfigFactory.create(builder.module);

    // This assignment must follow the four above it. The fields are read here, and reading one
    // before it is assigned would pass null into the presenter factory.
    this.presenterProvider =
        DiscoverProjectsPresenterFactory.create(
            presenterMembersInjector,
            clientProvider,
            hubServiceProvider,
            dataServiceProvider,
            settingsProvider);

    // Assigned last because it needs presenterProvider. inject depends on this field, and the
    // constructor guarantees it is set.
    this.discoverProjectsFragmentMembersInjector =
        DiscoverProjectsFragmentMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(DiscoverProjectsFragment target) {
    discoverProjectsFragmentMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private ClientModule module;

    private AppComponent appModule;

    private Builder() {}

    public Builder clientModule(ClientModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public DiscoverProjectsInjector build() {
      // The setters already reject null with NullPointerException, so these checks only catch a
      // setter that was never called. For example, builder().appComponent(c).build() throws
      // IllegalStateException with "com.torsatra.tribeescam.activities.main.providers.ClientModule
      // must be set".
      if (module == null) {
        throw new IllegalStateException(ClientModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DiscoverProjectsComponentImpl(this);
    }
  }
}

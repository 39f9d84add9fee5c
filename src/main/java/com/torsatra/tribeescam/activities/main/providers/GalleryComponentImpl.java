/*
 * Builds the dependency graph for GalleryFragment2. Builder gathers a SessionModule and an
 * AppComponent. build() rejects a missing one, then the private constructor calls initialize once.
 * initialize creates the repository provider from AppComponent.repository(), three more providers
 * from the SessionModule, then the GalleryPresenter provider, and finally the fragment members
 * injector. inject forwards a GalleryFragment2 to that injector.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.GalleryFragment2;
import com.torsatra.tribeescam.activities.main.GalleryFragment2MembersInjector;
import com.torsatra.tribeescam.activities.main.GalleryPresenter;
import com.torsatra.tribeescam.activities.main.GalleryPresenterFactory;
import com.torsatra.tribeescam.activities.main.GalleryPresenterMembersInjector;
import com.torsatra.tribeescam.activities.main.contract.GalleryContract.GalleryRepository;
import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class GalleryComponentImpl implements GalleryFragment2Injector {
  private Provider<GalleryPresenter> presenterProvider;

  private Provider<RepositoryImpl> clientProvider;

  private Provider<GalleryRepository> hubServiceProvider;

  private Provider<MainPresenter> dataServiceProvider;

  private Provider<SchedulerProvider> settingsProvider;

  private MembersInjector<GalleryPresenter> presenterMembersInjector;

  /**
   * Despite its name, this injects GalleryFragment2, not the presenter; presenterMembersInjector
   * is the one passed to the presenter factory.
   */
  private MembersInjector<GalleryFragment2> presenterInjector;

  private GalleryComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.presenterMembersInjector = GalleryPresenterMembersInjector.create();

    // get() calls appComponent.repository() each time, and a null result throws
    // NullPointerException with the message below. The AppComponent reference is fixed when
    // initialize runs.
    this.clientProvider = new dagger.internal.Factory<RepositoryImpl>() {
      private final AppComponent appComponent = builder.appModule;

      @Override
      public RepositoryImpl get() {
        return Preconditions.checkNotNull(
            appComponent.repository(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // All three read from the SessionModule passed to sessionModule.
    this.hubServiceProvider = SessionPrimaryFactory.create(builder.module);

    this.dataServiceProvider = SessionSecondaryFactory.create(builder.module);

    this.settingsProvider = SessionServiceFactory.create(builder.module);

    // All four providers must already be assigned here, because the factory receives the current
    // field values and an unassigned field would be null.
    this.presenterProvider =
        GalleryPresenterFactory.create(
            presenterMembersInjector,
            clientProvider,
            hubServiceProvider,
            dataServiceProvider,
            settingsProvider);

    // Created after presenterProvider for the same reason: it takes that field's value when this
    // line runs.
    this.presenterInjector = GalleryFragment2MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(GalleryFragment2 target) {
    // Runs the injector built above against the target; the injector fields must already be set,
    // which the constructor ensures.
    presenterInjector.injectMembers(target);
  }

  public static final class Builder {
    private SessionModule module;

    private AppComponent appModule;

    private Builder() {}

    public Builder sessionModule(SessionModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * The setters throw NullPointerException on null, so these checks only catch a setter that was
     * never called. For example, calling only sessionModule(m) yields
     * "com.torsatra.tribeescam.injection.AppComponent must be set".
     */
    public GalleryFragment2Injector build() {
      if (module == null) {
        throw new IllegalStateException(SessionModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new GalleryComponentImpl(this);
    }
  }
}

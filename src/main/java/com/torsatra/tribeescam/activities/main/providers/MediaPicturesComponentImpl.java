/*
 * Builds the dependency graph for MediaPicturesFragment. Builder collects a HelperModule and an
 * AppComponent, and the constructor calls initialize once. initialize builds a repository provider
 * from the AppComponent and HelperUtil, MainPresenter and SchedulerProvider providers from the
 * HelperModule. It passes them to RecentFilesPresenterFactory, then wraps the resulting
 * RecentFilesPresenter provider in the fragment's members injector. inject forwards the fragment
 * to that injector.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.RecentFilesPresenterFactory;
import com.torsatra.tribeescam.activities.main.MediaPicturesFragment;
import com.torsatra.tribeescam.activities.main.MediaPicturesFragmentMembersInjector;
import com.torsatra.tribeescam.activities.main.RecentFilesPresenterMembersInjector;
import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.activities.main.contract.FileGridContract.HelperUtil;
import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class MediaPicturesComponentImpl implements MediaPicturesInjector {
  private Provider<com.torsatra.tribeescam.activities.main.RecentFilesPresenter> presenterProvider;

  private Provider<RepositoryImpl> clientProvider;

  private Provider<HelperUtil> hubServiceProvider;

  private Provider<MainPresenter> dataServiceProvider;

  private Provider<SchedulerProvider> settingsProvider;

  private MembersInjector<com.torsatra.tribeescam.activities.main.RecentFilesPresenter>
      mediaPresenterMembersInjector;

  private MembersInjector<MediaPicturesFragment> mediaPicturesFragmentMembersInjector;

  /**
   * The assert is checked only with assertions enabled; build() always supplies a non-null
   * builder.
   */
  private MediaPicturesComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.mediaPresenterMembersInjector =
        RecentFilesPresenterMembersInjector.create();

    // Calls repository() on every get(), using the AppComponent captured when initialize runs. A
    // null return throws NullPointerException with the message below.
    this.clientProvider = new dagger.internal.Factory<RepositoryImpl>() {
      private final AppComponent appComponent = builder.appModule;

      @Override
      public RepositoryImpl get() {
        return Preconditions.checkNotNull(
            appComponent.repository(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.hubServiceProvider = HelperProviderFactory.create(builder.module);

    this.dataServiceProvider = HelperContextFactory.create(builder.module);

    // The SchedulerProvider comes from CoreServiceFactory, which, like the two factories above it,
    // reads the HelperModule.
    this.settingsProvider = CoreServiceFactory.create(builder.module);

    // Runs after the four providers are assigned, because it reads their fields now; reading any
    // earlier would pass null.
    this.presenterProvider =
        RecentFilesPresenterFactory.create(
            mediaPresenterMembersInjector,
            clientProvider,
            hubServiceProvider,
            dataServiceProvider,
            settingsProvider);

    // Depends on presenterProvider, so it is assigned last.
    this.mediaPicturesFragmentMembersInjector =
        MediaPicturesFragmentMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(MediaPicturesFragment target) {
    mediaPicturesFragmentMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private HelperModule module;

    private AppComponent appModule;

    private Builder() {}

    public Builder helperModule(HelperModule module) {
      // A null module throws NullPointerException here, immediately.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Catches a setter that was never called. For example, builder().appComponent(c).build()
     * throws "com.torsatra.tribeescam.activities.main.providers.HelperModule must be set".
     */
    public MediaPicturesInjector build() {
      if (module == null) {
        throw new IllegalStateException(HelperModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MediaPicturesComponentImpl(this);
    }
  }
}

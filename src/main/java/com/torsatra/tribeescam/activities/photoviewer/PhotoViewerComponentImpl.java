/*
 * Wires the photo viewer's object graph. A Builder collects a PhotoViewerModule and an
 * AppComponent, build checks both were set, and initialize links the providers. Injecting a
 * PhotoViewerActivity then creates a PhotoViewerPresenter from the AppComponent's repository and
 * the module's View2, media service and scheduler provider. Providers are made once per component
 * but call through on every get, so nothing is cached between injections.
 */
package com.torsatra.tribeescam.activities.photoviewer;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import com.torsatra.tribeescam.injection.AppComponent;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.services.audio.MediaService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhotoViewerComponentImpl implements PhotoViewerComponent {
  private MembersInjector<PhotoViewerPresenter> presenterMembersInjector;

  private Provider<RepositoryImpl> dataManagerProvider;

  private Provider<PhotoViewerContract.View2> environmentProvider;

  private Provider<MediaService> serviceProvider;

  private Provider<SchedulerProvider> imageLoaderProvider;

  private Provider<PhotoViewerPresenter> presenterProvider;

  private MembersInjector<PhotoViewerActivity> activityMembersInjector;

  private PhotoViewerComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.presenterMembersInjector = PresenterMembersInjector.create();
    this.dataManagerProvider =
        new Factory<RepositoryImpl>() {
          // The AppComponent is captured when initialize runs. repository() is asked on every get,
          // and a null result throws NullPointerException.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RepositoryImpl get() {
            return Preconditions.checkNotNull(
                appComponent.repository(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.environmentProvider = EnvironmentFactory.create(builder.module);
    this.serviceProvider = ServiceFactory.create(builder.module);
    this.imageLoaderProvider = ImageLoaderFactory.create(builder.module);
    this.presenterProvider =
        PresenterFactory.create(
            presenterMembersInjector,
            dataManagerProvider,
            environmentProvider,
            serviceProvider,
            imageLoaderProvider);
    this.activityMembersInjector = PhotoViewerActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(PhotoViewerActivity selectionActivity) {
    activityMembersInjector.injectMembers(selectionActivity);
  }

  public static final class Builder {
    private PhotoViewerModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Passing null throws at once, while never calling a setter is caught only in build.
     */
    public PhotoViewerComponentImpl.Builder module(PhotoViewerModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public PhotoViewerComponentImpl.Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both parts are required; the first missing one is named in the IllegalStateException
     * message.
     */
    public PhotoViewerComponent build() {
      if (module == null) {
        throw new IllegalStateException(
            PhotoViewerModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new PhotoViewerComponentImpl(this);
    }
  }
}

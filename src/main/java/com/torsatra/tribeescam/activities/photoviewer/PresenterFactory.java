/*
 * Builds a new PhotoViewerPresenter on every get. It asks the repository, View2, media service and
 * scheduler providers in that order and passes their results to the constructor. It then runs the
 * members injector on the result, which calls registerView. The five collaborators are fixed at
 * construction, but each provider is asked again for every presenter, so no presenter or argument
 * is cached here.
 */
package com.torsatra.tribeescam.activities.photoviewer;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.services.audio.MediaService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<PhotoViewerPresenter> {
  private final MembersInjector<PhotoViewerPresenter> presenterMembersInjector;

  private final Provider<RepositoryImpl> dataManagerProvider;

  private final Provider<PhotoViewerContract.View2> environmentProvider;

  private final Provider<MediaService> serviceProvider;

  private final Provider<SchedulerProvider> imageLoaderProvider;

  /**
   * Null arguments are rejected only when assertions are enabled; otherwise a null surfaces as a
   * NullPointerException in get.
   */
  public PresenterFactory(MembersInjector<PhotoViewerPresenter> presenterMembersInjector,
      Provider<RepositoryImpl> dataManagerProvider,
      Provider<PhotoViewerContract.View2> environmentProvider,
      Provider<MediaService> serviceProvider,
      Provider<SchedulerProvider> imageLoaderProvider) {
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static Factory<PhotoViewerPresenter> create(
      MembersInjector<PhotoViewerPresenter> presenterMembersInjector,
      Provider<RepositoryImpl> dataManagerProvider,
      Provider<PhotoViewerContract.View2> environmentProvider,
      Provider<MediaService> serviceProvider,
      Provider<SchedulerProvider> imageLoaderProvider) {
    return new PresenterFactory(
        presenterMembersInjector,
        dataManagerProvider,
        environmentProvider,
        serviceProvider,
        imageLoaderProvider);
  }

  @Override
  public PhotoViewerPresenter get() {
    // injectMembers runs the injector on the new instance and returns that same instance, so
    // registerView has already run when the caller receives the presenter.
    return MembersInjectors.injectMembers(
        presenterMembersInjector,
        new PhotoViewerPresenter(
            dataManagerProvider.get(), environmentProvider.get(), serviceProvider.get(), imageLoaderProvider.get()));
  }
}

/*
 * Supplies the MediaService that PhotoViewerModule looks up for its stored context;
 * PresenterFactory asks it once per presenter.
 */
package com.torsatra.tribeescam.activities.photoviewer;

import com.torsatra.tribeescam.services.audio.MediaService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceFactory implements Factory<MediaService> {
  private final PhotoViewerModule module;

  public ServiceFactory(PhotoViewerModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<MediaService> create(PhotoViewerModule module) {
    return new ServiceFactory(module);
  }

  @Override
  public MediaService get() {
    // The module repeats the MediaServices lookup on each call; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideMediaService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies the PhotoViewerContract.View2 held by a PhotoViewerModule. Each get call reads it from
 * the module again and throws NullPointerException if the module returns null.
 */
package com.torsatra.tribeescam.activities.photoviewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnvironmentFactory implements Factory<PhotoViewerContract.View2> {
  private final PhotoViewerModule module;

  /**
   * A null module is rejected here only when assertions are enabled; otherwise it fails on the
   * first get.
   */
  public EnvironmentFactory(PhotoViewerModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<PhotoViewerContract.View2> create(PhotoViewerModule module) {
    return new EnvironmentFactory(module);
  }

  @Override
  public PhotoViewerContract.View2 get() {
    return Preconditions.checkNotNull(module.environment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger factory that supplies a SchedulerProvider by calling AlbumViewerModule2.provideHelper
 * each time get is called, and it rejects a null result.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;

/**
 * A {@link Factory} for creating a {@link SchedulerProvider} instance from an {@link AlbumViewerModule2}
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class AlbumViewerModule_ProvideHelperFactory implements Factory {
  // The module's provideHelper is called on every get. The assert below runs only when assertions
  // are enabled, so otherwise a null module fails on the first get.
  private final AlbumViewerModule2 module;

  public AlbumViewerModule_ProvideHelperFactory(AlbumViewerModule2 module) {
    assert module != null;
    this.module = module;
  }

  public SchedulerProvider provideHelper() {
    return Preconditions.checkNotNull(
        module.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get(){
    return provideHelper();
  }

  public static Factory<SchedulerProvider> create(AlbumViewerModule2 module) {
    return new AlbumViewerModule_ProvideHelperFactory(module);
  }
}

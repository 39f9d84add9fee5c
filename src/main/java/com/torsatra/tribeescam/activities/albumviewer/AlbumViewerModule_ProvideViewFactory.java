/*
 * Dagger factory that returns the view held by AlbumViewerModule2, and it checks on each get that
 * the module did not return null.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for creating a {@link AlbumViewerContract.AlbumViewerView} instance from an {@link AlbumViewerModule2}
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class AlbumViewerModule_ProvideViewFactory implements Factory {
  private final AlbumViewerModule2 module;

  public AlbumViewerModule_ProvideViewFactory(AlbumViewerModule2 module) {
    assert module != null;
    this.module = module;
  }

  public AlbumViewerContract.AlbumViewerView provideView() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module was
    // built with a null view, because provideView returns its constructor argument unchanged.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get(){
    return provideView();
  }

  public static Factory<AlbumViewerContract.AlbumViewerView> create(AlbumViewerModule2 module) {
    return new AlbumViewerModule_ProvideViewFactory(module);
  }
}

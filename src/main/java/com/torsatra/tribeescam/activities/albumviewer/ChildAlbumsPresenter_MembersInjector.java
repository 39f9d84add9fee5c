package com.torsatra.tribeescam.activities.albumviewer;

import dagger.MembersInjector;

/**
 * A {@link MembersInjector} for {@link AlbumPresenterImpl}.
 */
public final class ChildAlbumsPresenter_MembersInjector
    implements MembersInjector<AlbumPresenterImpl> {

  @Override
  public void injectMembers(AlbumPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Members injection for AlbumPresenterImpl consists only of the attachView call. A null
    // instance throws first.
    instance.attachView();
  }

  public static MembersInjector<AlbumPresenterImpl> create() {
    return new ChildAlbumsPresenter_MembersInjector();
  }
}

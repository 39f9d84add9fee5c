/*
 * Fills a PhotoViewerActivity's photoViewerPresenter field from a presenter provider.
 * PhotoViewerComponentImpl wires that provider to PresenterFactory, so each injection builds a new
 * presenter.
 */
package com.torsatra.tribeescam.activities.photoviewer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoViewerActivityMembersInjector implements MembersInjector<PhotoViewerActivity> {
  private final Provider<PhotoViewerPresenter> presenterProvider;

  public PhotoViewerActivityMembersInjector(Provider<PhotoViewerPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PhotoViewerActivity> create(Provider<PhotoViewerPresenter> presenterProvider) {
    return new PhotoViewerActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PhotoViewerActivity instance) {
    // A null activity throws before the provider is asked, so no presenter is built for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.photoViewerPresenter = presenterProvider.get();
  }
}

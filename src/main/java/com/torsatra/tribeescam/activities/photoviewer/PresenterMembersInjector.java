/*
 * Finishes a newly built PhotoViewerPresenter by calling its registerView. A null instance throws
 * NullPointerException instead.
 */
package com.torsatra.tribeescam.activities.photoviewer;

import dagger.MembersInjector;

public final class PresenterMembersInjector implements MembersInjector<PhotoViewerPresenter> {
  public PresenterMembersInjector() {}

  public static MembersInjector<PhotoViewerPresenter> create() {
    return new com.torsatra.tribeescam.activities.photoviewer.PresenterMembersInjector();
  }

  @Override
  public void injectMembers(PhotoViewerPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.registerView();
    }
  }
}

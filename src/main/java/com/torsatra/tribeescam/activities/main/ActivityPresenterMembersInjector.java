/*
 * Member-injection step for FavouriteFoldersPresenter: it rejects a null instance with a
 * NullPointerException and otherwise calls attachView(), which ActivityPresenterFactory triggers
 * right after construction.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

public final class ActivityPresenterMembersInjector implements MembersInjector<FavouriteFoldersPresenter> {
  @Override
  public void injectMembers(final FavouriteFoldersPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachView();
  }

  public static MembersInjector<FavouriteFoldersPresenter> create() {
    return new ActivityPresenterMembersInjector();
  }
}

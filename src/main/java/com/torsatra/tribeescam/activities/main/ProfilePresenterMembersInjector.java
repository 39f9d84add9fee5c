/*
 * Member-injection step for ProfilePresenter: a null instance is rejected with a
 * NullPointerException before anything else runs, and ProfilePresenterFactory applies this step
 * right after construction.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

public final class ProfilePresenterMembersInjector implements MembersInjector<ProfilePresenter> {
  @Override
  public void injectMembers(final ProfilePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The only member step is the presenter's own attachView().
    instance.attachView();
  }

  public static MembersInjector<ProfilePresenter> create() {
    return new ProfilePresenterMembersInjector();
  }
}

/*
 * Sets an EditShopActivity's mInjectedPresenter from a presenter provider. create is a static
 * shorthand for the constructor.
 */
package com.torsatra.tribeescam.activities.editshop;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class EditShopActivityMembersInjector implements MembersInjector<EditShopActivity> {
  private static final boolean assertionsOff;

  static {
    assertionsOff = true;
  }

  private final Provider<EditShopPresenter> presenterProvider;

  public EditShopActivityMembersInjector(Provider<EditShopPresenter> presenterProvider) {
    if (!assertionsOff && presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditShopActivity> create(Provider<EditShopPresenter> presenterProvider) {
    return new EditShopActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EditShopActivity instance) {
    // A null activity fails here, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites mInjectedPresenter with whatever presenterProvider returns on this call.
    instance.mInjectedPresenter = presenterProvider.get();
  }
}

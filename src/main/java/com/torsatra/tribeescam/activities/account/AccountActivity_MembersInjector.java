/*
 * Fills an AccountActivity's presenter field from a Dagger provider. create wraps the provider in
 * an injector, and each injectMembers call pulls one value from the provider and writes it
 * straight into the activity.
 */
package com.torsatra.tribeescam.activities.account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountActivity_MembersInjector
    implements MembersInjector<com.torsatra.tribeescam.activities.account.AccountActivity> {
  private final Provider<AccountPresenterImpl> presenterProvider;

  public AccountActivity_MembersInjector(Provider<AccountPresenterImpl> presenterProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider shows up later
    // as a NullPointerException inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<com.torsatra.tribeescam.activities.account.AccountActivity>
      create(Provider<AccountPresenterImpl> presenterProvider) {
    return new com.torsatra.tribeescam.activities.account.AccountActivity_MembersInjector(
        presenterProvider);
  }

  @Override
  public void injectMembers(com.torsatra.tribeescam.activities.account.AccountActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so presenterImpl must stay visible to this package.
    instance.presenterImpl = presenterProvider.get();
  }
}

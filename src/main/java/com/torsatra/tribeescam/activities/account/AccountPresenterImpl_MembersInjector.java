/*
 * Performs the post-construction step for AccountPresenterImpl. A null instance is rejected with
 * NullPointerException; otherwise bindScreen is called so the screen receives the presenter.
 */
package com.torsatra.tribeescam.activities.account;

import dagger.MembersInjector;

public final class AccountPresenterImpl_MembersInjector implements MembersInjector<AccountPresenterImpl> {
  @Override
  public void injectMembers(AccountPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bindScreen();
  }

  public static MembersInjector<AccountPresenterImpl> create() {
    return new AccountPresenterImpl_MembersInjector();
  }
}

/*
 * Dagger-generated factory that supplies the AccountScreen by calling AccountModule.getScreen on
 * every get.
 */
package com.torsatra.tribeescam.activities.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountModule_ProvideScreenFactory implements Factory<AccountContract.AccountScreen> {
  private static final boolean assertionsDisabled;

  private final AccountModule module;

  static {
    assertionsDisabled = true;
  }

  public AccountModule_ProvideScreenFactory(AccountModule module) {
    // The flag is fixed to true, so this check never runs. A null module fails only later, when
    // get is called.
    if (!assertionsDisabled && module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public AccountContract.AccountScreen get() {
    return provideScreen();
  }

  public static Factory<AccountContract.AccountScreen> create(AccountModule module) {
    return new AccountModule_ProvideScreenFactory(module);
  }

  public AccountContract.AccountScreen provideScreen() {
    // If getScreen returns null, checkNotNull throws a NullPointerException with this message
    // instead of passing null on.
    return Preconditions.checkNotNull(module.getScreen(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

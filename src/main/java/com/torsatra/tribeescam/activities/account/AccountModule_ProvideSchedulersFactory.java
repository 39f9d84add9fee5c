/*
 * Dagger-generated factory that supplies the scheduler provider by calling
 * AccountModule.getSchedulers on every get.
 */
package com.torsatra.tribeescam.activities.account;

import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountModule_ProvideSchedulersFactory implements Factory<SchedulerProvider> {
  private static final boolean assertionsDisabled;

  private final AccountModule module;

  static {
    assertionsDisabled = true;
  }

  public AccountModule_ProvideSchedulersFactory(AccountModule module) {
    // The flag is set to true in the static block, so this check is skipped. A null module would
    // only surface later, as a NullPointerException on get.
    if (!assertionsDisabled && module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return provideSchedulers();
  }

  public static Factory<SchedulerProvider> create(AccountModule module) {
    return new AccountModule_ProvideSchedulersFactory(module);
  }

  /**
   * A null returned by the module is rejected with a NullPointerException carrying this message.
   */
  public SchedulerProvider provideSchedulers() {
    return Preconditions.checkNotNull(module.getSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

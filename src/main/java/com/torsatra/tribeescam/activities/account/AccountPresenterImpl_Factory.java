/*
 * Dagger factory that builds AccountPresenterImpl. Each get pulls the repository, screen and
 * schedulers from their providers and calls the constructor. It then runs the members injector,
 * which calls bindScreen. Every call makes a new presenter, since nothing here caches one.
 */
package com.torsatra.tribeescam.activities.account;

import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AccountPresenterImpl_Factory implements Factory<AccountPresenterImpl> {
  private static final boolean assertionsDisabled;

  private final MembersInjector<AccountPresenterImpl> membersInjector;

  private final Provider<RepositoryImpl> userRepositoryProvider;

  private final Provider<AccountContract.AccountScreen> screenProvider;

  private final Provider<SchedulerProvider> schedulersProvider;

  static {
    assertionsDisabled = true;
  }

  public AccountPresenterImpl_Factory(
      MembersInjector<AccountPresenterImpl> membersInjector,
      Provider<RepositoryImpl> userRepositoryProvider,
      Provider<AccountContract.AccountScreen> screenProvider,
      Provider<SchedulerProvider> schedulersProvider) {
    // The flag is fixed to true, so none of these null checks run. A null provider would only fail
    // when get calls it.
    if (!assertionsDisabled && membersInjector == null) {
      throw new AssertionError();
    }
    this.membersInjector = membersInjector;
    if (!assertionsDisabled && userRepositoryProvider == null) {
      throw new AssertionError();
    }
    this.userRepositoryProvider = userRepositoryProvider;
    if (!assertionsDisabled && screenProvider == null) {
      throw new AssertionError();
    }
    this.screenProvider = screenProvider;
    if (!assertionsDisabled && schedulersProvider == null) {
      throw new AssertionError();
    }
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public AccountPresenterImpl get() {
    return newInstance();
  }

  public static Factory<AccountPresenterImpl> create(
      MembersInjector<AccountPresenterImpl> membersInjector,
      Provider<RepositoryImpl> userRepositoryProvider,
      Provider<AccountContract.AccountScreen> screenProvider,
      Provider<SchedulerProvider> schedulersProvider) {
    return new AccountPresenterImpl_Factory(
        membersInjector, userRepositoryProvider, screenProvider, schedulersProvider);
  }

  public AccountPresenterImpl newInstance() {
    // The order matters here: the constructor sets all final fields before injectMembers triggers
    // bindScreen, which hands this presenter to the screen. A null from any provider is passed
    // straight to the constructor.
    return MembersInjectors.injectMembers(
        membersInjector,
        new AccountPresenterImpl(
            userRepositoryProvider.get(), screenProvider.get(), schedulersProvider.get()));
  }
}

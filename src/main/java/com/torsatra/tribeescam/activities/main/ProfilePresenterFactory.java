/*
 * Builds a new ProfilePresenter on every get() call. It takes one value from each of the four
 * providers, including the FavouriteContract.ProfileRepository, passes them to the constructor and
 * then runs the stored members injector on that object before returning it. The static create()
 * only forwards its arguments to the constructor.
 */
package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.FavouriteContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ProfilePresenterFactory implements Factory<ProfilePresenter> {
  private final MembersInjector<ProfilePresenter> membersInjector;

  private final Provider<RepositoryImpl> repositoryProvider;

  private final Provider<FavouriteContract.ProfileRepository> profileRepositoryProvider;

  private final Provider<MainContract.MainPresenter> mainPresenterProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public ProfilePresenterFactory(
      MembersInjector<ProfilePresenter> membersInjector,
      Provider<RepositoryImpl> repositoryProvider,
      Provider<FavouriteContract.ProfileRepository> profileRepositoryProvider,
      Provider<MainContract.MainPresenter> mainPresenterProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert profileRepositoryProvider != null;
    this.profileRepositoryProvider = profileRepositoryProvider;
    assert mainPresenterProvider != null;
    this.mainPresenterProvider = mainPresenterProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ProfilePresenter get() {
    // The presenter is constructed first, then member-injected, so the injection step can rely on
    // the constructor arguments already being stored; the same instance is returned.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ProfilePresenter(
            repositoryProvider.get(),
            profileRepositoryProvider.get(),
            mainPresenterProvider.get(),
            schedulerProvider.get()));
  }

  public static Factory<ProfilePresenter> create(
      MembersInjector<ProfilePresenter> membersInjector,
      Provider<RepositoryImpl> repositoryProvider,
      Provider<FavouriteContract.ProfileRepository> profileRepositoryProvider,
      Provider<MainContract.MainPresenter> mainPresenterProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new ProfilePresenterFactory(
        membersInjector,
        repositoryProvider,
        profileRepositoryProvider,
        mainPresenterProvider,
        schedulerProvider);
  }
}

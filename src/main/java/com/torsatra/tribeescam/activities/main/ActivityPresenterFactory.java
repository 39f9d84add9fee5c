/*
 * Builds a new FavouriteFoldersPresenter on every get() call. It takes one value from each of the
 * four providers, passes them to the constructor in a fixed order, then runs the stored members
 * injector on the new object and returns that same object. The static create() only forwards its
 * arguments to the constructor, so building the factory either way gives the same result.
 */
package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.FolderContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActivityPresenterFactory implements Factory<FavouriteFoldersPresenter> {
  private final MembersInjector<FavouriteFoldersPresenter> membersInjector;

  private final Provider<RepositoryImpl> repositoryProvider;

  private final Provider<FolderContract.FolderPresenter> folderPresenterProvider;

  private final Provider<MainContract.MainPresenter> mainPresenterProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public ActivityPresenterFactory(
      MembersInjector<FavouriteFoldersPresenter> membersInjector,
      Provider<RepositoryImpl> repositoryProvider,
      Provider<FolderContract.FolderPresenter> folderPresenterProvider,
      Provider<MainContract.MainPresenter> mainPresenterProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as is and fails later, when get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert folderPresenterProvider != null;
    this.folderPresenterProvider = folderPresenterProvider;
    assert mainPresenterProvider != null;
    this.mainPresenterProvider = mainPresenterProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public FavouriteFoldersPresenter get() {
    // Construction comes before member injection, so whatever the injector does sees the
    // constructor's fields already set; MembersInjectors.injectMembers hands back the same
    // instance it injected.
    return MembersInjectors.injectMembers(
        membersInjector,
        new FavouriteFoldersPresenter(
            repositoryProvider.get(),
            folderPresenterProvider.get(),
            mainPresenterProvider.get(),
            schedulerProvider.get()));
  }

  public static Factory<FavouriteFoldersPresenter> create(
      MembersInjector<FavouriteFoldersPresenter> membersInjector,
      Provider<RepositoryImpl> repositoryProvider,
      Provider<FolderContract.FolderPresenter> folderPresenterProvider,
      Provider<MainContract.MainPresenter> mainPresenterProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new ActivityPresenterFactory(
        membersInjector,
        repositoryProvider,
        folderPresenterProvider,
        mainPresenterProvider,
        schedulerProvider);
  }
}

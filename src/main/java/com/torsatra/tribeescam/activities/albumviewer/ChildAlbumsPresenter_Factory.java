package com.torsatra.tribeescam.activities.albumviewer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

/**
 * A {@link Factory} for creating {@link AlbumPresenterImpl} instances.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ChildAlbumsPresenter_Factory implements Factory {
  // Builds a new AlbumPresenterImpl on every get(), taking one value from each provider.
  private final MembersInjector<AlbumPresenterImpl> membersInjector;
  private final javax.inject.Provider<RepositoryImpl> repositoryProvider;
  private final javax.inject.Provider<AlbumViewerContract.AlbumViewerView> viewProvider;
  private final javax.inject.Provider<SchedulerProvider> schedulersProvider;

  public ChildAlbumsPresenter_Factory(
      MembersInjector<AlbumPresenterImpl> membersInjector,
      javax.inject.Provider<RepositoryImpl> repositoryProvider,
      javax.inject.Provider<AlbumViewerContract.AlbumViewerView> viewProvider,
      javax.inject.Provider<SchedulerProvider> schedulersProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert schedulersProvider != null;
    this.schedulersProvider = schedulersProvider;
  }

  // Constructor arguments go in the order repository, view, schedulers. Members injection then
  // runs on the new instance before it is returned, so attachView has already run when callers
  // receive it.
  public AlbumPresenterImpl createPresenter() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new AlbumPresenterImpl(
            repositoryProvider.get(), viewProvider.get(), schedulersProvider.get()));
  }

  @Override
  public Object get() {
    return createPresenter();
  }

  public static Factory<AlbumPresenterImpl> create(
      MembersInjector<AlbumPresenterImpl> membersInjector,
      javax.inject.Provider<RepositoryImpl> repositoryProvider,
      javax.inject.Provider<AlbumViewerContract.AlbumViewerView> viewProvider,
      javax.inject.Provider<SchedulerProvider> schedulersProvider) {
    return new ChildAlbumsPresenter_Factory(
        membersInjector, repositoryProvider, viewProvider, schedulersProvider);
  }
}

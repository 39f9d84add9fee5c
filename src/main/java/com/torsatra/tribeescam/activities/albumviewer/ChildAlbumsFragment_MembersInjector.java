/*
 * Dagger members injector that fills ChildAlbumsFragment.injectedPresenter with a value taken from
 * the presenter provider.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import dagger.MembersInjector;

/**
 * A {@link MembersInjector} for {@link ChildAlbumsFragment}.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ChildAlbumsFragment_MembersInjector implements MembersInjector<ChildAlbumsFragment> {
  private final javax.inject.Provider<ChildAlbumsPresenterImpl> presenterProvider;

  public ChildAlbumsFragment_MembersInjector(
      javax.inject.Provider<ChildAlbumsPresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChildAlbumsFragment> create(
      javax.inject.Provider<ChildAlbumsPresenterImpl> presenterProvider) {
    return new ChildAlbumsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChildAlbumsFragment instance) {
    // A null fragment is rejected with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injectMembers call asks the provider again rather than caching a presenter in this
    // injector.
    instance.injectedPresenter = presenterProvider.get();
  }
}

/*
 * Fills an AlbumsDockFragment's thumbnailLoader field with a FolderListPresenter taken from the
 * stored provider, after refusing a null fragment with a NullPointerException.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumsDockFragmentMembersInjector implements MembersInjector<AlbumsDockFragment> {
  private final Provider<FolderListPresenter> presenterProvider;

  public AlbumsDockFragmentMembersInjector(Provider<FolderListPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AlbumsDockFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so it must stay assignable from this package; each injection
    // asks the provider again rather than reusing an earlier value.
    instance.thumbnailLoader= presenterProvider.get();
  }

  public static MembersInjector<AlbumsDockFragment> create(
      Provider<FolderListPresenter> presenterProvider) {
    return new AlbumsDockFragmentMembersInjector(presenterProvider);
  }
}

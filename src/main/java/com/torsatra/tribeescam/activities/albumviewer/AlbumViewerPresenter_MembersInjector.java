/*
 * Injects a ChildAlbumsPresenterImpl by calling its attachView().
 * DaggerChildAlbumsFragmentComponent hands create()'s result to AlbumViewerPresenterFactory, which
 * runs it on every new presenter.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import dagger.MembersInjector;

public final class AlbumViewerPresenter_MembersInjector implements MembersInjector<ChildAlbumsPresenterImpl> {
    /**
     * The injector holds no state, so every create() returns a new but equivalent injector.
     */
    public static MembersInjector<ChildAlbumsPresenterImpl> create() {
        return new AlbumViewerPresenter_MembersInjector();
    }

    @Override
    public void injectMembers(ChildAlbumsPresenterImpl instance) {
        // A null presenter is rejected explicitly. Otherwise attachView() runs once per injection
        // request.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.attachView();
        }
    }
}

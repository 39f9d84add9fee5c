/*
 * Fills GalleryFragment.injectedPresenter from a presenter provider.
 * DaggerGalleryFragmentComponent passes AlbumViewerPresenterImpl_Factory here, so each injection
 * builds and stores a new presenter.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryFragment_MembersInjector implements MembersInjector<GalleryFragment> {
    private static final boolean $assertionsOff;

    static {
        $assertionsOff = true;
    }

    private final Provider<AlbumViewerPresenterImpl> presenterProvider;

    public GalleryFragment_MembersInjector(Provider<AlbumViewerPresenterImpl> presenterProvider) {
        // $assertionsOff is true, so a null provider is accepted and fails only in injectMembers.
        if (!$assertionsOff && presenterProvider == null) {
            throw new AssertionError();
        }
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<GalleryFragment> create(
            Provider<AlbumViewerPresenterImpl> presenterProvider) {
        return new GalleryFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(GalleryFragment instance) {
        // A null fragment throws NullPointerException before the provider is asked for a
        // presenter.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Replaces any presenter already in the field with the provider's new one.
        instance.injectedPresenter = presenterProvider.get();
    }
}

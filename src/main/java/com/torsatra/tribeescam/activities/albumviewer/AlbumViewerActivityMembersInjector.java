/*
 * Fills AlbumViewerActivity's presenterInjected field from a Provider of AlbumPresenterImpl. Each
 * injectMembers call asks the provider again, so whether the activity receives a shared or a new
 * presenter depends on that provider.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumViewerActivityMembersInjector implements MembersInjector<AlbumViewerActivity>
{
    private static final boolean assertionsDisabled;
    private final Provider<AlbumPresenterImpl> presenterProvider;
    
    static {
        assertionsDisabled = true;
    }
    
    public AlbumViewerActivityMembersInjector(final Provider<AlbumPresenterImpl> presenterProvider) {
        if (!AlbumViewerActivityMembersInjector.assertionsDisabled && presenterProvider == null) {
            throw new AssertionError();
        }
        this.presenterProvider = presenterProvider;
    }
    
    public static MembersInjector<AlbumViewerActivity> create(final Provider<AlbumPresenterImpl> provider) {
        return new AlbumViewerActivityMembersInjector(provider);
    }
    
    @Override
    public void injectMembers(final AlbumViewerActivity instance) {
        // A null activity is rejected before the provider is touched, so no presenter is requested
        // for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenterInjected = this.presenterProvider.get();
    }
}

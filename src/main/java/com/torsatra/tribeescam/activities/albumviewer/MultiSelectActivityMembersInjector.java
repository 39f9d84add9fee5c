/*
 * Sets MultiSelectActivity's presenter field from a Provider of AlbumListPresenterImpl. Each
 * injectMembers call asks the provider again, so each injected activity gets whatever that
 * provider returns at that moment.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiSelectActivityMembersInjector implements MembersInjector<MultiSelectActivity>
{
    private static final boolean assertionsDisabled;
    private final Provider<AlbumListPresenterImpl> presenterProvider;
    
    static {
        assertionsDisabled = true;
    }
    
    public MultiSelectActivityMembersInjector(final Provider<AlbumListPresenterImpl> presenterProvider) {
        // The flag is fixed to true, so this check never throws and a null provider is stored.
        if (!MultiSelectActivityMembersInjector.assertionsDisabled && presenterProvider == null) {
            throw new AssertionError();
        }
        this.presenterProvider = presenterProvider;
    }
    
    public static MembersInjector<MultiSelectActivity> create(final Provider<AlbumListPresenterImpl> provider) {
        return new MultiSelectActivityMembersInjector(provider);
    }
    
    @Override
    public void injectMembers(final MultiSelectActivity instance) {
        // A null activity is rejected before any presenter is requested.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = this.presenterProvider.get();
    }
}

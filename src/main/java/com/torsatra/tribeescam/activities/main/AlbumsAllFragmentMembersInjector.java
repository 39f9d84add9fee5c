/*
 * Fills the favouritesPresenter field of an AlbumsAllFragment from a FavouriteFoldersPresenter
 * provider. create wraps the constructor, and each injectMembers call rejects a null target and
 * then asks the provider for a value.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumsAllFragmentMembersInjector implements MembersInjector<AlbumsAllFragment> {
    private static final boolean assertionsOff;

    private final Provider<FavouriteFoldersPresenter> provider;

    static {
        // Fixed at true, so the null check in the constructor never throws and a null provider is
        // stored as given.
        assertionsOff = true;
    }

    public AlbumsAllFragmentMembersInjector(Provider<FavouriteFoldersPresenter> provider) {
        if (!assertionsOff && provider == null) {
            throw new AssertionError();
        }
        this.provider = provider;
    }

    public static MembersInjector<AlbumsAllFragment> create(Provider<FavouriteFoldersPresenter> provider) {
        return new AlbumsAllFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(AlbumsAllFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.favouritesPresenter = provider.get();
    }
}

/*
 * Dagger members injector that sets MediaFavouritesFragment.favouritesManager to a
 * FavouritesPresenter taken from its Provider each time injectMembers runs.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaFavouritesFragmentMembersInjector implements MembersInjector<MediaFavouritesFragment> {
    private final Provider<FavouritesPresenter> presenterProvider;

    public MediaFavouritesFragmentMembersInjector(Provider<FavouritesPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MediaFavouritesFragment> create(Provider<FavouritesPresenter> presenterProvider) {
        return new MediaFavouritesFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MediaFavouritesFragment instance) {
        // A null fragment is rejected before the provider is asked for anything.
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The provider is asked again on every call, so whether fragments share one
            // FavouritesPresenter depends on that provider's scope.
            instance.favouritesManager = this.presenterProvider.get();
        }
    }
}

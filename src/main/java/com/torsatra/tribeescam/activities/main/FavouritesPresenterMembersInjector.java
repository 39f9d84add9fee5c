/*
 * Runs member injection on a FavouritesPresenter: a null instance throws NullPointerException,
 * otherwise attachView is called so the presenter registers with its repository.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

public final class FavouritesPresenterMembersInjector implements MembersInjector<FavouritesPresenter> {

    public static MembersInjector<FavouritesPresenter> create() {
        return new FavouritesPresenterMembersInjector();
    }

    @Override
    public void injectMembers(FavouritesPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.attachView();
        }
    }

}

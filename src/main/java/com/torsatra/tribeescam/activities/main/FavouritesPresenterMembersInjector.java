package com.torsatra.tribeescam.activities.main;

public final class FavouritesPresenterMembersInjector implements a.a_2<FavouritesPresenter> {

    public static a.a_2<FavouritesPresenter> create() {
        return new FavouritesPresenterMembersInjector();
    }

    /**
     * Rejects null with a NullPointerException. Otherwise it runs attachView, which wires the
     * presenter into its view.
     */
    @Override
    public void a(FavouritesPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.attachView();
        }
    }

}

/*
 * Dagger members injector that calls MainActivityPresenter.attach(), which registers the presenter
 * with its view through setPresenter; a null instance throws NullPointerException.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

public final class MainActivityPresenterMembersInjector implements MembersInjector<MainActivityPresenter> {
    public static MembersInjector<MainActivityPresenter> create() {
        return new MainActivityPresenterMembersInjector();
    }

    @Override
    public void injectMembers(MainActivityPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.attach();
        }
    }
}

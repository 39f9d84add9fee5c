/*
 * Completes a DiscoverPresenter by calling its package-private @Inject attachView method; it needs
 * no fields because that method takes no arguments.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

public final class DiscoverPresenterMembersInjector implements MembersInjector<DiscoverPresenter> {
    public DiscoverPresenterMembersInjector() {

    }

    public static MembersInjector<DiscoverPresenter> create() {
        return new DiscoverPresenterMembersInjector();
    }

    @Override
    public void injectMembers(DiscoverPresenter instance) {
        // A null instance is rejected with NullPointerException before attachView is attempted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.attachView();
    }
}

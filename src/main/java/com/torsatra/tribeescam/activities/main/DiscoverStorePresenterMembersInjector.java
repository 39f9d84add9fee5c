/*
 * Dagger members injector whose whole job is to call DiscoverStorePresenter.attach(), which hands
 * the presenter to its view; a null instance throws NullPointerException.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

public final class DiscoverStorePresenterMembersInjector implements MembersInjector<DiscoverStorePresenter> {
    public static MembersInjector<DiscoverStorePresenter> create() {
        return new DiscoverStorePresenterMembersInjector();
    }

    @Override
    public void injectMembers(DiscoverStorePresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.attach();
        }
    }
}

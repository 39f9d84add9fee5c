/*
 * Dagger members injector whose whole job is to call DiscoverShopPresenter.attach(), and it throws
 * NullPointerException for a null instance.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

public final class DiscoverShopPresenterMembersInjector implements MembersInjector<DiscoverShopPresenter> {
    public static MembersInjector<DiscoverShopPresenter> create() {
        return new DiscoverShopPresenterMembersInjector();
    }

    @Override
    public void injectMembers(DiscoverShopPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // This runs inside DiscoverShopPresenterFactory.get(), right after the constructor.
            instance.attach();
        }
    }
}

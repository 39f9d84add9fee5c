/*
 * Dagger members injector that sets DiscoverShopFragment.shopSource to a DiscoverShopPresenter
 * taken from its Provider each time injectMembers runs.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverShopFragmentMembersInjector implements MembersInjector<DiscoverShopFragment> {
    private final Provider<DiscoverShopPresenter> presenterProvider;

    public DiscoverShopFragmentMembersInjector(Provider<DiscoverShopPresenter> presenterProvider) {
        // The assert checks only when assertions are enabled; otherwise a null provider is stored
        // and fails with NullPointerException at the first get().
        assert presenterProvider != null;

        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DiscoverShopFragment> create(Provider<DiscoverShopPresenter> presenterProvider) {
        return new DiscoverShopFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(DiscoverShopFragment instance) {
        // A null fragment is rejected before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The provider is asked again on every call, so whether fragments share one presenter
            // depends on that provider's scope.
            instance.shopSource = this.presenterProvider.get();
        }
    }
}

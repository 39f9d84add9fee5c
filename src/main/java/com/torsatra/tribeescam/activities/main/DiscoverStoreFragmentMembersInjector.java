/*
 * Dagger members injector that sets DiscoverStoreFragment.presenter to a DiscoverStorePresenter
 * taken from its Provider each time injectMembers runs.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverStoreFragmentMembersInjector implements MembersInjector<DiscoverStoreFragment> {
    private final Provider<DiscoverStorePresenter> presenterProvider;

    public DiscoverStoreFragmentMembersInjector(Provider<DiscoverStorePresenter> presenterProvider) {
        // The assert checks only when assertions are enabled; otherwise a null provider is stored
        // and fails with NullPointerException at the first get().
        assert presenterProvider != null;

        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DiscoverStoreFragment> create(Provider<DiscoverStorePresenter> presenterProvider) {
        return new DiscoverStoreFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(DiscoverStoreFragment instance) {
        // A null fragment is rejected before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The provider is asked again on every call, so whether the fragment receives a shared
            // presenter depends on that provider's scope.
            instance.presenter = this.presenterProvider.get();
        }
    }
}

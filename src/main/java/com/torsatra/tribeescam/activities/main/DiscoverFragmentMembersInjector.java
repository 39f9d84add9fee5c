/*
 * Fills DiscoverFragment's @Inject presenter field from a provider, asking the provider for a
 * value on every injectMembers call.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverFragmentMembersInjector implements MembersInjector<DiscoverFragment> {
    private final Provider<DiscoverPresenter> presenterProvider;

    public DiscoverFragmentMembersInjector(Provider<DiscoverPresenter> presenterProvider) {
        // Java asserts only run when assertions are enabled; otherwise a null provider is stored
        // and fails at the first injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DiscoverFragment> create(Provider<DiscoverPresenter> presenterProvider) {
        return new DiscoverFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(DiscoverFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}

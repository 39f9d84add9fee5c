/*
 * Assigns GoodwillFragment's @Inject presenter field an InvitesPresenter from the provider, asking
 * the provider again on every injectMembers call.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodwillFragmentMembersInjector implements MembersInjector<GoodwillFragment> {
    private final Provider<InvitesPresenter> presenterProvider;

    public GoodwillFragmentMembersInjector(Provider<InvitesPresenter> presenterProvider) {
        // This null check applies only when Java assertions are enabled.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<GoodwillFragment> create(Provider<InvitesPresenter> presenterProvider) {
        return new GoodwillFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(GoodwillFragment instance) {
        // A null fragment is rejected up front, before the provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}

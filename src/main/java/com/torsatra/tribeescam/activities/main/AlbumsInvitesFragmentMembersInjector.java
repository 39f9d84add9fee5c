/*
 * Sets the presenter field of an AlbumsInvitesFragment from an AlbumsInvitesPresenter provider.
 * create wraps the constructor, and each injectMembers call fetches a value from the provider
 * after rejecting a null target.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumsInvitesFragmentMembersInjector implements MembersInjector<AlbumsInvitesFragment> {
    private static final boolean assertionsOff;

    /**
     * Whether repeated get calls return one presenter or a new one each time depends on the
     * provider passed in.
     */
    private final Provider<AlbumsInvitesPresenter> provider;

    static {
        // Always true, so the constructor's null check on provider never throws.
        assertionsOff = true;
    }

    public AlbumsInvitesFragmentMembersInjector(Provider<AlbumsInvitesPresenter> provider) {
        if (!assertionsOff && provider == null) {
            throw new AssertionError();
        }
        this.provider = provider;
    }

    public static MembersInjector<AlbumsInvitesFragment> create(Provider<AlbumsInvitesPresenter> provider) {
        return new AlbumsInvitesFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(AlbumsInvitesFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection asks the provider for a presenter. The presenter's own injected bindView
        // is what wires attachedPresenter into the fragment.
        instance.presenter = provider.get();
    }
}

/*
 * Completes an InvitesPresenter by calling its no-argument @Inject attachView method, so it needs
 * no providers or fields.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

public final class InvitesPresenterMembersInjector implements MembersInjector<InvitesPresenter> {

    public InvitesPresenterMembersInjector() {

    }

    public static MembersInjector<InvitesPresenter> create() {
        return new InvitesPresenterMembersInjector();
    }

    @Override
    public void injectMembers(InvitesPresenter instance) {
        // Null input raises NullPointerException instead of reaching attachView.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.attachView();
    }
}

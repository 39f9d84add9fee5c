/*
 * Performs method injection for AlbumsInvitesPresenter. injectMembers rejects a null target with
 * NullPointerException and then calls bindView, which registers the presenter with its screen. It
 * holds no state, so one instance from create can serve every presenter.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

public final class AlbumsInvitesPresenterMembersInjector implements MembersInjector<AlbumsInvitesPresenter> {
    public AlbumsInvitesPresenterMembersInjector() {
    }

    public static MembersInjector<AlbumsInvitesPresenter> create() {
        return new AlbumsInvitesPresenterMembersInjector();
    }

    @Override
    public void injectMembers(AlbumsInvitesPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.bindView();
    }
}

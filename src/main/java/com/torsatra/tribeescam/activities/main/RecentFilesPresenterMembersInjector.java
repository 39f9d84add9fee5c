/*
 * Runs member injection on a RecentFilesPresenter: a null instance throws NullPointerException,
 * otherwise attachView registers the presenter with its fileGridView.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

public final class RecentFilesPresenterMembersInjector implements MembersInjector<RecentFilesPresenter> {

    public static MembersInjector<RecentFilesPresenter> create() {
        return new RecentFilesPresenterMembersInjector();
    }

    @Override
    public void injectMembers(RecentFilesPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.attachView();
        }
    }

}

package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

/**
 * For this presenter, member injection consists only of calling attachView() after construction.
 */
public final class MainPresenterMembersInjector2 implements MembersInjector<DiscoverProjectsPresenter> {
    public static MembersInjector<DiscoverProjectsPresenter> create() {
        return new MainPresenterMembersInjector2();
    }

    @Override
    public void injectMembers(DiscoverProjectsPresenter instance) {
        // A null instance is rejected with NullPointerException rather than skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            (instance).attachView();
        }
    }
}

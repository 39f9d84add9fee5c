/*
 * Completes a DiscoverProjectsPresenter after construction by calling its attachView(), the step
 * the presenter factories run once the constructor has returned.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

/**
 * For this presenter, member injection consists only of calling attachView() after construction.
 */
public final class DiscoverProjectsPresenterMembersInjector implements MembersInjector<DiscoverProjectsPresenter> {
    /**
     * The injector holds no state, so every instance this returns behaves the same.
     */
    public static MembersInjector<DiscoverProjectsPresenter> create() {
        return new DiscoverProjectsPresenterMembersInjector();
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

/*
 * Performs method injection for FolderListPresenter. injectMembers throws NullPointerException on
 * a null target and otherwise calls injectDependencies. It keeps no state, so one instance from
 * create can be reused for every presenter.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

public final class MainPresenterMembersInjector implements MembersInjector<FolderListPresenter> {
    public MainPresenterMembersInjector() {
    }

    public static MembersInjector<FolderListPresenter> create() {
        return new MainPresenterMembersInjector();
    }

    @Override
    public void injectMembers(FolderListPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.injectDependencies();
    }
}

/*
 * Dagger members injector that sets MainActivity.presenter to a MainActivityPresenter taken from
 * its Provider each time injectMembers runs.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
    private final Provider<MainActivityPresenter> presenterProvider;

    public MainActivityMembersInjector(Provider<MainActivityPresenter> presenterProvider) {
        assert presenterProvider != null;

        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MainActivity> create(Provider<MainActivityPresenter> presenterProvider) {
        return new MainActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // A null activity is rejected before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Getting the presenter from the provider can run MainActivityPresenterFactory, which
            // calls attach() and so registers the presenter with its main view.
            instance.presenter = this.presenterProvider.get();
        }
    }
}

/*
 * Fills DiscoverProjectsFragment's projectsSource field with a DiscoverProjectsPresenter from the
 * supplied provider, using one get() per injectMembers call.
 */
package com.torsatra.tribeescam.activities.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverProjectsFragmentMembersInjector implements MembersInjector<DiscoverProjectsFragment> {
    private final Provider<DiscoverProjectsPresenter> presenterProvider;

    public DiscoverProjectsFragmentMembersInjector(Provider<DiscoverProjectsPresenter> presenterProvider) {
        // Checked only when Java assertions are enabled.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DiscoverProjectsFragment> create(Provider<DiscoverProjectsPresenter> presenterProvider) {
        return new DiscoverProjectsFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(DiscoverProjectsFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The target field is named projectsSource, not presenter, and must stay accessible from
        // this package for the assignment to compile.
        instance.projectsSource = presenterProvider.get();
    }
}

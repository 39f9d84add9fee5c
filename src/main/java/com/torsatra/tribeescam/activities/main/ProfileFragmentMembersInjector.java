/*
 * Member injection for ProfileFragment. Each injectMembers call sets its presenter field to a new
 * value from the ProfilePresenter provider, and a null fragment throws NullPointerException.
 * create just wraps the constructor.
 */
package com.torsatra.tribeescam.activities.main;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class ProfileFragmentMembersInjector implements MembersInjector<ProfileFragment> {

    private final Provider<ProfilePresenter> presenterProvider;
    /**
     * Set true in the static block, so the constructor stores presenterProvider without its null
     * check.
     */
    private static final boolean assertionsOff;

    public ProfileFragmentMembersInjector(Provider<ProfilePresenter> presenterProvider) {
        if (!assertionsOff && presenterProvider == null) {
            throw new AssertionError();
        } else {
            this.presenterProvider = presenterProvider;
        }
    }

    public static MembersInjector<ProfileFragment>
    create(Provider<ProfilePresenter> presenterProvider) {
        return new ProfileFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ProfileFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Injecting the same fragment twice replaces presenter with the provider's next value.
            instance.presenter = this.presenterProvider.get();
        }
    }

    static {
        assertionsOff = true;
    }
}

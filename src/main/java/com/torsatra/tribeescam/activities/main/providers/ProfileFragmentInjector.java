/*
 * Declares one method that fills the injected members of a ProfileFragment.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.ProfileFragment;

public interface ProfileFragmentInjector {
    void inject(ProfileFragment memberListFragment);
}

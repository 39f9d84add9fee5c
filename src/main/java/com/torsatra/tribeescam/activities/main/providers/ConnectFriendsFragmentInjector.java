/*
 * Declares the single hook for filling the injected members of a ConnectFriendsFragment.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.ConnectFriendsFragment;

public interface ConnectFriendsFragmentInjector {
    void inject(ConnectFriendsFragment profileFragment);
}

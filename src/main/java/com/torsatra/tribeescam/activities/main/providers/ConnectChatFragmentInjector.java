/*
 * Declares the single hook for filling the injected members of a ConnectChatFragment.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.ConnectChatFragment;

public interface ConnectChatFragmentInjector {
    void inject(ConnectChatFragment favouriteGroupListFragment);
}

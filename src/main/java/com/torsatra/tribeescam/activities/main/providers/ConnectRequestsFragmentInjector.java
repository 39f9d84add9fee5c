/*
 * Declares the single hook for filling the injected members of a ConnectRequestsFragment.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.ConnectRequestsFragment;

public interface ConnectRequestsFragmentInjector {
    void inject(ConnectRequestsFragment settingsFragment);
}

/*
 * Declares a single inject method that receives a DiscoverStoreFragment.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.DiscoverStoreFragment;

public interface MainScreenInjector {

    void inject(DiscoverStoreFragment fragment);

}

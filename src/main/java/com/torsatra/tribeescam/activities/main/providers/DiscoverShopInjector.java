/*
 * Declares a single inject method that receives a DiscoverShopFragment.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.DiscoverShopFragment;

public interface DiscoverShopInjector {
    void inject(DiscoverShopFragment fragment);

}

/*
 * Declares a single inject method that receives a DiscoverProjectsFragment to populate.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.DiscoverProjectsFragment;

public interface DiscoverProjectsInjector {
    void inject(DiscoverProjectsFragment fragment);

}

/*
 * Declares a single inject method that receives a MediaFavouritesFragment.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.MediaFavouritesFragment;

public interface MediaFavouritesInjector {
    void inject(MediaFavouritesFragment fragment);
}

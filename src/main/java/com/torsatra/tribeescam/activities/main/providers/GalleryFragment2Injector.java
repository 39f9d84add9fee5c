/*
 * Declares one method that fills the injected members of a GalleryFragment2.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.GalleryFragment2;

public interface GalleryFragment2Injector {
    void inject(GalleryFragment2 followingListFragment);
}

/*
 * Declares a single inject method that receives a MediaPicturesFragment.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.MediaPicturesFragment;

public interface MediaPicturesInjector {
    void inject(MediaPicturesFragment fragment);

}

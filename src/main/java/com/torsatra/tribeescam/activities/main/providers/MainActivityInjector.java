/*
 * Declares a single inject method that receives a MainActivity to populate.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.MainActivity;

public interface MainActivityInjector {
    void inject(MainActivity activity);
}

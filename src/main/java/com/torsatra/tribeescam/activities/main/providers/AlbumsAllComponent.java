/*
 * Declares the one method that injects an AlbumsAllFragment's dependencies.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.AlbumsAllFragment;

public interface AlbumsAllComponent {
    void inject(AlbumsAllFragment networkActivity);
}

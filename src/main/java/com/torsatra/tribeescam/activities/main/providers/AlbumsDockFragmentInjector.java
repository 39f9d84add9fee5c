/*
 * Declares the single hook for filling the injected members of an AlbumsDockFragment.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.AlbumsDockFragment;

public interface AlbumsDockFragmentInjector {
    void inject(AlbumsDockFragment accountDetailFragment);
}

/*
 * Declares the single hook for filling the injected members of an AlbumsInvitesFragment.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.AlbumsInvitesFragment;

public interface AlbumsInvitesFragmentInjector {
    void inject(AlbumsInvitesFragment followersFragment);
}

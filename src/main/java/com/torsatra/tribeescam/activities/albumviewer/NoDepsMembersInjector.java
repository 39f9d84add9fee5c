/*
 * Runs AlbumViewerPresenterImpl's injectDependencies on each instance given. It needs no
 * providers, and a null instance throws NullPointerException before that call.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import dagger.MembersInjector;

public final class NoDepsMembersInjector implements MembersInjector<AlbumViewerPresenterImpl>
{
    public static MembersInjector<AlbumViewerPresenterImpl> create() {
        return new NoDepsMembersInjector();
    }
    
    @Override
    public void injectMembers(final AlbumViewerPresenterImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.injectDependencies();
    }
}

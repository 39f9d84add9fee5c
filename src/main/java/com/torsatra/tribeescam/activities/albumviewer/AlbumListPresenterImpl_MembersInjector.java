/*
 * Completes presenter setup by calling attachView on each instance, which gives the view its
 * presenter. A null instance throws NullPointerException before anything runs.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import dagger.MembersInjector;

public final class AlbumListPresenterImpl_MembersInjector implements MembersInjector<AlbumListPresenterImpl>
{
    public static MembersInjector<AlbumListPresenterImpl> create() {
        return new AlbumListPresenterImpl_MembersInjector();
    }
    
    @Override
    public void injectMembers(final AlbumListPresenterImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.attachView();
    }
}

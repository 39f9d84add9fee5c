package com.torsatra.tribeescam.activities.albumviewer;

import dagger.MembersInjector;

public final class AlbumViewerPresenter_MembersInjector implements MembersInjector<ChildAlbumsPresenter> {
    public static MembersInjector<ChildAlbumsPresenter> create() {
        return new AlbumViewerPresenter_MembersInjector();
    }

    @Override
    public void injectMembers(ChildAlbumsPresenter instance) {
        // A null presenter is rejected explicitly. Otherwise inject() runs once per injection
        // request.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.inject();
        }
    }
}

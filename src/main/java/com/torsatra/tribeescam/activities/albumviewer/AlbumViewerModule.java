/*
 * Holds the ChildAlbumsView and AlbumViewerView given at construction and exposes them, together
 * with the AppSchedulers singleton. The AlbumViewerModule_Provide*ServiceFactory classes read them
 * for DaggerChildAlbumsFragmentComponent.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public class AlbumViewerModule {

    private final ChildAlbumsContract.ChildAlbumsView childAlbumsView;
    private final AlbumViewerContract.AlbumViewerView albumViewerView;

    public AlbumViewerModule(ChildAlbumsContract.ChildAlbumsView childAlbumsView, AlbumViewerContract.AlbumViewerView albumViewerView) {
        this.childAlbumsView = childAlbumsView;
        this.albumViewerView = albumViewerView;
    }

    ChildAlbumsContract.ChildAlbumsView getChildAlbumsView() {
        return childAlbumsView;
    }

    AlbumViewerContract.AlbumViewerView getAlbumViewerView() {
        return albumViewerView;
    }

    /**
     * Not cached in a field: each call returns AppSchedulers.getInstance().
     */
    SchedulerProvider getSchedulers() {
        return AppSchedulers.getInstance();
    }
}

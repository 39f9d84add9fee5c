/*
 * Holds the GalleryView and AlbumViewerView for the gallery fragment graph.
 * DaggerGalleryFragmentComponent reads them, along with the AppSchedulers singleton, through the
 * AlbumViewerPresenterModule_Provide* factories.
 */
package com.torsatra.tribeescam.activities.albumviewer;

import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public class AlbumViewerPresenterModule {

    private final AlbumViewerContract.GalleryView view;
    private final AlbumViewerContract.AlbumViewerView albumViewerView;


    public AlbumViewerPresenterModule(AlbumViewerContract.GalleryView view,
                                      AlbumViewerContract.AlbumViewerView albumViewerView) {
        this.view = view;
        this.albumViewerView = albumViewerView;
    }

    AlbumViewerContract.GalleryView getView() {
        return view;
    }

    AlbumViewerContract.AlbumViewerView getAlbumViewerView() {
        return albumViewerView;
    }

    /**
     * Nothing is cached here: each call returns AppSchedulers.getInstance().
     */
    SchedulerProvider getSchedulers() {
        return AppSchedulers.getInstance();
    }

}

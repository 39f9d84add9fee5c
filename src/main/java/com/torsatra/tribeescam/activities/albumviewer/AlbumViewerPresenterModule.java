package com.torsatra.tribeescam.activities.albumviewer;

import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

/**
 * Holds the gallery view and the album view given at construction. Nulls pass through and are
 * rejected only when a factory provides them.
 */
public class AlbumViewerPresenterModule {

    private final AlbumViewerContract.GalleryView view;
    private final AlbumViewerContract.AlbumViewerView fileSystem;


    public AlbumViewerPresenterModule(AlbumViewerContract.GalleryView view,
                                      AlbumViewerContract.AlbumViewerView fileSystem) {
        this.view = view;
        this.fileSystem = fileSystem;
    }

    AlbumViewerContract.GalleryView getView() {
        return view;
    }

    AlbumViewerContract.AlbumViewerView getFileSystem() {
        return fileSystem;
    }

    SchedulerProvider getCache() {
        return AppSchedulers.getInstance();
    }

}

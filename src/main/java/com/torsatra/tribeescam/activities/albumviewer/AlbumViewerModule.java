package com.torsatra.tribeescam.activities.albumviewer;

import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

/**
 * Holds the two views given at construction. Nulls are accepted here and are only rejected when a
 * factory provides them.
 */
public class AlbumViewerModule {

    private final ChildAlbumsContract.ChildAlbumsView repository;
    private final AlbumViewerContract.AlbumViewerView fileSystem;

    public AlbumViewerModule(ChildAlbumsContract.ChildAlbumsView repository, AlbumViewerContract.AlbumViewerView fileSystem) {
        this.repository = repository;
        this.fileSystem = fileSystem;
    }

    ChildAlbumsContract.ChildAlbumsView getRepository() {
        return repository;
    }

    AlbumViewerContract.AlbumViewerView getFileSystem() {
        return fileSystem;
    }

    SchedulerProvider getCache() {
        return AppSchedulers.getInstance();
    }
}

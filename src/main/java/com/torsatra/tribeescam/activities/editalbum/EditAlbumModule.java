/*
 * EditAlbumComponentImpl reads both getters during inject and throws on a null result, so the view
 * given to the constructor must not be null.
 */
package com.torsatra.tribeescam.activities.editalbum;

import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

/**
 * Holds the screen's view for injection and supplies the shared AppSchedulers instance.
 */
public class EditAlbumModule {

    private final EditAlbumContract.View2 view;

    public EditAlbumModule(EditAlbumContract.View2 view) {
        this.view = view;
    }

    EditAlbumContract.View2 getView() {
        return view;
    }

    SchedulerProvider getSchedulers() {
        return AppSchedulers.getInstance();
    }
}

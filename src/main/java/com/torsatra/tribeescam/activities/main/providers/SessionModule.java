/*
 * Holds a GalleryRepository and a MainPresenter for SessionPrimaryFactory and
 * SessionSecondaryFactory. SessionServiceFactory instead goes through provideService(), which
 * keeps no field and returns AppSchedulers.getInstance() on each call.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.GalleryContract.GalleryRepository;
import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public class SessionModule {
    private final GalleryRepository primary;
    private final MainPresenter secondary;

    /**
     * Arguments are stored unchecked; a null one is rejected only when its factory's get() runs.
     */
    public SessionModule(GalleryRepository view, MainPresenter activity) {
        primary = view;
        secondary = activity;
    }

    GalleryRepository getPrimary() {
        return primary;
    }

    MainPresenter getSecondary() {
        return secondary;
    }

    SchedulerProvider provideService() {
        return AppSchedulers.getInstance();
    }
}

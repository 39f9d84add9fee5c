/*
 * Holds a ProfileRepository and a MainPresenter for SearchPrimaryFactory and
 * SearchSecondaryFactory. SearchServiceFactory goes through provideService(), which stores nothing
 * and returns AppSchedulers.getInstance().
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.activities.main.contract.FavouriteContract.ProfileRepository;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public class SearchModule {
    private final ProfileRepository primary;
    private final MainPresenter secondary;

    /**
     * Neither argument is checked here; a null is caught only when the matching factory calls
     * get().
     */
    public SearchModule(ProfileRepository view, MainPresenter activity) {
        primary = view;
        secondary = activity;
    }

    ProfileRepository getPrimary() {
        return primary;
    }

    MainPresenter getSecondary() {
        return secondary;
    }

    SchedulerProvider provideService() {
        return AppSchedulers.getInstance();
    }
}

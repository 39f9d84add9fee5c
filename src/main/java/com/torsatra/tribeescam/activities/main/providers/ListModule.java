/*
 * Holds a FavouriteGroupPresenter and a MainPresenter for ListPrimaryFactory and
 * ListSecondaryFactory to return. ListServiceFactory gets the SchedulerProvider from AppSchedulers
 * on demand instead of from a stored field.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.FavouriteGroupContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public class ListModule {
    private final FavouriteGroupContract.FavouriteGroupPresenter primary;
    private final MainPresenter secondary;

    /**
     * Nulls are accepted here and only rejected later, when the matching factory's get() checks
     * the value.
     */
    public ListModule(FavouriteGroupContract.FavouriteGroupPresenter view, MainPresenter activity) {
        primary = view;
        secondary = activity;
    }

    FavouriteGroupContract.FavouriteGroupPresenter getPrimary() {
        return primary;
    }

    MainPresenter getSecondary() {
        return secondary;
    }

    SchedulerProvider provideService() {
        return AppSchedulers.getInstance();
    }
}

/*
 * Holds a ManagerService and a MainPresenter given at construction and hands them out, with a
 * SchedulerProvider, through package-private getters. ManagerProviderFactory,
 * ManagerContextFactory and ManagerConfigFactory read these getters.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.DiscoverStoreContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public class ManagerModule {

    private final DiscoverStoreContract.ManagerService manager;
    private final MainContract.MainPresenter context;

    /**
     * Arguments are stored unchecked; a null is rejected later, when a factory's checkNotNull
     * provides it.
     */
    public ManagerModule(DiscoverStoreContract.ManagerService manager,
                         MainContract.MainPresenter context) {
        this.manager = manager;
        this.context = context;
    }

    DiscoverStoreContract.ManagerService getManager() {
        return this.manager;
    }

    MainContract.MainPresenter getContext() {
        return this.context;
    }

    /**
     * Each call returns AppSchedulers.getInstance() afresh; nothing is kept.
     */
    SchedulerProvider getConfig() {
        return AppSchedulers.getInstance();
    }

}

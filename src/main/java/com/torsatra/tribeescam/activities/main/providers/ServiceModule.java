/*
 * Holds a ServiceClient and a MainPresenter set at construction and offers them, with a
 * SchedulerProvider, through package-private getters. ServiceProviderFactory2,
 * ContextProviderFactory and ConfigProviderFactory read these getters.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.activities.main.contract.ServiceContract;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public class ServiceModule {

    private final ServiceContract.ServiceClient service;
    private final MainContract.MainPresenter context;

    /**
     * Both arguments are stored as given, with no null check.
     */
    public ServiceModule(ServiceContract.ServiceClient service,
                         MainContract.MainPresenter context) {

        this.service = service;
        this.context = context;
    }

    ServiceContract.ServiceClient getService() {
        return this.service;
    }

    MainContract.MainPresenter getContext() {
        return this.context;
    }

    /**
     * Each call returns AppSchedulers.getInstance() anew; nothing is stored.
     */
    SchedulerProvider getConfig() {
        return AppSchedulers.getInstance();
    }

}

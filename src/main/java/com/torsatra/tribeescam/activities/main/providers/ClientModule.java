/*
 * Holds a ClientSession and a MainPresenter given at construction and offers them, with a
 * SchedulerProvider, through package-private getters. ClientProviderFactory, ClientContextFactory
 * and ClientConfigFactory read these getters.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.activities.main.contract.ProjectItemContract;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public class ClientModule {

    private final ProjectItemContract.ClientSession client;
    private final MainContract.MainPresenter context;

    public ClientModule(ProjectItemContract.ClientSession client,
                       MainContract.MainPresenter context) {
        this.client = client;
        this.context = context;
    }

    ProjectItemContract.ClientSession getClient() {
        return this.client;
    }

    MainContract.MainPresenter getContext() {
        return this.context;
    }

    /**
     * Nothing is stored for this; every call returns what AppSchedulers.getInstance yields at that
     * moment.
     */
    SchedulerProvider getConfig() {
        return AppSchedulers.getInstance();
    }

}

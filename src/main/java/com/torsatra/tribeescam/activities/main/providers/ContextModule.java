/*
 * Holds one MainPresenter from construction and exposes it, plus a SchedulerProvider, to
 * ActivityContextFactory and ActivityConfigFactory.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public class ContextModule {

    private final MainContract.MainPresenter context;

    public ContextModule(MainContract.MainPresenter context) {
        this.context = context;
    }

    MainContract.MainPresenter getContext() {
        return this.context;
    }

    /**
     * Each call returns AppSchedulers.getInstance() anew; nothing is stored here.
     */
    SchedulerProvider getConfig() {
        return AppSchedulers.getInstance();
    }

}

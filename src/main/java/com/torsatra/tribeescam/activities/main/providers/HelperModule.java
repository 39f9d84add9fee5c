/*
 * Keeps a HelperUtil and a MainPresenter from construction and returns them, with a
 * SchedulerProvider, through package-private getters. HelperProviderFactory reads getHelper and
 * HelperContextFactory reads getContext.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.FileGridContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public class HelperModule {

    private final FileGridContract.HelperUtil helper;
    private final MainContract.MainPresenter context;

    /**
     * Arguments are stored as given, with no null check.
     */
    public HelperModule(FileGridContract.HelperUtil helper,
                       MainContract.MainPresenter context) {
        this.helper = helper;
        this.context = context;
    }

    FileGridContract.HelperUtil getHelper() {
        return this.helper;
    }

    MainContract.MainPresenter getContext() {
        return this.context;
    }

    /**
     * Not cached: each call returns whatever AppSchedulers.getInstance gives.
     */
    SchedulerProvider getConfig() {
        return AppSchedulers.getInstance();
    }

}

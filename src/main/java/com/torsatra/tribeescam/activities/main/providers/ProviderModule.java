/*
 * Keeps a FavouritesRepository and a MainPresenter from construction and returns them, with a
 * SchedulerProvider, through package-private getters. ProviderProviderFactory,
 * ProviderContextFactory and ProviderConfigFactory read these getters.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.FileListContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public class ProviderModule {

    private final FileListContract.FavouritesRepository provider;
    private final MainContract.MainPresenter context;

    /**
     * Neither argument is null-checked; a null repository fails only when ProviderProviderFactory
     * provides it.
     */
    public ProviderModule(FileListContract.FavouritesRepository provider,
                       MainContract.MainPresenter context) {
        this.provider = provider;
        this.context = context;
    }

    FileListContract.FavouritesRepository getProvider() {
        return this.provider;
    }

    MainContract.MainPresenter getContext() {
        return this.context;
    }

    /**
     * Not cached: each call returns AppSchedulers.getInstance() at that moment.
     */
    SchedulerProvider getConfig() {
        return AppSchedulers.getInstance();
    }

}

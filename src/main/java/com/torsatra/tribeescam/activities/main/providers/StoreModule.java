/*
 * Carries a DiscoverShopView and a MainPresenter fixed at construction and yields them, with a
 * SchedulerProvider, through package-private getters. StoreProviderFactory, StoreContextFactory
 * and StoreConfigFactory read these getters.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.activities.main.contract.ToolbarContract;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public class StoreModule {

    private final ToolbarContract.DiscoverShopView store;
    private final MainContract.MainPresenter context;

    /**
     * Arguments are stored unchecked; a null surfaces later through a factory's checkNotNull.
     */
    public StoreModule(ToolbarContract.DiscoverShopView store,
                       MainContract.MainPresenter context) {
        this.store = store;
        this.context = context;
    }

    ToolbarContract.DiscoverShopView getStore() {
        return this.store;
    }

    MainContract.MainPresenter getContext() {
        return this.context;
    }

    /**
     * Not cached: every call returns what AppSchedulers.getInstance gives at that moment.
     */
    SchedulerProvider getConfig() {
        return AppSchedulers.getInstance();
    }

}

/*
 * Keeps the input-page view passed to its constructor and supplies it, together with
 * AppSchedulers.getInstance(), to the provider factories that build the presenter.
 */
package com.torsatra.tribeescam.activities.editshop;

import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public class EditShopModule {

    private final ShopContract.ShopInputProductView view;

    public EditShopModule(ShopContract.ShopInputProductView view) {
        this.view = view;
    }

    ShopContract.ShopInputProductView getView() {
        return view;
    }

    SchedulerProvider getSchedulers() {
        return AppSchedulers.getInstance();
    }

}

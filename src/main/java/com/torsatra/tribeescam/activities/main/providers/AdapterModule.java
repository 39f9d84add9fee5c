/*
 * Carries a FolderPresenter and a MainPresenter fixed at construction and yields them, plus a
 * SchedulerProvider, through package-private getters. Same-package code such as
 * AdapterProviderFactory reads them.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.FolderContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public class AdapterModule {

    private final FolderContract.FolderPresenter adapter;
    private final MainContract.MainPresenter context;

    /**
     * Neither argument is null-checked here; a null adapter surfaces only when
     * AdapterProviderFactory provides it.
     */
    public AdapterModule(FolderContract.FolderPresenter adapter,
                       MainContract.MainPresenter context) {
        this.adapter = adapter;
        this.context = context;
    }

    FolderContract.FolderPresenter getAdapter() {
        return this.adapter;
    }

    MainContract.MainPresenter getContext() {
        return this.context;
    }

    SchedulerProvider getConfig() {
        return AppSchedulers.getInstance();
    }

}

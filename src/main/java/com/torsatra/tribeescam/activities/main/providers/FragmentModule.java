/*
 * Holds the SyncPresenter and MainPresenter given at construction and hands them out unchanged,
 * alongside a SchedulerProvider fetched from AppSchedulers on each call.
 * RepositoryProviderFactory, ModelProviderFactory and ServiceProviderFactory read these
 * package-private getters.
 */
package com.torsatra.tribeescam.activities.main.providers;

import com.torsatra.tribeescam.activities.main.contract.SyncContract.SyncPresenter;
import com.torsatra.tribeescam.activities.main.contract.MainContract.MainPresenter;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

public class FragmentModule {

    private final SyncPresenter groupDependency;
    private final MainPresenter modelDependency;

    /**
     * No null check here; a null presenter only surfaces as a NullPointerException when a
     * factory's get() reads it.
     */
    public FragmentModule(SyncPresenter groupDependency, MainPresenter modelDependency) {
        this.groupDependency = groupDependency;
        this.modelDependency = modelDependency;
    }

    SyncPresenter getGroupDependency() {
        return groupDependency;
    }

    MainPresenter getModelDependency() {
        return modelDependency;
    }

    SchedulerProvider getServiceDependency() {
        return AppSchedulers.getInstance();
    }
}

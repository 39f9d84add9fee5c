/*
 * Presenter for the discover tab. It stores the repository, the fragment-side HubService, the main
 * presenter and the scheduler provider in the shared BasePresenter fields. Its view callbacks
 * defer to BasePresenter, and attachView wires it to the HubService.
 */
package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.HubContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public final class DiscoverPresenter extends BasePresenter implements HubContract.HubView {

    private HubContract.HubService hubView;

    @Inject
    DiscoverPresenter(RepositoryImpl dataManager,
                      HubContract.HubService hubView,
                      MainContract.MainPresenter mainPresenter,
                      SchedulerProvider tracker) {
        this.dataManager = dataManager;
        this.hubView = hubView;
        this.view = mainPresenter;
        this.tracker = tracker;

        // Each instance starts with its own empty CompositeDisposable.
        disposables = new CompositeDisposable();
    }

    @Override
    public void showError() {
        super.showError();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
    }

    @Inject
    void attachView() {
        hubView.attachView(this);
        hubView.setMainPresenter(view);
    }
}

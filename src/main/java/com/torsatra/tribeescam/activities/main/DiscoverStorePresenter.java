package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.DiscoverStoreContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import javax.inject.Inject;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter for the discover-store screen. It is connected to screenView in attach(), not in the
 * constructor.
 */
public final class DiscoverStorePresenter extends BasePresenter implements DiscoverStoreContract.Presenter {




    private DiscoverStoreContract.ManagerService screenView;

    @Inject
    DiscoverStorePresenter(RepositoryImpl dataManager, DiscoverStoreContract.ManagerService screenView, MainContract.MainPresenter view, SchedulerProvider tracker) {
        this.dataManager = dataManager;
        this.screenView = screenView;
        this.view = view;
        this.tracker = tracker;
        // Must be set here because BasePresenter.showLoading() calls disposables.clear() without a
        // null check.
        disposables = new CompositeDisposable();
    }

    /**
     * Runs after construction. screenView.attachView(this) hands this presenter to the view, which is how
     * DiscoverStoreFragment gets attachedPresenter.
     */
    @Inject
    void attach() {
        screenView.attachView(this);
        screenView.setMainPresenter(view);
    }


    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
    }

    @Override
    public void showError() {
        super.showError();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }
}

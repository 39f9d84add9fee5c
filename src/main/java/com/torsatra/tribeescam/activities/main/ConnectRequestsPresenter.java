package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.SyncContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import javax.inject.Inject;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter for the requests screen. Its shared state lives in the BasePresenter fields set by the
 * constructor.
 */
public final class ConnectRequestsPresenter extends BasePresenter implements SyncContract.SyncView {
    private SyncContract.SyncPresenter screenView;

    @Inject
    ConnectRequestsPresenter(RepositoryImpl repository, SyncContract.SyncPresenter screenView, MainContract.MainPresenter mainPresenter, SchedulerProvider tracker) {
        this.dataManager = repository;
        this.screenView = screenView;
        // The inherited view field receives the main presenter; this screen's own view is kept in
        // screenView.
        this.view = mainPresenter;
        this.tracker = tracker;
        // Each presenter gets its own disposables container.
        disposables = new CompositeDisposable();
    }

    // Run by Dagger after construction: hands this presenter and the main presenter to the view.
    @Inject
    void register() {
        screenView.attachView(this);
        screenView.setMainPresenter(view);
    }

    /**
     * The lifecycle methods add nothing and only delegate to BasePresenter.
     */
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

package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.UploadContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import javax.inject.Inject;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter for the chat screen. Its shared state lives in the BasePresenter fields set by the
 * constructor.
 */
public final class ConnectChatPresenter extends BasePresenter implements UploadContract.UploadView {
    private UploadContract.UploadPresenter screenView;

    @Inject
    ConnectChatPresenter(RepositoryImpl repository, UploadContract.UploadPresenter screenView, MainContract.MainPresenter mainPresenter, SchedulerProvider tracker) {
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

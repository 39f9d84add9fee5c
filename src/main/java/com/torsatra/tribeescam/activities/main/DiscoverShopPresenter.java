package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.activities.main.contract.ToolbarContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import javax.inject.Inject;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter for the discover-shop toolbar view. It is connected to screenView in attach(), not in the
 * constructor.
 */
public final class DiscoverShopPresenter extends BasePresenter implements ToolbarContract.DiscoverShopPresenter {

    private ToolbarContract.DiscoverShopView screenView;

    @Inject
    DiscoverShopPresenter(RepositoryImpl dataManager, ToolbarContract.DiscoverShopView screenView, MainContract.MainPresenter view, SchedulerProvider tracker) {
        this.dataManager = dataManager;
        this.screenView = screenView;
        this.view = view;
        this.tracker = tracker;
        // This must be set here because BasePresenter.showLoading() calls disposables.clear() without
        // a null check.
        disposables = new CompositeDisposable();
    }

    /**
     * DiscoverShopPresenterMembersInjector runs this after construction, so screenView receives this
     * presenter only once it is fully built.
     */
    @Inject
    void attach() {
        screenView.attachView(this);
        screenView.setMainPresenter(view);
    }

    @Override
    public void uploadProduct() {
        screenView.openAlbumViewer();
    }

    @Override
    public void openLearnMore() {
        // The shop's own pages (OnboardingActivity EnterMode 0), not the app intro of mode 6.
        screenView.openOnboardingStart();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // In addition to the base behaviour, this also hides the upload button.
        screenView.showUploadProductButton(false);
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

package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.activities.main.contract.ToolbarContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import javax.inject.Inject;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter for the discover-shop toolbar view. It is connected to view10 in attach(), not in the
 * constructor.
 */
public final class DiscoverShopPresenter extends BasePresenter implements ToolbarContract.DiscoverShopPresenter {

    private ToolbarContract.DiscoverShopView view10;

    @Inject
    DiscoverShopPresenter(RepositoryImpl dataManager, ToolbarContract.DiscoverShopView view10, MainContract.MainPresenter view, SchedulerProvider tracker) {
        this.dataManager = dataManager;
        this.view10 = view10;
        this.view = view;
        this.tracker = tracker;
        // This must be set here because BasePresenter.showLoading() calls disposables.clear() without
        // a null check.
        disposables = new CompositeDisposable();
    }

    /**
     * DiscoverShopPresenterMembersInjector runs this after construction, so view10 receives this
     * presenter only once it is fully built.
     */
    @Inject
    void attach() {
        view10.attachView(this);
        view10.setMainPresenter(view);
    }

    @Override
    public void uploadProduct() {
        view10.openAlbumViewer();
    }

    @Override
    public void openLearnMore() {
        // The shop's own pages (OnboardingActivity EnterMode 0), not the app intro of mode 6.
        view10.openOnboardingStart();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // In addition to the base behaviour, this also hides the upload button.
        view10.showUploadProductButton(false);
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

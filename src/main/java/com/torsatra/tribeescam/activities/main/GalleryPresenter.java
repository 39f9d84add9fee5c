/*
 * Presents the gallery tab. The constructor stores the repository, the
 * GalleryContract.GalleryRepository, the main presenter and the scheduler provider in
 * BasePresenter fields and opens a new CompositeDisposable. After construction, attachView links
 * this presenter to galleryView and forwards the main presenter to it. The four GalleryView
 * callbacks only defer to BasePresenter, so unlike the favourites and recent-files presenters,
 * showError starts no data load here.
 */
package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.GalleryContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import javax.inject.Inject;
import io.reactivex.disposables.CompositeDisposable;

public final class GalleryPresenter extends BasePresenter
        implements GalleryContract.GalleryView {

    private GalleryContract.GalleryRepository galleryView;

    @Inject
    GalleryPresenter(
            RepositoryImpl repository,
            GalleryContract.GalleryRepository galleryRepository,
            MainContract.MainPresenter mainPresenter,
            SchedulerProvider schedulerProvider
    ) {
        dataManager = repository;
        galleryView = galleryRepository;
        view = mainPresenter;
        tracker = schedulerProvider;
        disposables = new CompositeDisposable();
    }

    /**
     * GalleryPresenterMembersInjector calls this after construction. The attachView call here is
     * the only way the fragment gets its presenter reference.
     */
    @Inject
    void attachView() {
        galleryView.attachView(this);
        galleryView.setMainPresenter(view);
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

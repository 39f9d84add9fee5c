/*
 * Presents the recent files grid. The constructor stores its collaborators in fields inherited
 * from BasePresenter. attachView runs through member injection after construction; it registers
 * this presenter with fileGridView and hands it the main presenter. Each showError call runs the
 * base behaviour, then loads files with argument -1 on a background scheduler and passes them to
 * showPictures on the UI scheduler. Clicks, refresh and display-mode toggles go straight to
 * fileGridView.
 */
package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.FileGridContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import javax.inject.Inject;
import timber.log.Timber;
import io.reactivex.disposables.CompositeDisposable;

public final class RecentFilesPresenter extends BasePresenter
        implements FileGridContract.FileGridView {

    /**
     * Starts at 0 and only alternates between 0 and 1 through onToggleDisplayMode, which passes
     * each new value to fileGridView.
     */
    private int displayMode = 0;
    private FileGridContract.HelperUtil fileGridView;

    @Inject
    RecentFilesPresenter(
            RepositoryImpl repositoryImpl,
            FileGridContract.HelperUtil fileListPhotoView,
            MainContract.MainPresenter mainPresenter,
            SchedulerProvider schedulerProvider
    ) {
        dataManager = repositoryImpl;
        fileGridView = fileListPhotoView;
        view = mainPresenter;
        tracker = schedulerProvider;
        disposables = new CompositeDisposable();
    }

    @Inject
    void attachView() {
        fileGridView.attachView(this);
        fileGridView.setMainPresenter(view);
    }

    private void loadRecentFiles() {
        // The subscription joins disposables; on error the failure is only logged and showPictures
        // is not called.
        disposables.add(
                dataManager.getFiles(-1)
                        .subscribeOn(tracker.backgroundScheduler())
                        .observeOn(tracker.uiScheduler())
                        .subscribe(
                                files -> {
                                    fileGridView.showPictures(files);
                                },
                                error -> {
                                    Timber.d(error,"error-getRecentFilesRx()");
                                })
        );
    }

    @Override
    public void onItemClick(int viewType, long itemId) {
        // Unlike the favourites presenter, which forwards viewType, this sends the fixed values 2
        // and -5 ahead of itemId.
        fileGridView.openPhotoViewer(2, -5,
                itemId);
    }

    @Override
    public void onRefresh() {
        fileGridView.refreshLayout();
    }

    @Override
    public void onToggleDisplayMode() {
        if (displayMode == 0) {
            displayMode = 1;
        } else if (displayMode == 1) {
            displayMode = 0;
        }
        fileGridView.setDisplayMode(displayMode);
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
        loadRecentFiles();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

}

/*
 * Presents the favourites file list. The constructor stores its collaborators in fields inherited
 * from BasePresenter. attachView runs through member injection right after construction; it
 * registers this presenter with favouritesRepository and hands it the main presenter. Each
 * showError call runs the base behaviour, then queries files by status on a background scheduler
 * and delivers them to showFavourites on the UI scheduler. Item clicks, refresh and display-mode
 * toggles are forwarded straight to favouritesRepository.
 */
package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.FileListContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import javax.inject.Inject;
import timber.log.Timber;
import io.reactivex.disposables.CompositeDisposable;

public final class FavouritesPresenter extends BasePresenter
        implements FileListContract.FileListView {

    /**
     * Starts at 0 and only ever alternates between 0 and 1 through onToggleDisplayMode, which
     * passes each new value to favouritesRepository.
     */
    private int displayMode = 0;

    private FileListContract.FavouritesRepository favouritesRepository;

    @Inject
    FavouritesPresenter(
            RepositoryImpl repositoryImpl,
            FileListContract.FavouritesRepository favouriteFragmentPhotoView,
            MainContract.MainPresenter mainPresenter,
            SchedulerProvider schedulerProvider
    ) {
        dataManager = repositoryImpl;
        favouritesRepository = favouriteFragmentPhotoView;
        view = mainPresenter;
        tracker = schedulerProvider;
        disposables = new CompositeDisposable();
    }

    @Inject
    void attachView() {
        favouritesRepository.attachView(this);
        favouritesRepository.setMainPresenter(view);
    }

    private void loadFavourites() {
        // The subscription is kept in disposables. A failure is only logged, so showFavourites is
        // not called and the list stays as it was.
        disposables.add(
                dataManager.getFilesByStatus(-1)
                    .subscribeOn(tracker.backgroundScheduler())
                    .observeOn(tracker.uiScheduler())
                    .subscribe(
                            items -> favouritesRepository.showFavourites(items),

                            throwable -> {
                                Timber.d(throwable,"error - getFavouriteFilesRx()");
                            })
    );
    }

    @Override
    public void onItemClick(int viewType, long id) {
        // 2 is a fixed first argument; viewType and id are forwarded as given.
        favouritesRepository.openPhotoViewer(2, viewType, id);
    }

    @Override
    public void onRefresh() {
        favouritesRepository.refreshLayout();
    }

    @Override
    public void onToggleDisplayMode() {
        if (displayMode == 0) {
            displayMode = 1;
        } else if (displayMode == 1) {
            displayMode = 0;
        }
        favouritesRepository.setDisplayMode(displayMode);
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
        loadFavourites();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }
}

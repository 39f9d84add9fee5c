/*
 * Presenter for the album invites list. It stores the repository, the list screen, the main
 * presenter and the scheduler provider, keeping all but the screen in fields from BasePresenter,
 * and starts with a fresh CompositeDisposable. After construction, injection calls bindView, which
 * registers this presenter with the screen and passes the main presenter on.
 */
package com.torsatra.tribeescam.activities.main;

import io.reactivex.disposables.CompositeDisposable;

import com.torsatra.tribeescam.activities.main.contract.FolderListContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import javax.inject.Inject;

/**
 * Album invites presenter implementation
 */

public final class AlbumsInvitesPresenter extends BasePresenter implements FolderListContract.FolderListView {

    private FolderListContract.ListPresenter screenView;

    @Inject
    AlbumsInvitesPresenter(RepositoryImpl repository, FolderListContract.ListPresenter screenView, MainContract.MainPresenter view, SchedulerProvider tracker) {
        this.dataManager = repository;
        this.screenView = screenView;
        this.view = view;
        this.tracker = tracker;

        disposables = new CompositeDisposable();
    }

    /**
     * Runs only after the constructor, so screenView and view are already set when it is called.
     */
    @Inject
    void bindView() {
        screenView.attachView(this);
        screenView.setMainPresenter(view);
    }
}

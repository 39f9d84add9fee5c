/*
 * Drives the goodwill page. It stores its four collaborators in the BasePresenter fields and wires
 * itself to the ServiceClient through attachView. Apart from hideLoading, which also sets the
 * view's title, each view callback only defers to BasePresenter.
 */
package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.main.contract.ServiceContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public final class InvitesPresenter extends BasePresenter implements ServiceContract.ServiceView {

    private ServiceContract.ServiceClient invitesView;

    @Inject
    InvitesPresenter(RepositoryImpl dataManager,
                     ServiceContract.ServiceClient invitesView,
                     MainContract.MainPresenter mainPresenter,
                     SchedulerProvider tracker) {
        this.dataManager = dataManager;
        this.invitesView = invitesView;
        this.view = mainPresenter;
        this.tracker = tracker;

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
        // Runs after the BasePresenter behaviour. GoodwillFragment calls hideLoading at the end of
        // onCreateView, so this is where the title is applied for each new view.
        invitesView.setTitleResource(R.string.albums_tab_invites);
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
    }

    /**
     * Invoked by InvitesPresenterMembersInjector right after construction. It registers this
     * presenter as the client's viewPresenter before handing over the main presenter.
     */
    @Inject
    void attachView() {
        invitesView.attachView(this);
        invitesView.setMainPresenter(view);
    }
}

/*
 * Abstract base for screen presenters, holding protected fields that subclass constructors fill: a
 * repository, the main presenter, a scheduler provider and an RxJava CompositeDisposable. Of its
 * BaseView hooks only showLoading acts, by clearing disposables, so subclasses must create that
 * first.
 */
package com.torsatra.tribeescam.activities.main;

import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.base.BaseView;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import io.reactivex.disposables.CompositeDisposable;

abstract class BasePresenter implements BaseView {

    protected RepositoryImpl dataManager;
    protected MainContract.MainPresenter view;
    protected CompositeDisposable disposables;
    protected SchedulerProvider tracker;

    @Override
    public void hideLoading() {

    }

    @Override
    public void hideKeyboard() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showLoading() {
        disposables.clear();
    }


}

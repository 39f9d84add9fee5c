package com.torsatra.tribeescam.activities.albumviewer;

import io.reactivex.disposables.CompositeDisposable;

import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

/**
 * Shared fields of the album viewer page presenters. Subclasses fill them in their constructors;
 * subscriptions are cleared when the page pauses or stops. The BaseView hooks that the pages call
 * through start/resume/pause/destroy lead to the lifecycle methods.
 */
abstract class BasePresenter
{
    RepositoryImpl repository;
    SchedulerProvider schedulers;
    CompositeDisposable disposables;
    AlbumViewerContract.AlbumViewerView albumViewerView;

    public void onStart()
    {
    }

    public void onStop()
    {
        disposables.clear();
    }

    public void onResume()
    {
    }

    public void onPause()
    {
        disposables.clear();
    }

    public void hideLoading()
    {
        onStart();
    }

    public void showError()
    {
        onResume();
    }

    public void showLoading()
    {
        onPause();
    }

    public void hideKeyboard()
    {
        onStop();
    }
}

/*
 * Shows the album invites screen and hands its lifecycle to a presenter. onCreateView inflates the
 * layout and builds a component with a DetailModule holding this fragment and the activity.
 * Injection creates an AlbumsInvitesPresenter, and that presenter calls attachView on this
 * fragment. From then on, start, pause, resume and destroy are forwarded to attachedPresenter.
 */
package com.torsatra.tribeescam.activities.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.activities.main.contract.FolderListContract;
import com.torsatra.tribeescam.activities.main.providers.ArtistsComponentImpl;
import com.torsatra.tribeescam.activities.main.providers.DetailModule;

import javax.inject.Inject;

/**
 * Album invites fragment implementation
 */

public class AlbumsInvitesFragment extends com.torsatra.tribeescam.activities.main.BaseFragment<FolderListContract.FolderListView>
        implements FolderListContract.ListPresenter {

    @Inject
    AlbumsInvitesPresenter presenter;

    MainActivity activity;

    Context context;

    /**
     * Null until injection in onCreateView sets it, and every lifecycle forward below dereferences
     * it.
     */
    private FolderListContract.FolderListView attachedPresenter;

    public static AlbumsInvitesFragment newInstance(){
        return new AlbumsInvitesFragment();
    }

    @Override
    public void attachView(FolderListContract.FolderListView presenter) {
        this.attachedPresenter = presenter;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires a MainActivity host; any other host throws ClassCastException here.
        // The activity is also used to reach the application's component.
        activity = (MainActivity) getActivity();
        context = getContext();

        View view = inflater.inflate(R.layout.main_albums_invites_frag, container, false);

        // Injection builds AlbumsInvitesPresenter, whose bindView calls attachView. That sets
        // attachedPresenter, which start() below depends on.
        ArtistsComponentImpl.builder().detailModule(new DetailModule(this, activity))
                .appComponent(((TribeesApplication) activity.getApplication()).getAppComponent()).build().inject(this);

        attachedPresenter.start();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down after the framework's own onDestroy has run.
        attachedPresenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        attachedPresenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        attachedPresenter.resume();
    }

}

package com.torsatra.tribeescam.activities.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.activities.main.contract.ConnectRequestsContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.activities.main.di.DaggerGenresComponentImpl;
import com.torsatra.tribeescam.activities.main.providers.FragmentModule;
import com.torsatra.tribeescam.fragments.FolderDetailView;

import javax.inject.Inject;

/**
 * Fragment that serves as the view for the requests-screen presenter. It must be hosted by
 * MainActivity. Every playback, panel and folder method below only forwards to BaseFragment, so
 * that behaviour lives there.
 */
public class ConnectRequestsFragment extends BaseFragment implements ConnectRequestsContract.View {
    @Inject
    ConnectRequestsPresenter presenter;
    private ConnectRequestsContract.Presenter presenterCallback;
    MainActivity activity;
    Context context;

    /**
     * Creates the fragment with no arguments bundle; all wiring happens later in onCreateView.
     */
    public static ConnectRequestsFragment newInstance() {
        ConnectRequestsFragment fragment = new ConnectRequestsFragment();
        return fragment;
    }

    @Override
    public void setUnbinder(Unbinder unbinder) {
        super.setUnbinder(unbinder);
    }

    /**
     * Called from the presenter's register during injection. This is the only place
     * presenterCallback is assigned.
     */
    @Override
    public void setPresenter(ConnectRequestsContract.Presenter presenter) {
        presenterCallback = presenter;
    }

    /**
     * Order matters: the activity is read first because FragmentModule needs it, and start must
     * follow injection because presenterCallback stays null until register runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws ClassCastException if the hosting activity is not MainActivity.
        activity = (MainActivity) getActivity();
        context = getContext();
        // attachToRoot is false because the container attaches the returned view itself.
        View view = inflater.inflate(R.layout.main_connect_requests_frag, container, false);
        // Injection hands the presenter back through setPresenter.
        DaggerGenresComponentImpl.builder().fragmentModule(new FragmentModule(this, activity))
                .appComponent(((TribeesApplication) activity.getApplication()).getAppComponent()).build().inject(this);

        // Runs each time the view is created. A recreated view builds a new component and calls
        // start again.
        presenterCallback.start();

        return view;
    }

    /**
     * Assumes onCreateView has run at least once; before that presenterCallback is null. The base
     * class is torn down first, then the presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenterCallback.destroy();
    }

    /**
     * The base fragment resumes before the presenter does.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenterCallback.resume();
    }

    /**
     * The base fragment pauses before the presenter does.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenterCallback.pause();
    }

    /**
     * From here to the end each override only calls the BaseFragment version with the same
     * arguments.
     */
    @Override
    public void updateDuration(long duration) {
        super.updateDuration(duration);
    }

    @Override
    public void updateRepeatMode(int repeatMode) {
        super.updateRepeatMode(repeatMode);
    }

    @Override
    public void updateShuffleMode(int shuffleMode) {
        super.updateShuffleMode(shuffleMode);
    }

    @Override
    public void updateQueuePosition(int position) {
        super.updateQueuePosition(position);
    }

    @Override
    public void updateState(int state) {
        super.updateState(state);
    }

    @Override
    public void updateModeString(String currentModeString) {
        super.updateModeString(currentModeString);
    }

    @Override
    public void updateRepeatString(String currentRepeatString) {
        super.updateRepeatString(currentRepeatString);
    }

    @Override
    public void updatePausePlay(boolean pausePlay) {
        super.updatePausePlay(pausePlay);
    }

    @Override
    public void updateProgress(int currentRepeat, long currentProgress, long seekMax) {
        super.updateProgress(currentRepeat, currentProgress, seekMax);
    }

    @Override
    public void setMainView(MainContract.MainView view) {
        super.setMainView(view);
    }

    @Override
    public void setMainPresenter(MainContract.MainPresenter presenter) {
        super.setMainPresenter(presenter);
    }

    @Override
    public void refreshPlayer() {
        super.refreshPlayer();
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
    }

    @Override
    public FolderState getFolderState() {
        return super.getFolderState();
    }

    @Override
    public void setFolderState(FolderState state) {
        super.setFolderState(state);
    }

    @Override
    public void setFolderDetailView(FolderDetailView records) {
        super.setFolderDetailView(records);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void updateNowPlaying() {
        super.updateNowPlaying();
    }

    @Override
    public void resetProgress() {
        super.resetProgress();
    }

    @Override
    public void showPlayer() {
        super.showPlayer();
    }

    @Override
    public void hidePlayer() {
        super.hidePlayer();
    }

    @Override
    public void showPlayButton() {
        super.showPlayButton();
    }

    @Override
    public void showPauseButton() {
        super.showPauseButton();
    }

    @Override
    public void skipToNext() {
        super.skipToNext();
    }

    @Override
    public void skipToPrevious() {
        super.skipToPrevious();
    }

    @Override
    public void toggleShuffle() {
        super.toggleShuffle();
    }

    @Override
    public void toggleRepeat() {
        super.toggleRepeat();
    }

    @Override
    public void openQueue() {
        super.openQueue();
    }

    @Override
    public void closeQueue() {
        super.closeQueue();
    }

    @Override
    public void expandPanel() {
        super.expandPanel();
    }

    @Override
    public void collapsePanel() {
        super.collapsePanel();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }
}

/*
 * Hosts one screen of MainActivity as a fragment that is also the view side of a SettingsContract
 * pair. onCreateView inflates the layout, builds a PlaylistsComponentImpl from a SettingsModule
 * holding this fragment and the activity plus the application's app component, and injects itself.
 * During that injection the presenter arrives through attachView and is kept in presenterCallback.
 * From then on the fragment lifecycle drives it: start after injection, resume and pause with the
 * fragment, and destroy on teardown. Every remaining override only forwards to BaseFragment.
 */
package com.torsatra.tribeescam.activities.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.TribeesApplication;
import com.torsatra.tribeescam.activities.main.contract.SettingsContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.activities.main.providers.PlaylistsComponentImpl;
import com.torsatra.tribeescam.activities.main.providers.SettingsModule;
import com.torsatra.tribeescam.fragments.FolderDetailView;

import javax.inject.Inject;

public class ConnectFriendsFragment extends BaseFragment<SettingsContract.SettingsView> implements SettingsContract.SettingsPresenter {
    /**
     * Filled by field injection from its provider; this class reaches the presenter through
     * presenterCallback instead of this field.
     */
    @Inject
    ConnectFriendsPresenter presenter;
    /**
     * Assigned only in attachView and null until injection in onCreateView completes, so the
     * lifecycle forwarding below assumes onCreateView has run.
     */
    private SettingsContract.SettingsView presenterCallback;
    MainActivity activity;
    Context context;

    /**
     * Creates the fragment with no arguments bundle; the presenter and view are all set up in
     * onCreateView.
     */
    public static ConnectFriendsFragment newInstance() {
        ConnectFriendsFragment fragment = new ConnectFriendsFragment();
        return fragment;
    }

    @Override
    public void setUnbinder(Unbinder unbinder) {
        super.setUnbinder(unbinder);
    }

    /**
     * Receives the presenter during injection; a later call overwrites the stored one.
     */
    @Override
    public void attachView(SettingsContract.SettingsView presenter) {
        presenterCallback = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws ClassCastException unless the host is a MainActivity; the activity goes into the
        // SettingsModule and leads to the TribeesApplication holding the app component.
        activity = (MainActivity) getActivity();
        context = getContext();
        // Inflated with attachToRoot false, since the fragment manager attaches the returned view
        // to the container.
        View view = inflater.inflate(R.layout.main_connect_friends_frag, container, false);
        // Injection hands the presenter back through attachView.
        PlaylistsComponentImpl.builder().settingsModule(new SettingsModule(this, activity))
                .appComponent(((TribeesApplication) activity.getApplication()).getAppComponent()).build().inject(this);

        // Has to follow the inject call, which is what fills presenterCallback; run earlier, it
        // would throw NullPointerException.
        presenterCallback.start();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on presenterCallback from onCreateView; BaseFragment tears down first, then the
        // presenter is told.
        presenterCallback.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded after BaseFragment's own resume; onCreateView has run by this point, so
        // presenterCallback is set.
        presenterCallback.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenterCallback.pause();
    }

    /**
     * Each override from here to the end only passes its arguments to the BaseFragment method of
     * the same name, and getFavouriteGroup hands back its result unchanged. To change one of these
     * for this screen alone, replace the super call here; otherwise change BaseFragment.
     */
    @Override
    public void notifyAlbumChanged(long duration) {
        super.notifyAlbumChanged(duration);
    }

    @Override
    public void setHomeIndicator(int repeatMode) {
        super.setHomeIndicator(repeatMode);
    }

    @Override
    public void setTitleResource(int shuffleMode) {
        super.setTitleResource(shuffleMode);
    }

    @Override
    public void setProfileIcon(int position) {
        super.setProfileIcon(position);
    }

    @Override
    public void setCurrentPage(int state) {
        super.setCurrentPage(state);
    }

    @Override
    public void showProfileImage(String currentModeString) {
        super.showProfileImage(currentModeString);
    }

    @Override
    public void openWebViewer(String url) {
        super.openWebViewer(url);
    }

    @Override
    public void setBottomNavShadowVisible(boolean pausePlay) {
        super.setBottomNavShadowVisible(pausePlay);
    }

    @Override
    public void openPhotoViewer(int currentRepeat, long currentProgress, long seekMax) {
        super.openPhotoViewer(currentRepeat, currentProgress, seekMax);
    }

    @Override
    public void setPresenter(MainContract.MainView view) {
        super.setPresenter(view);
    }

    @Override
    public void setMainPresenter(MainContract.MainPresenter presenter) {
        super.setMainPresenter(presenter);
    }

    @Override
    public void refreshAlbumsDock() {
        super.refreshAlbumsDock();
    }

    @Override
    public void dismissPictureChooser() {
        super.dismissPictureChooser();
    }

    @Override
    public FolderState getFavouriteGroup() {
        return super.getFavouriteGroup();
    }

    @Override
    public void setNavigationState(FolderState state) {
        super.setNavigationState(state);
    }

    @Override
    public void showPictureChooser(FolderDetailView records) {
        super.showPictureChooser(records);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void showEmptyState() {
        super.showEmptyState();
    }

    @Override
    public void openEditAlbum() {
        super.openEditAlbum();
    }

    @Override
    public void hideHomeUp() {
        super.hideHomeUp();
    }

    @Override
    public void openCamera() {
        super.openCamera();
    }

    @Override
    public void openAlbumViewer() {
        super.openAlbumViewer();
    }

    @Override
    public void openOnboarding() {
        super.openOnboarding();
    }

    @Override
    public void openOnboardingStart() {
        super.openOnboardingStart();
    }

    @Override
    public void showDiscoverTab() {
        super.showDiscoverTab();
    }

    @Override
    public void showMediaTab() {
        super.showMediaTab();
    }

    @Override
    public void showAlbumsTab() {
        super.showAlbumsTab();
    }

    @Override
    public void showConnectTab() {
        super.showConnectTab();
    }

    @Override
    public void showProfileTab() {
        super.showProfileTab();
    }

    @Override
    public void openTerms() {
        super.openTerms();
    }

    @Override
    public void openAccount() {
        super.openAccount();
    }

}

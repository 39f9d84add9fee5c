/*
 * Hosts the gallery tab and acts as a GalleryContract.GalleryRepository. onCreateView inflates the
 * layout, then builds a GalleryComponentImpl from a SessionModule holding this fragment and its
 * MainActivity, plus the application's app component. It injects this fragment, which fills
 * galleryPresenter. start is then called on presenter once per onCreateView. onPause, onResume and
 * onDestroy forward to that same presenter after the base class has handled each event.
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
import com.torsatra.tribeescam.activities.main.contract.GalleryContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.activities.main.providers.GalleryComponentImpl;
import com.torsatra.tribeescam.activities.main.providers.SessionModule;
import com.torsatra.tribeescam.fragments.FolderDetailView;

import javax.inject.Inject;

/**
 * Gallery tab fragment. Almost every contract method here only delegates to BaseFragment;
 * attachView is the one that keeps its own state.
 */
public class GalleryFragment2 extends BaseFragment<GalleryContract.GalleryView> implements GalleryContract.GalleryRepository {

    /**
     * Cast from getActivity in onCreateView, so a host other than MainActivity throws
     * ClassCastException there; null before onCreateView runs.
     */
    MainActivity activity;
    Context context;

    /**
     * Filled by GalleryFragment2MembersInjector during inject(this); the lifecycle calls here go
     * through presenter, not this field.
     */
    @Inject
    GalleryPresenter galleryPresenter;


    /**
     * Creates the fragment without an arguments Bundle; all wiring waits for onCreateView.
     */
    public static GalleryFragment2 newInstance(){
        return new GalleryFragment2();
    }

    @Override
    public void setCurrentPage(int currentPage) {
        super.setCurrentPage(currentPage);
    }

    @Override
    public void notifyAlbumChanged(long albumId) {
        super.notifyAlbumChanged(albumId);
    }

    @Override
    public void setUnbinder(Unbinder unbinder) {
        super.setUnbinder(unbinder);
    }

    @Override
    public void setPresenter(MainContract.MainView view) {
        // Takes a MainContract.MainView and passes it to the base class; the GalleryView from
        // attachView is kept separately in presenter.
        super.setPresenter(view);
    }

    @Override
    public void setMainPresenter(MainContract.MainPresenter mainPresenter) {
        super.setMainPresenter(mainPresenter);
    }

    /**
     * Assigned only through attachView, which GalleryPresenter.attachView calls. It stays null
     * until onCreateView has run the injection.
     */
    private GalleryContract.GalleryView presenter;

    @Override
    public void attachView(GalleryContract.GalleryView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setNavigationState(FolderState state) {
        super.setNavigationState(state);
    }

    @Override
    public void showPictureChooser(FolderDetailView view) {
        super.showPictureChooser(view);
    }

    @Override
    public void showProfileImage(String title) {
        super.showProfileImage(title);
    }

    @Override
    public void setBottomNavShadowVisible(boolean isEnabled) {
        super.setBottomNavShadowVisible(isEnabled);
    }

    @Override
    public void setHomeIndicator(int itemCount) {
        super.setHomeIndicator(itemCount);
    }

    @Override
    public void openPhotoViewer(int mediaPagerType, long albumId, long itemId) {
        super.openPhotoViewer(mediaPagerType, albumId, itemId);
    }

    @Override
    public void openWebViewer(String urlLink) {
        super.openWebViewer(urlLink);
    }

    @Override
    public void refreshAlbumsDock() {
        super.refreshAlbumsDock();
    }

    @Override
    public void setProfileIcon(int resId) {
        super.setProfileIcon(resId);
    }

    @Override
    public void showEmptyState() {
        super.showEmptyState();
    }

    @Override
    public void dismissPictureChooser() {
        super.dismissPictureChooser();
    }

    @Override
    public void setTitleResource(int resId) {
        super.setTitleResource(resId);
    }

    @Override
    public void openTerms() {
        super.openTerms();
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
    public void openAlbumViewer() {
        super.openAlbumViewer();
    }

    @Override
    public void hideHomeUp() {
        super.hideHomeUp();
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
    public void openAccount() {
        super.openAccount();
    }

    @Override
    public void openEditAlbum() {
        super.openEditAlbum();
    }

    @Override
    public void openCamera() {
        super.openCamera();
    }

    @Override
    public void showProfileTab() {
        super.showProfileTab();
    }

    @Override
    public void showConnectTab() {
        super.showConnectTab();
    }

    @Override
    public void showAlbumsTab() {
        super.showAlbumsTab();
    }

    @Override
    public void showMediaTab() {
        super.showMediaTab();
    }

    @Override
    public void showDiscoverTab() {
        super.showDiscoverTab();
    }

    @Override
    public FolderState getFavouriteGroup() {
        return super.getFavouriteGroup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // activity must be set before the component is built, since both the SessionModule and the
        // app component lookup use it.
        activity = (MainActivity) getActivity();
        context = getContext();
        // attachToRoot is false because the fragment returns v and the framework attaches it to
        // container itself.
        View v = inflater.inflate(R.layout.main_media_tags_frag, container,false);

        // Injection has to happen before presenter.start below. presenter is assigned only via
        // attachView, so if that has not run yet, the call throws a NullPointerException.
        GalleryComponentImpl.builder()
                .sessionModule(new SessionModule(this, activity))
                .appComponent(((TribeesApplication)activity.getApplication()).getAppComponent())
                .build()
                .inject(this);

        presenter.start();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Base onDestroy runs first; presenter.destroy relies on presenter having been set by the
        // injection in onCreateView.
        presenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Like onResume below, this forwards the event to the presenter only after the base class
        // has handled it.
        presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, which follows onCreateView, so presenter has been
        // through start by then.
        presenter.resume();
    }
}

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
 * setPresenter is the one that keeps its own state.
 */
public class GalleryFragment2 extends BaseFragment<GalleryContract.GalleryView> implements GalleryContract.GalleryRepository {

    MainActivity activity;
    Context context;

    @Inject
    GalleryPresenter galleryPresenter;


    public static GalleryFragment2 newInstance(){
        return new GalleryFragment2();
    }

    @Override
    public void setCurrentPage(int currentPage) {
        super.setCurrentPage(currentPage);
    }

    @Override
    public void setAlbumId(long albumId) {
        super.setAlbumId(albumId);
    }

    @Override
    public void setUnbinder(Unbinder unbinder) {
        super.setUnbinder(unbinder);
    }

    @Override
    public void setMainView(MainContract.MainView view) {
        super.setMainView(view);
    }

    @Override
    public void setMainPresenter(MainContract.MainPresenter mainPresenter) {
        super.setMainPresenter(mainPresenter);
    }

    /**
     * Assigned only through setPresenter, which GalleryPresenter.attachView calls. It stays null
     * until onCreateView has run the injection.
     */
    private GalleryContract.GalleryView presenter;

    @Override
    public void attachView(GalleryContract.GalleryView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setFolderState(FolderState state) {
        super.setFolderState(state);
    }

    @Override
    public void setDetailView(FolderDetailView view) {
        super.setDetailView(view);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void setEnabledState(boolean isEnabled) {
        super.setEnabledState(isEnabled);
    }

    @Override
    public void setItemCount(int itemCount) {
        super.setItemCount(itemCount);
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
    public void refresh() {
        super.refresh();
    }

    @Override
    public void setIconRes(int resId) {
        super.setIconRes(resId);
    }

    @Override
    public void showEmptyState() {
        super.showEmptyState();
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
    }

    @Override
    public void setStatusRes(int resId) {
        super.setStatusRes(resId);
    }

    @Override
    public void openTerms() {
        super.openTerms();
    }

    @Override
    public void openSettings() {
        super.openSettings();
    }

    @Override
    public void reloadData() {
        super.reloadData();
    }

    @Override
    public void clearSelection() {
        super.clearSelection();
    }

    @Override
    public void hideSearchBar() {
        super.hideSearchBar();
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
    public FolderState getFolderState() {
        return super.getFolderState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Throws ClassCastException if the host activity is not a MainActivity.
        activity = (MainActivity) getActivity();
        context = getContext();
        View v = inflater.inflate(R.layout.main_media_tags_frag, container,false);

        // Injection has to happen before presenter.onStart below. presenter is assigned only via
        // setPresenter, so if attachView has not run yet, that call throws a NullPointerException.
        GalleryComponentImpl.builder()
                .sessionModule(new SessionModule(this, activity))
                .appComponent(((TribeesApplication)activity.getApplication()).getAppComponent())
                .build()
                .inject(this);

        // The presenter's start is tied to view creation, and its stop to onDestroy rather than
        // onDestroyView.
        presenter.onStart();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This depends on onCreateView having run, because presenter is only set during its
        // injection.
        presenter.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded only after the fragment's own onPause.
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded only after the fragment's own onResume.
        presenter.onResume();
    }
}

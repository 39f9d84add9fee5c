/*
 * Hosts the discover tab. On each onCreateView it inflates the discover layout, builds an
 * injection component from the application's component plus a HubModule, and injects itself.
 * Injection creates a DiscoverPresenter, which registers back through attachView. From then on the
 * stored viewPresenter receives this fragment's create, pause, resume and destroy events. The
 * remaining HubService methods pass their arguments straight to BaseFragment and add no behaviour
 * of their own.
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
import com.torsatra.tribeescam.activities.main.contract.HubContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.activities.main.providers.ItemInjector;
import com.torsatra.tribeescam.activities.main.providers.FoldersComponentImpl;
import com.torsatra.tribeescam.activities.main.providers.HubModule;
import com.torsatra.tribeescam.fragments.FolderDetailView;

import javax.inject.Inject;

/**
 * Fragment for the discover tab. Almost every method forwards unchanged to BaseFragment. The
 * lifecycle hooks call into whichever presenter registered itself through attachView.
 */
public class DiscoverFragment extends BaseFragment<HubContract.HubView> implements HubContract.HubService {

    /**
     * Written only by attachView and null until a presenter registers, so every lifecycle hook
     * that calls it depends on injection having run in onCreateView first.
     */
    private HubContract.HubView viewPresenter;

    @Inject
    DiscoverPresenter presenter;

    /**
     * Both are set at the start of onCreateView and are null before it. The activity is cast to
     * MainActivity, so hosting this fragment in any other activity throws ClassCastException
     * there.
     */
    MainActivity activity;
    Context context;

    /**
     * Returns a fragment with no arguments bundle; all setup happens later in onCreateView.
     */
    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    public void setUnbinder(Unbinder unbinder) {
        super.setUnbinder(unbinder);
    }

    /**
     * A later call replaces the earlier presenter, so the lifecycle hooks always reach the most
     * recently attached one.
     */
    @Override
    public void attachView(HubContract.HubView presenter) {
        this.viewPresenter = presenter;
    }

    @Override
    public void setProfileIcon(int iconRes) {
        super.setProfileIcon(iconRes);
    }

    @Override
    public void showProfileImage(String imageLink) {
        super.showProfileImage(imageLink);
    }

    @Override
    public void notifyAlbumChanged(long folderId) {
        super.notifyAlbumChanged(folderId);
    }

    @Override
    public void showPictureChooser(FolderDetailView detailView) {
        super.showPictureChooser(detailView);
    }

    @Override
    public void openOnboarding() {
        super.openOnboarding();
    }

    @Override
    public void openTerms() {
        super.openTerms();
    }

    @Override
    public void openPhotoViewer(int photoType, long imageUri, long folderId) {
        super.openPhotoViewer(photoType, imageUri, folderId);
    }

    @Override
    public void openWebViewer(String linkUrl) {
        super.openWebViewer(linkUrl);
    }

    @Override
    public void openCamera() {
        super.openCamera();
    }

    @Override
    public void openAccount() {
        super.openAccount();
    }

    @Override
    public void setTitleResource(int titleRes) {
        super.setTitleResource(titleRes);
    }

    @Override
    public void openAlbumViewer() {
        super.openAlbumViewer();
    }

    @Override
    public void openEditAlbum() {
        super.openEditAlbum();
    }

    @Override
    public void refreshAlbumsDock() {
        super.refreshAlbumsDock();
    }

    @Override
    public void hideHomeUp() {
        super.hideHomeUp();
    }

    @Override
    public void showEmptyState() {
        super.showEmptyState();
    }

    @Override
    public void setHomeIndicator(int resId) {
        super.setHomeIndicator(resId);
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void setBottomNavShadowVisible(boolean shadowVisible) {
        super.setBottomNavShadowVisible(shadowVisible);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = ((MainActivity) getActivity());
        context = getContext();

        View view = inflater.inflate(R.layout.main_discover_activity_frag, container, false);
        // A new component is built on every onCreateView. HubModule gets this fragment and the
        // host activity, and the app-wide component supplies the shared dependencies, so
        // re-creating the view runs injection again.
        ItemInjector foldersComponent = FoldersComponentImpl
                .builder()
                .hubModule(new HubModule(this, activity))
                .appComponent(((TribeesApplication) activity.getApplication()).getAppComponent())
                .build();

        // Must run before any viewPresenter call. Injection creates the presenter, and the
        // presenter's attachView step is what stores it in viewPresenter.
        foldersComponent.inject(this);

        viewPresenter.hideLoading();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewPresenter.hideKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause forwards to the presenter's showLoading, after BaseFragment's own onPause.
        viewPresenter.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first one after onCreateView, forwards to the presenter's
        // showError.
        viewPresenter.showError();
    }

    @Override
    public void showDiscoverTab() {
        super.showDiscoverTab();
    }

    @Override
    public void setMainPresenter(MainContract.MainPresenter presenter) {
        // DiscoverPresenter calls this right after attachView, handing over the main presenter it
        // received through its constructor.
        super.setMainPresenter(presenter);
    }

    @Override
    public void setPresenter(MainContract.MainView view) {
        super.setPresenter(view);
    }

    @Override
    public void setNavigationState(FolderState navigationState) {
        super.setNavigationState(navigationState);
    }

    @Override
    public FolderState getFavouriteGroup() {
        return super.getFavouriteGroup();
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
    public void setCurrentPage(int currentPage) {
        super.setCurrentPage(currentPage);
    }

    @Override
    public void dismissPictureChooser() {
        super.dismissPictureChooser();
    }

    @Override
    public void openOnboardingStart() {
        super.openOnboardingStart();
    }

    @Override
    public void showMediaTab() {
        super.showMediaTab();
    }

    @Override
    public void showProfileTab() {
        super.showProfileTab();
    }
}

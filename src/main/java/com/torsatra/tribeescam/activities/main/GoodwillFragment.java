/*
 * Hosts the goodwill page. On each onCreateView it inflates the goodwill layout, assembles an
 * injection component from the application component and a ServiceModule, and injects itself.
 * Injection creates an InvitesPresenter, which registers back through attachView. From then on the
 * stored viewPresenter receives the fragment's create, pause, resume and destroy events. The other
 * ServiceClient methods hand their arguments directly to BaseFragment.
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
import com.torsatra.tribeescam.activities.main.contract.ServiceContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.activities.main.providers.ArtistDetailComponentImpl;
import com.torsatra.tribeescam.activities.main.providers.ProfileInjector;
import com.torsatra.tribeescam.activities.main.providers.ServiceModule;
import com.torsatra.tribeescam.fragments.FolderDetailView;

import javax.inject.Inject;

/**
 * Fragment for the goodwill page. Almost every method forwards unchanged to BaseFragment. The
 * lifecycle hooks call into whichever presenter registered itself through attachView.
 */
public class GoodwillFragment extends BaseFragment<ServiceContract.ServiceView> implements ServiceContract.ServiceClient {

    /**
     * Null until attachView is called and written nowhere else, so each lifecycle hook here
     * assumes injection in onCreateView has already attached a presenter.
     */
    private ServiceContract.ServiceView viewPresenter;

    /**
     * Set by GoodwillFragmentMembersInjector during artistDetailComponent.inject(this); this class
     * calls through viewPresenter, not this field.
     */
    @Inject
    InvitesPresenter presenter;

    /**
     * Assigned at the top of onCreateView. The cast requires the host to be MainActivity and fails
     * with ClassCastException otherwise.
     */
    MainActivity activity;
    Context context;

    /**
     * Creates the fragment without an arguments bundle.
     */
    public static GoodwillFragment newInstance() {
        return new GoodwillFragment();
    }

    @Override
    public void setUnbinder(Unbinder unbinder) {
        super.setUnbinder(unbinder);
    }

    @Override
    public void attachView(ServiceContract.ServiceView presenter) {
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

        View view = inflater.inflate(R.layout.main_discover_goodwill_frag, container, false);
        // ServiceModule receives this fragment and the host activity, and the application's
        // component supplies the shared dependencies. Because the component is built per view,
        // recreating the view repeats injection.
        ProfileInjector artistDetailComponent = ArtistDetailComponentImpl
                .builder()
                .serviceModule(new ServiceModule(this, activity))
                .appComponent(((TribeesApplication) activity.getApplication()).getAppComponent())
                .build();

        // Has to come before the viewPresenter call below, since attaching happens as part of
        // creating the injected presenter.
        artistDetailComponent.inject(this);

        // When the attached presenter is InvitesPresenter, this call also sets the page title to
        // the invites string.
        viewPresenter.hideLoading();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwarded to the presenter only after BaseFragment's onDestroy completes.
        viewPresenter.hideKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause reaches the presenter's showLoading after BaseFragment's own hook.
        viewPresenter.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, calling the presenter's showError.
        viewPresenter.showError();
    }

    @Override
    public void showDiscoverTab() {
        super.showDiscoverTab();
    }

    @Override
    public void setMainPresenter(MainContract.MainPresenter presenter) {
        // Called by InvitesPresenter directly after attachView to pass on its main presenter.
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

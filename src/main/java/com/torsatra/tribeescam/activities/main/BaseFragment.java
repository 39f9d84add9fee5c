/*
 * An abstract support Fragment that implements BaseContractPresenter<T> mostly by forwarding
 * navigation and UI calls to the MainContract.MainPresenter held in the field named view.
 * Subclasses receive two handles: presenterContract, a MainContract.MainView set through
 * setPresenter, and view, set through setMainPresenter. The forwarding methods read only view, so
 * setMainPresenter must run before any of them. attachView is left empty for subclasses to fill
 * in. onDestroy releases the ButterKnife Unbinder given to setUnbinder, if one was set.
 */
package com.torsatra.tribeescam.activities.main;

import android.support.v4.app.Fragment;

import butterknife.Unbinder;

import com.torsatra.tribeescam.activities.main.contract.BaseContractPresenter;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.fragments.FolderDetailView;

 abstract class BaseFragment<T> extends Fragment implements BaseContractPresenter<T> {

    /**
     * Set through setUnbinder. onDestroy unbinds it only when it is non-null, so a fragment that
     * never sets it skips that step.
     */
    protected Unbinder unbinder;
    /**
     * Holds the MainContract.MainView handed in through setPresenter. It is a separate reference
     * from view, which is what the forwarding methods call.
     */
    MainContract.MainView presenterContract;
    /**
     * Null until setMainPresenter is called; any forwarding method used before then
     * throws NullPointerException.
     */
    MainContract.MainPresenter view;

    /**
     * Package-private, so a subclass outside this package cannot call it and cannot extend this
     * class.
     */
    BaseFragment() { }

    @Override
    public void setHomeIndicator(int position) {
        view.setHomeIndicator(position);
    }

    @Override
    public void notifyAlbumChanged(long pid) {
        view.notifyAlbumChanged(pid);
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    @Override
    public void setPresenter(MainContract.MainView presenter) {
        this.presenterContract = presenter;
    }

    @Override
    public void setMainPresenter(MainContract.MainPresenter presenter) {
        this.view = presenter;
    }

    @Override
    public void setNavigationState(FolderState state) {
        view.setNavigationState(state);
    }

    @Override
    public void showPictureChooser(FolderDetailView folderDetailView) {
        view.showPictureChooser(folderDetailView);
    }

    @Override
    public void showProfileImage(String title) {
        view.showProfileImage(title);
    }

    @Override
    public void setBottomNavShadowVisible(boolean show) {
        view.setBottomNavShadowVisible(show);
    }

    @Override
    public void setTitleResource(int imageId) {
        view.setTitleResource(imageId);
    }

    @Override
    public void openPhotoViewer(int position, long pid, long link) {
        view.openPhotoViewer(position, pid, link);
    }

    /**
     * Empty here. DiscoverStoreFragment overrides it to store the screen presenter that is handed
     * over during injection.
     */
    @Override
    public void attachView(T item) {
    }

    @Override
    public void openWebViewer(String url) {
        view.openWebViewer(url);
    }

    @Override
    public void refreshAlbumsDock() {
        view.refreshAlbumsDock();
    }

    @Override
    public void setProfileIcon(int state) {
        view.setProfileIcon(state);
    }

    @Override
    public void showEmptyState() {
        view.showEmptyState();
    }

    @Override
    public void dismissPictureChooser() {
        view.dismissPictureChooser();
    }

    @Override
    public void setCurrentPage(int position) {
        view.setCurrentPage(position);
    }

    @Override
    public void openTerms() {
        view.openTerms();
    }

    @Override
    public void openAlbumViewer() {
        view.openAlbumViewer();
    }

    @Override
    public void showProgress() {
        view.showProgress();
    }

    @Override
    public void openOnboarding() {
        view.openOnboarding();
    }

    @Override
    public void hideHomeUp() {
        view.hideHomeUp();
    }

    @Override
    public void hideProgress() {
        view.hideProgress();
    }

    @Override
    public void openAccount() {
        view.openAccount();
    }

    @Override
    public void openOnboardingStart() {
        view.openOnboardingStart();
    }

    @Override
    public void openEditAlbum() {
        view.openEditAlbum();
    }

    @Override
    public void openCamera() {
        view.openCamera();
    }

    @Override
    public void showProfileTab() {
        view.showProfileTab();
    }

    @Override
    public void onDestroy() {
        // The framework teardown runs first, and the view bindings are released after it; the null
        // check covers fragments whose setUnbinder was never called.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void showConnectTab() {
        view.showConnectTab();
    }

    @Override
    public void showAlbumsTab() {
        view.showAlbumsTab();
    }

    @Override
    public void showMediaTab() {
        view.showMediaTab();
    }

    @Override
    public void showDiscoverTab() {
        view.showDiscoverTab();
    }

    @Override
    public FolderState getFavouriteGroup() {
        // This is the only forwarding method that returns a value, and it passes the main
        // presenter's result back unchanged.
        return view.getFavouriteGroup();
    }

}

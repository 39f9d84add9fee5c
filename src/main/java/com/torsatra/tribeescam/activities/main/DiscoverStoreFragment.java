/*
 * The discover-store screen, a BaseFragment that inflates main_discover_store_frag and uses Dagger
 * to build its DiscoverStorePresenter. In onCreateView, ItemListComponentImpl injection runs with
 * a ManagerModule built from this fragment and the activity. The presenter it creates calls
 * attachView and setMainPresenter on its view in attach(), which is what fills attachedPresenter
 * before hideLoading is called. After that, lifecycle callbacks go to the presenter: onPause to
 * showLoading, onResume to showError and onDestroy to hideKeyboard. Most other overrides only call
 * super, which forwards to the main presenter.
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
import com.torsatra.tribeescam.activities.main.contract.DiscoverStoreContract;
import com.torsatra.tribeescam.activities.main.contract.MainContract;
import com.torsatra.tribeescam.activities.main.providers.ItemListComponentImpl;
import com.torsatra.tribeescam.activities.main.providers.ManagerModule;
import com.torsatra.tribeescam.fragments.FolderDetailView;

import javax.inject.Inject;

public class DiscoverStoreFragment extends BaseFragment<DiscoverStoreContract.Presenter> implements DiscoverStoreContract.ManagerService {


    /**
     * Set from getActivity() in onCreateView. The cast throws ClassCastException if the host is
     * not a MainActivity.
     */
    MainActivity activity;
    /**
     * Filled by DiscoverStoreFragmentMembersInjector. This is a separate reference from
     * attachedPresenter, which arrives only through attachView.
     */
    @Inject
    DiscoverStorePresenter presenter;
    /**
     * Set from getContext() each time onCreateView runs.
     */
    Context context;
    /**
     * Set only through attachView. Stays null until injection has run, yet onPause, onResume and
     * onDestroy all call it.
     */
    private DiscoverStoreContract.Presenter attachedPresenter;


    /**
     * Android recreates fragments through a public no-arg constructor, so this one has to stay.
     */
    public DiscoverStoreFragment() {

    }

    /**
     * Returns a new fragment with no arguments bundle.
     */
    public static DiscoverStoreFragment create() {
       return new DiscoverStoreFragment();

    }


    /**
     * This override and the pass-through ones after it only call super, so their behaviour is
     * BaseFragment's forwarding to the main presenter.
     */
    @Override
    public void setHomeIndicator(int position) {
        super.setHomeIndicator(position);
    }

    @Override
    public void notifyAlbumChanged(long pid) {
        super.notifyAlbumChanged(pid);
    }

    @Override
    public void setUnbinder(Unbinder unbinder) {
        super.setUnbinder(unbinder);
    }

    /**
     * This overload differs from the MainContract.MainView version only in its parameter type, and
     * it is the one that sets attachedPresenter.
     */
    public void setPresenter(DiscoverStoreContract.Presenter presenter) {
        this.attachedPresenter = presenter;
    }

    @Override
    public void setPresenter(MainContract.MainView presenter) {
        super.setPresenter(presenter);
    }

    @Override
    public void setMainPresenter(MainContract.MainPresenter presenter) {
        super.setMainPresenter(presenter);
    }

    @Override
    public void setNavigationState(FolderState state) {
        super.setNavigationState(state);
    }

    @Override
    public void showPictureChooser(FolderDetailView folderDetailView) {
        super.showPictureChooser(folderDetailView);
    }

    @Override
    public void showProfileImage(String title) {
        super.showProfileImage(title);
    }

    @Override
    public void setBottomNavShadowVisible(boolean pick) {
        super.setBottomNavShadowVisible(pick);
    }

    @Override
    public void setTitleResource(int imageId) {
        super.setTitleResource(imageId);
    }

    @Override
    public void openPhotoViewer(int position, long pid, long state) {
        super.openPhotoViewer(position, pid, state);
    }

    // the presenter handed over through the base contract is stored as this screen's presenter
    @Override
    public void attachView(DiscoverStoreContract.Presenter presenter) {
        setPresenter((DiscoverStoreContract.Presenter) presenter);
    }

    @Override
    public void openWebViewer(String url) {
        super.openWebViewer(url);
    }

    @Override
    public void refreshAlbumsDock() {
        super.refreshAlbumsDock();
    }

    @Override
    public void setProfileIcon(int state) {
        super.setProfileIcon(state);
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
    public void setCurrentPage(int position) {
        super.setCurrentPage(position);
    }

    @Override
    public void openTerms() {
        super.openTerms();
    }

    @Override
    public void openAlbumViewer() {
        super.openAlbumViewer();
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void openOnboarding() {
        super.openOnboarding();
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
    public void openAccount() {
        super.openAccount();
    }

    @Override
    public void openOnboardingStart() {
        super.openOnboardingStart();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This has to come before the injection below, because both ManagerModule and the
        // application's app component are reached through activity.
        activity = (MainActivity) getActivity();
        context = getContext();
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.main_discover_store_frag, container, false);

        // Must come before the attachedPresenter call below. That field is filled only through
        // attachView, which DiscoverStorePresenter.attach() calls on its view during member
        // injection.
        ItemListComponentImpl.builder()
                .managerModule(new ManagerModule(this, activity)).appComponent(((TribeesApplication) activity.getApplication()).getAppComponent())
                .build()
                .inject(this);
        // This runs on every view creation. For DiscoverStorePresenter it reaches BasePresenter's
        // empty hideLoading.
        attachedPresenter.hideLoading();
        return v;

    }

    @Override
    public void onDestroy() {
        // super.onDestroy() runs first, and BaseFragment's version releases the unbinder before
        // the presenter's hideKeyboard is called.
        super.onDestroy();
        attachedPresenter.hideKeyboard();
    }

    @Override
    public void onPause() {
        // Fragment requires the super call in onPause and throws if it is missing.
        super.onPause();
        // Maps to the presenter's showLoading(), which in BasePresenter calls disposables.clear().
        attachedPresenter.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreateView.
        // DiscoverStorePresenter passes it to BasePresenter's empty showError.
        attachedPresenter.showError();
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
        // Returns the main presenter's FolderState through BaseFragment, unchanged.
        return super.getFavouriteGroup();
    }
}

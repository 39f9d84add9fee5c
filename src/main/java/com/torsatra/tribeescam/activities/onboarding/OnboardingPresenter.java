/*
 * Drives the onboarding activity from an integer mode held in state and the current page index,
 * turning clicks and page changes into calls on the activity view and on the attached pager.
 * Construction takes the repository, view, scheduler provider and string provider, then the
 * injected inject method registers this presenter with the view. The pager must be attached
 * through attachPage with id 1 before onPageSelected runs, since that method calls it in modes 0,
 * 1, 5 and 6 and for pages 0 to 3 in any other mode. Titles in modes 5 and 6 are read through the
 * string provider.
 */
package com.torsatra.tribeescam.activities.onboarding;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.base.Callback;
import com.torsatra.tribeescam.base.resources.StringProvider;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

final class OnboardingPresenter implements OnboardingContract.ActivityPresenter {
    private OnboardingContract.OnboardingActivityView view;
    private CompositeDisposable disposables;
    int page = 0;
    /**
     * Mode set by onEnterMode; values 0, 1, 5 and 6 get their own branches below, and any other
     * value falls to the defaults.
     */
    int state = 0;
    private OnboardingContract.FrontPageView navigator;
    private OnboardingContract.OnboardingFragmentView  pager;
    private final SchedulerProvider preferences;
    private final StringProvider strings;
    private final RepositoryImpl model;

    @Inject
    OnboardingPresenter(RepositoryImpl repository, OnboardingContract.OnboardingActivityView view, SchedulerProvider schedulerProvider,
                        StringProvider stringProvider) {
        this.model = repository;
        this.view = view;
        this.preferences = schedulerProvider;
        this.disposables = new CompositeDisposable();
        this.strings = stringProvider;
    }
    @Override
    public void onTitleActionClick() {
        // Modes 0, 1 and 6 close the screen and mode 5 opens the camera; any other mode leaves the
        // click with no effect.
        switch (state){
            case 0:
            case 1:
            case 6:
                view.closeScreen();
                break;
            case 5:
                view.openCamera();
                break;
        }

    }

    @Override
    public void onEnterMode(int type) {
        // Mode 1 shows the front page and switches to theme 1; every other mode, 0 included, shows
        // the onboarding page with the mode passed through.
        state = type;
        if (state == 1) {
            view.showFrontPage(type);
            view.applyTheme(1);
        } else {
            view.showOnboardingPage(type);
        }
    }

    @Override
    public void attachPage(int id, Callback<OnboardingContract.ActivityPresenter> page){
        // The id picks the role the callback fills: 0 stores it as the front-page navigator, 1 as
        // the pager. The cast throws ClassCastException if the object lacks that interface, other
        // ids are ignored, and a later call with the same id replaces the earlier page.
        switch (id) {
            case 0:
                navigator = (OnboardingContract.FrontPageView) page;
                break;
            case 1:
                pager = (OnboardingContract.OnboardingFragmentView) page;
                break;
        }
    }

    @Override
    public void onBackClick() {
        // Unlike the title action, back in mode 6 closes the screen; only mode 5 opens the camera.
        if (state == 5){
            view.openCamera();
        }
        else{
            view.closeScreen();
        }
    }

    @Override
    public void selectPage(int id) {

    }

    @Override
    public void onHowItWorksClick() {
        // Reopens the onboarding page for the current mode, so in mode 1 it leaves the front page
        // for the pager.
        view.showOnboardingPage(state);
    }



    @Override
    public void onPageSelected(int page) {
        // The page is stored before branching so it stays current even when the mode ignores it.
        // Example: mode 5, page 3 shows the access title and passes 1 to hideActionText; mode 0,
        // page 2 also passes 1; mode 2, page 1 shows get started.
        this.page = page;
        switch (state){
            case 0:
            case 1:
                view.hideKeyboard();
                pager.hideGetStarted();
                pager.checkRadioButton(page);
                switch (page){
                    case 0:
                    case 1:
                        view.hideActionText(0);
                        break;
                    case 2:
                        view.hideActionText(1);
                        break;
                }
                break;
            case 5:
            case 6:
                view.hideKeyboard();
                pager.hideGetStarted();
                pager.checkRadioButton(page);
                switch (page){
                    case 0:
                        view.showTitle(strings.getString(R.string.text_capture));
                        view.hideActionText(0);
                        break;
                    case 1:
                        view.showTitle(strings.getString(R.string.text_create));
                        view.hideActionText(0);
                        break;
                    case 2:
                        view.showTitle(strings.getString(R.string.text_organize));
                        view.hideActionText(0);
                        break;
                    case 3:
                        view.showTitle(strings.getString(R.string.text_access));
                        view.hideActionText(1);
                        break;
                }
                break;
            default:
                // Modes outside 0, 1, 5 and 6 show get started on pages 0 to 2 and hide it on page
                // 3; higher pages change nothing.
                switch (page){
                    case 0:
                    case 1:
                    case 2:
                        view.hideKeyboard();
                        pager.checkRadioButton(page);
                        pager.showGetStarted();
                        break;
                    case 3:
                        view.hideKeyboard();
                        pager.checkRadioButton(page);
                        pager.hideGetStarted();
                        break;
                }
                break;
        }
    }



    @Override
    public void onSkipClick() {
        view.closeScreen();
    }

    @Override
    public void hideLoading() {

    }

    @Inject
    void inject(){
        // Called after construction through method injection, handing this instance to the view so
        // its events reach the presenter.
        view.setPresenter(this);
    }

    @Override
    public void showError() {
        // Resets title, action text and theme by mode: 5 and 6 fall back to the capture title with
        // theme 1, 0 and 1 use theme 0, and others only update the title.
        switch (state){
            case 0:
            case 1:
                view.hideActionText(0);
                view.updateTitle(state);
                view.applyTheme(0);
                break;
            case 5:
            case 6:
                view.showTitle(strings.getString(R.string.text_capture));
                view.hideActionText(0);
                view.applyTheme(1);
                break;
            default:
                view.updateTitle(state);
                break;
        }
    }

    @Override
    public void showLoading() {
        // Disposes every subscription held in disposables; the container stays usable for later
        // additions.
        disposables.clear();
    }
    @Override
    public void hideKeyboard() {

    }
}

/*
 * Defines the presenter and the three views of the onboarding screen. Each view is a Callback of
 * the presenter type, and the views receive the presenter through setPresenter. attachPage takes
 * one of these callbacks together with a page number.
 */
package com.torsatra.tribeescam.activities.onboarding;

import com.torsatra.tribeescam.base.BaseView;
import com.torsatra.tribeescam.base.Callback;

public interface OnboardingContract {

    interface ActivityPresenter extends BaseView {
        void onTitleActionClick();

        void onEnterMode(int mode);

        /**
         * The activity passes 0 for the front page and 1 for the paged onboarding fragment.
         */
        void attachPage(int page, Callback<ActivityPresenter> page1);

        void onBackClick();

        void selectPage(int i);

        void onHowItWorksClick();

        void onPageSelected(int position);

        void onSkipClick();
    }

    interface FrontPageView extends Callback<ActivityPresenter> {
    }

    interface OnboardingFragmentView extends Callback<ActivityPresenter> {
        void showGetStarted();

        void checkRadioButton(int position);

        void hideGetStarted();

    }

    interface OnboardingActivityView extends Callback<ActivityPresenter> {
        void closeScreen();

        void showTitle(String title);

        void applyTheme(int theme);

        void openCamera();

        void updateTitle(int position);

        void hideActionText(int position);

        void showFrontPage(int enterMode);

        void showOnboardingPage(int enterMode);

        void hideKeyboard();
    }

}

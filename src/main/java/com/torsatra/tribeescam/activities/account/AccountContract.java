/*
 * Declares the interfaces the account flow is built on: a single presenter that every view talks
 * to, a screen-level view for navigation and messages, and one small view type per form. Every
 * view extends Callback of the presenter. The presenter receives each view through attachView
 * together with a state number, and casts it back to the matching specific view type.
 */
package com.torsatra.tribeescam.activities.account;

import com.torsatra.tribeescam.base.BaseView;
import com.torsatra.tribeescam.base.Callback;

public interface AccountContract {
    interface AccountPresenter extends BaseView {
        void setMode(int mode);

        /**
         * The first argument picks which view type the callback must implement. The implementation
         * stores it as the current state, which the later field setters read to decide where input
         * goes.
         */
        void attachView(int mode, Callback<AccountPresenter> callback);

        void populateForm();

        void navigateToNextStep();

        void goBack();

        void showHelp();

        void showMoreInfo();

        void openSignIn();

        /**
         * These setters store form input and refresh submit buttons. In the implementation, their
         * meaning depends on the state given to the last attachView call.
         */
        void setFirstName(String firstName);

        void setLastName(String lastName);

        void setPassword(String password);

        void setRepeatPassword(String repeatPassword);

        void setUsername(String username);

        void setVerificationCode(String code);

        void openNextStep();

        void onCancel();

        void onCreate();

        void onFinish();

        void onSignInClicked();

        void openSignUp();

        void confirmSignUp();

        void signUp();

        void submitNewPassword();

        void requestPasswordReset();

        void resendConfirmationCode();
    }

    interface AccountScreen extends Callback<AccountPresenter> {

        /**
         * The presenter calls setState(0) after most navigation steps and inside its own
         * hideLoading.
         */
        void setState(int state);

        /**
         * When this returns true, the presenter skips navigating to the main or onboarding screen.
         */
        boolean isBusy();

        void showSignInScreen();
        void showSignUpScreen();
        void showToastResource(int res);
        void showMessage(String title, String message);
        void showOnboarding();
        void hideProgress();

        void navigateToStep(int step);

        void navigateBack();

        void showComplete();
        void showMainScreen();
        void showLoginScreen();

        void showForgotPasswordForm();
        void showSignUpForm();
        void showLoginForm();
        void hideLoading();

        void showPrivacy();
        void showTerms();
    }

    interface SignUpFormView extends Callback<AccountPresenter> {

        void setPassword(String password);

        void setEmail(String email);

        void setSubmitEnabled(boolean flag);

        /**
         * The presenter passes code 1 when sign-up fails because the username already exists.
         */
        void showErrorCode(int code);
    }

    interface LoginFormView extends Callback<AccountPresenter> {
        void setPassword(String password);

        void setUsername(String username);

        void setSubmitEnabled(boolean flag);
    }

    interface NameFormView extends Callback<AccountPresenter> {

        void setLastName(String lastName);

        void setFirstName(String firstName);

        void setSubmitEnabled(boolean enabled);
    }

    interface StartView extends Callback<AccountPresenter> {}

    interface ScreenDelegate extends Callback<AccountPresenter> {}

    interface ConfirmCodeView extends Callback<AccountPresenter> {

        void setSubmitEnabled(boolean flag);

        void setUsername(String username);
    }

    interface NewPasswordView extends Callback<AccountPresenter> {

        void setSubmitEnabled(boolean flag);

        void setEmail(String email);
    }

    interface ConfirmPasswordView extends Callback<AccountPresenter> {

        void setUsername(String username);

        void setSubmitEnabled(boolean flag);
    }
}

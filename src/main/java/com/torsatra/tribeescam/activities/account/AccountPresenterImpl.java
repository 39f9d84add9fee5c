/*
 * Drives the Android account flow against a Cognito user pool reached through AppInitializer:
 * sign-in, sign-up, sign-up confirmation and password reset. Views attach one at a time through
 * attachView, which records a state number. The form setters then store input in fields chosen by
 * that state and enable or disable the matching submit button. Cognito work runs in the background
 * and reports back through the handler fields, which drive the AccountScreen. After a sign-in,
 * user details are fetched and a chain of repository calls seeds local data before the main or
 * onboarding screen is shown.
 */
package com.torsatra.tribeescam.activities.account;

import android.text.TextUtils;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException;
import com.torsatra.tribeescam.base.Callback;
import com.torsatra.tribeescam.cloud.AppInitializer;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.room.models.TBFavouriteGroup;
import com.torsatra.tribeescam.room.models.User;
import com.torsatra.tribeescam.schedulers.SchedulerProvider;
import com.torsatra.tribeescam.util.Validators;

import com.torsatra.tribeescam.util.AppLog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;

import javax.inject.Inject;

public final class AccountPresenterImpl implements AccountContract.AccountPresenter  {

    /**
     * Number of the most recently attached view, set by attachView. It decides which field
     * setPassword, setUsername and setVerificationCode write, and which submit button gets
     * refreshed.
     */
    private int state;
    /**
     * Set by setMode. Attaching state 0 while mode is 0 triggers the stored-user check, and
     * hideLoading shows the login form only for modes 0, 1000 and 1001.
     */
    int mode = 0;

    /**
     * Saved by getResetCode so that submitNewPassword can later supply the new password and code
     * and resume the reset. While it is null, submitNewPassword does nothing.
     */
    ForgotPasswordContinuation forgotPasswordContinuation;

    private final SchedulerProvider schedulers;
    private final AccountContract.AccountScreen screen;
    private final RepositoryImpl userRepository;

    /**
     * Holds the setup chain started after user details arrive. showLoading clears it, which
     * disposes any chain still running.
     */
    private CompositeDisposable disposables;

    private AccountContract.StartView startView;
    private AccountContract.LoginFormView loginFormView;
    private AccountContract.NameFormView nameFormView;
    private AccountContract.SignUpFormView signUpFormView;
    private AccountContract.NewPasswordView newPasswordView;
    private AccountContract.ConfirmPasswordView confirmPasswordView;
    private AccountContract.ConfirmCodeView confirmCodeView;
    private AccountContract.ScreenDelegate screenDelegate;

    /**
     * Written by setUsername in states 1 and 5. It is used for sign-in, forgot-password and the
     * confirm-code view.
     */
    private String username = "";

    private String loginPassword = "";

    private String firstName = "";
    private String lastName = "";

    /**
     * The sign-up address, written by setUsername in state 3. signUp uses it as the pool username,
     * so confirmation and code resends look the user up by it too.
     */
    private String email = "";
    private String signUpPassword = "";

    /**
     * populateForm clears this for states 4 and 6, so a refilled reset form starts with an empty
     * code.
     */
    private String verificationCode = "";
    private String newPassword = "";
    private String repeatPassword = "";

    /**
     * Set by performSignIn and checkCurrentUser. It makes the next auth success fetch and save user
     * details before navigating. It is cleared on the first success, so a later success navigates
     * directly.
     */
    private boolean awaitingSignIn = false;

    /**
     * Callback for signUpInBackground. Both paths hide progress first: when b is true, a toast and
     * the login screen follow; otherwise the sign-up screen is shown again.
     */
    SignUpHandler signUpHandler = new SignUpHandler() {
        @Override
        public void onSuccess(CognitoUser cognitoUser, boolean b, CognitoUserCodeDeliveryDetails cognitoUserCodeDelivery) {
            // Sign-up was successful
            screen.hideProgress();
            if (b) {
                screen.showToastResource(5);
                screen.showLoginScreen();
                return;
            }
            screen.showSignUpScreen();
        }

        @Override
        public void onFailure(Exception exception) {
            // Sign-up failed, check exception for the cause
            screen.hideProgress();
            screen.showMessage("Sign up failed", AppInitializer.getErrorMessage(exception));
            // This reads signUpFormView, which is only set once state 3 has been attached, in
            // addition to showing the general message.
            if (exception instanceof UsernameExistsException) {
                signUpFormView.showErrorCode(1);
            }
        }
    };

    /**
     * Shared by performSignIn and checkCurrentUser. On success, the session and device are stored
     * first. If awaitingSignIn is set, the flag is cleared and navigation is left to
     * getDetailsHandler. Otherwise it navigates at once, unless the screen reports busy.
     */
    AuthenticationHandler authenticationHandler = new AuthenticationHandler() {
        @Override
        public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice newDevice) {
            AppLog.logDebug("AccountPresenterImpl", " -- Auth Success");
            AppInitializer.setCurrentSession(cognitoUserSession);
            AppInitializer.saveDevice(newDevice);
            if (awaitingSignIn) {
                awaitingSignIn = false;

                CognitoUser user = AppInitializer.getUserPool().getCurrentUser();
                String username = user.getUserId();

                // fetch the signed-in user's details
                AppInitializer.getUserPool().getUser(username).getDetailsInBackground(getDetailsHandler);
               return;
            }
            screen.hideProgress();
            if (screen.isBusy()) return;
            screen.hideLoading();

            // navigate based on whether the onboarding pages were shown
            if (userRepository.isOnboardingPagesShown()) {
                screen.showMainScreen();
            } else {
                screen.showOnboarding();
            }
        }

        @Override
        public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userId) {
            AppLog.logDebug("AccountPresenterImpl", " -- Auth getAuthenticationDetails()");
            // This changes the process-wide default locale, which affects every later
            // locale-sensitive formatting call in the app.
            Locale.setDefault(Locale.US);
            provideAuthenticationDetails(authenticationContinuation, userId);
        }

        @Override
        public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
            AppLog.logDebug("AccountPresenterImpl", " -- Auth getMFACode()");
            handleMultiFactorChallenge(continuation);
        }

        @Override
        public void authenticationChallenge(ChallengeContinuation continuation) {
            AppLog.logDebug("AccountPresenterImpl", " -- Auth authenticationChallenge()");
        }

        @Override
        public void onFailure(Exception exception) {
            AppLog.logDebug("AccountPresenterImpl", " -- Auth onFailure()");
            // Progress is hidden before the message, so a failed sign-in never leaves the spinner
            // showing.
            screen.hideProgress();

            screen.showMessage("Sign-in failed", AppInitializer.getErrorMessage(exception));
        }
    };

    /**
     * Used only by performConfirmSignUp. The success message names the stored email, the same
     * address the confirmation was made for.
     */
    GenericHandler genericHandler = new GenericHandler() {
        @Override
        public void onSuccess() {
            screen.showMessage("Success!", email + " has been confirmed!");
            screen.showLoginScreen();
        }

        @Override
        public void onFailure(Exception exception) {
            screen.showMessage("Confirmation failed", AppInitializer.getErrorMessage(exception));
        }
    };

    VerificationHandler verificationHandler = new VerificationHandler() {
        @Override
        public void onSuccess(CognitoUserCodeDeliveryDetails details) {
            screen.showMessage("Confirmation code sent.", "Code sent to " + details.getDestination() + " via " + details.getDeliveryMedium() + ".");
        }

        @Override
        public void onFailure(Exception exception) {
            screen.showMessage("Confirmation code request has failed", AppInitializer.getErrorMessage(exception));
        }
    };

    /**
     * The pool calls getResetCode once the reset request is accepted; the continuation is kept for
     * submitNewPassword. onSuccess or onFailure fires after that continuation is resumed.
     */
    ForgotPasswordHandler forgotPasswordHandler = new ForgotPasswordHandler() {
        @Override
        public void getResetCode(ForgotPasswordContinuation forgotPasswordContinuation) {
            // The parameter shadows the field, so the outer instance is named explicitly.
            AccountPresenterImpl.this.forgotPasswordContinuation = forgotPasswordContinuation;
            screen.hideProgress();
            screen.showForgotPasswordForm();
            screen.setState(0);
        }

        @Override
        public void onSuccess() {
            screen.hideProgress();
            screen.showLoginScreen();
        }

        @Override
        public void onFailure(Exception exception) {
            screen.hideProgress();
            screen.showMessage("Forgot password failed", AppInitializer.getErrorMessage(exception));
        }
    };

    /**
     * Runs after a sign-in success that had awaitingSignIn set. It stores the details, reads
     * email, names and user id from the attribute map, then saves the user and seeds local data
     * before navigating. If the attribute object is null, progress is hidden and nothing else
     * happens.
     */
    GetDetailsHandler getDetailsHandler = new GetDetailsHandler() {
        @Override
        public void onSuccess(CognitoUserDetails cognitoUserDetails) {
            AppLog.logDebug("AccountPresenterImpl", " -- Auth GetDetailsHandler() - success");
            // Successfully retrieved auth user details
            AppInitializer.setUserDetails(cognitoUserDetails);
            screen.hideProgress();
            CognitoUserAttributes details = cognitoUserDetails.getAttributes();
            if (details != null) {
                // Each lookup maps an AppInitializer key constant to the pool's attribute name. A
                // missing attribute yields null from the map, and that null is passed on to
                // saveUser.
                String email = details.getAttributes().get(
                        AppInitializer.getAttributeKeys().get(AppInitializer.emailKey)
                                .toString()
                );
                String firstName = details.getAttributes().get(
                        AppInitializer.getAttributeKeys().get(AppInitializer.firstNameKey)
                                .toString()
                );
                String lastName = details.getAttributes().get(
                        AppInitializer.getAttributeKeys().get(AppInitializer.lastNameKey)
                                .toString()
                );
                String aid = details.getAttributes().get(
                        AppInitializer.getAttributeKeys().get(AppInitializer.userIdKey)
                                .toString()
                );

                // Each concatMap waits for the previous step's item, which fixes the order. First
                // the user is saved and made current, then the favourite group is loaded and
                // presets are seeded. Next the Moments item is created and its id becomes the
                // selected folder, then the Shop item is created and its id becomes the selected
                // item. Finally folder and secondary templates are loaded. The work runs on the
                // background scheduler, and results are delivered on the UI scheduler.
                disposables.add(
                    userRepository.saveUser(aid, email, lastName, firstName) // complete insert user
                            .concatMap((User user) -> {
                                userRepository.setCurrentUser(user);
                                return userRepository.getFavouriteGroups();
                            }) // get favourite group
                            .concatMap(
                                    (TBFavouriteGroup favouriteGroup) -> {
                                        userRepository.setFavouriteGroup(favouriteGroup);
                                        return userRepository.seedPresets();
                                    }
                            )
                            .concatMap(
                                    seeded -> userRepository.insertItem("Moments", true)
                            )
                            .concatMap(
                                    (Long folderId) -> {
                                        userRepository.setSelectedFolderId(folderId);
                                        return userRepository.insertItem("Shop", true);
                                    }
                        )
                            .concatMap((Long itemId) -> {
                                userRepository.setSelectedItemId(itemId);
                                return userRepository.observeFolderTemplates();
                            }) // observe primary templates
                        .concatMap(folderTemplates -> {
                            userRepository.setFolderTemplates(folderTemplates);
                            return userRepository.observeSecondaryTemplates();
                        }) // observe second templates
                        .subscribeOn(schedulers.backgroundScheduler())
                        .observeOn(schedulers.uiScheduler())
                        .subscribe(
                                secondaryTemplates -> {
                                    // This runs for every item the chain emits, so each emission
                                    // stores templates again and repeats the busy check and
                                    // navigation.
                                    userRepository.setSecondaryTemplates(secondaryTemplates);

                                    if (screen.isBusy()) return;
                                    screen.hideLoading();

                                    // navigate based on whether the onboarding pages were shown
                                    if (userRepository.isOnboardingPagesShown()) {
                                        screen.showMainScreen();
                                    } else {
                                        screen.showOnboarding();
                                    }
                                },
                                error -> {
                                    // An error from any step ends the whole chain here, and later
                                    // steps do not run. String.valueOf turns a null message into
                                    // the text "null".
                                    AppLog.logError("AccountPresenterImpl", "error- checkUserWithAccountRx()", error);
                                    screen.hideLoading();
                                    screen.showMessage("Could not set up user!", String.valueOf(error.getMessage()));
                                }
                        )
                );
            }
        }

        @Override
        public void onFailure(Exception exception) {
            AppLog.logError("AccountPresenterImpl", " -- Auth GetDetailsHandler() - fail ", exception);
            screen.hideProgress();
            screen.showMessage("Could not fetch user details!", AppInitializer.getErrorMessage(exception));
        }
    };

    /**
     * The generated factory calls this constructor and then bindScreen through the members
     * injector. The screen therefore receives the presenter only after all final fields are set.
     */
    @Inject
    AccountPresenterImpl(RepositoryImpl userRepository, AccountContract.AccountScreen screen, SchedulerProvider schedulers) {
        this.userRepository = userRepository;
        this.screen = screen;
        this.schedulers = schedulers;
        disposables = new CompositeDisposable();
    }

    /**
     * Only when the pool returns a user id does this authenticate with that user and show the
     * sign-in progress (step 2). Otherwise the start view stays.
     */
    private void checkCurrentUser() {
        CognitoUser userRef = AppInitializer.getUserPool().getCurrentUser();
        String userId = userRef.getUserId();
        if (userId != null) {
            AppInitializer.setUserId(userId);
            awaitingSignIn = true;
            // The flag is set before the request, so the eventual success goes through the details
            // fetch rather than navigating directly.
            userRef.getSessionInBackground(authenticationHandler);
            screen.navigateToStep(2);
        }
    }

    private void performConfirmSignUp() {
        String confirm = email;
        String cc = verificationCode;
        // signUp registered the email as the pool username, so confirmation looks the user up by
        // email as well.
        AppInitializer.getUserPool().getUser(confirm).confirmSignUpInBackground(cc, true, genericHandler);
    }

    private void performResendCode() {
        String otpUsername = email;
        // A null or empty email returns without a request and without any message to the user.
        if (otpUsername == null || otpUsername.length() < 1) {
            return;
        }

        // make the resend request to Cognito
        AppInitializer.getUserPool().getUser(otpUsername).resendConfirmationCodeInBackground(verificationHandler);
    }

    private void performForgotPassword() {
        String tmp_username = username;

        // Step 3 is shown before the request, and the reply arrives through forgotPasswordHandler.
        // The username is passed as it is, even when it is empty.
        screen.navigateToStep(3);
        AppInitializer.getUserPool().getUser(tmp_username).forgotPasswordInBackground(forgotPasswordHandler);
    }

    private void provideAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userId) {
        if (userId != null) {
            AppInitializer.setUserId(userId);
        }

        // The password is chosen by state: state 1 uses the login password and state 3 the sign-up
        // password. In any other state, progress is hidden and the continuation gets no details.
        // For example, a stored-user session started from state 0 by checkCurrentUser that still
        // asks for details stops here.
        String passwordToUse = signUpPassword;
        if (state == 1) {
            passwordToUse = loginPassword;
        } else if (state != 3) {
            screen.hideProgress();
            return;
        }

        AuthenticationDetails authenticationDetails = new AuthenticationDetails(userId, passwordToUse, null);
        authenticationContinuation.setAuthenticationDetails(authenticationDetails);
        authenticationContinuation.continueTask();
    }

    private void handleMultiFactorChallenge(MultiFactorAuthenticationContinuation continuation) {
        // multi-factor authentication is not handled
    }

    private void updateNameFormState() {
        // Submit is enabled when at least one name is non-empty; for example, first name "Ann"
        // with an empty last name passes. nameFormView must already be attached through state 2
        // before either name setter is called.
        boolean valid = !TextUtils.isEmpty(firstName) || !TextUtils.isEmpty(lastName);
        nameFormView.setSubmitEnabled(valid);
    }

    /**
     * Refreshes the submit button owned by the current state. Login needs a username passing
     * isEmail and a password passing isWordOfAtLeast8. Confirm-code needs only the isEmail
     * username, and sign-up needs an isEmail address plus such a password. Other states change
     * nothing.
     */
    private void updateLoginFormState() {
        boolean valid;
        if (state == 1) {
            valid = Validators.isEmail(username) && Validators.isWordOfAtLeast8(loginPassword);
            loginFormView.setSubmitEnabled(valid);
            return;
        }
        if (state == 5) {
            valid = Validators.isEmail(username);
            confirmCodeView.setSubmitEnabled(valid);
            return;
        }

        if (state == 3) {
            valid = Validators.isEmail(email) && Validators.isWordOfAtLeast8(signUpPassword);
            signUpFormView.setSubmitEnabled(valid);
        }
    }

    private void updatePasswordResetState() {
        if (state != 6) {
            return;
        }
        // Only state 6 has this form. The equals check is case-sensitive, so "abcdefgh" repeated
        // as "abcdefgH" keeps submit disabled whatever the other checks say.
        boolean valid = Validators.isWordOfAtLeast8(newPassword) &&
                !TextUtils.isEmpty(verificationCode) &&
                repeatPassword.equals(newPassword);

        confirmPasswordView.setSubmitEnabled(valid);
    }

    /**
     * Does nothing unless both username and password are non-empty. The user id is recorded before
     * the password check, so an empty password still updates AppInitializer's user id.
     * awaitingSignIn is set so that success goes through the details fetch.
     */
    private void performSignIn() {
        String tmp_username = username;
        if (tmp_username == null) return;
        if (tmp_username.length() < 1) return;

        AppInitializer.setUserId(tmp_username);

        String tmp_password = loginPassword;
        if (tmp_password == null) return;
        if (tmp_password.length() < 1) return;

        screen.navigateToStep(2);
        awaitingSignIn = true;
        CognitoUser cognitoUser = AppInitializer.getUserPool().getUser(tmp_username);
        cognitoUser.getSessionInBackground(authenticationHandler);
    }

    /**
     * Pushes the stored fields into the view for the current state, then recomputes that view's
     * submit button. It uses the view attached for that state, so attachView must come first.
     * States 0, 7 and unknown states do nothing.
     */
    @Override
    public void populateForm() {
        int i = state;
        if (i == 0) {
            return;
        }

        switch (i) {
            case 1:
                loginFormView.setUsername(username);
                loginFormView.setPassword(loginPassword);
                updateLoginFormState();
                return;
            case 2:
                nameFormView.setFirstName(firstName);
                nameFormView.setLastName(lastName);
                updateNameFormState();
                return;
            case 3:
                signUpFormView.setEmail(email);
                signUpFormView.setPassword(signUpPassword);
                updateLoginFormState();
                return;
            case 4:
                verificationCode = "";
                newPasswordView.setEmail(email);
                return;
            case 5:
                confirmCodeView.setUsername(username);
                updateLoginFormState();
                return;
            case 6:
                verificationCode = "";
                confirmPasswordView.setUsername(username);
                updatePasswordResetState();
                return;
            default:
                return;
        }
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
        hideLoading();
    }

    /**
     * Each state number has its own view field and cast, so a callback of the wrong interface for
     * its state throws ClassCastException. The state is recorded even for unknown numbers, which
     * then store no view. Attaching state 0 while mode is 0 also checks for a stored user.
     */
    @Override
    public void attachView(int state, Callback<AccountContract.AccountPresenter> stateView) {
        this.state = state;
        switch (state) {
            case 0:
                startView = (AccountContract.StartView) stateView;
                if (mode == 0) {
                    checkCurrentUser();
                }
                break;
            case 1:
                loginFormView = (AccountContract.LoginFormView) stateView;
                break;
            case 2:
                nameFormView = (AccountContract.NameFormView) stateView;
                break;
            case 3:
                signUpFormView = (AccountContract.SignUpFormView) stateView;
                break;
            case 4:
                newPasswordView = (AccountContract.NewPasswordView) stateView;
                break;
            case 5:
                confirmCodeView = (AccountContract.ConfirmCodeView) stateView;
                break;
            case 6:
                confirmPasswordView = (AccountContract.ConfirmPasswordView) stateView;
                break;
            case 7:
                screenDelegate = (AccountContract.ScreenDelegate) stateView;
                break;
            default:
                return;
        }
    }

    @Override
    public void navigateToNextStep() {
        // Does nothing while the screen is busy. Otherwise it navigates first and then asks the
        // screen to hide its loading state.
        if (screen.isBusy()) return;
        // navigate based on whether the onboarding pages were shown
        if (userRepository.isOnboardingPagesShown()) {
            screen.showMainScreen();
        } else {
            screen.showOnboarding();
        }
        screen.hideLoading();
    }

    @Override
    public void goBack() {
        // From state 0 the flow leaves through navigateBack. States 1 and 2 return to the login
        // form, 3 and 4 to the sign-up form, and 5 and 6 to the login screen, each followed by
        // setState(0). State 7 and unknown states do nothing.
        switch (state) {
            case 0:
                screen.navigateBack();
                return;
            case 1:
            case 2:
                screen.showLoginForm();
                break;
            case 3:
            case 4:
                screen.showSignUpForm();
                break;
            case 5:
            case 6:
                screen.showLoginScreen();
                break;
            default:
                return;
        }
        screen.setState(0);
    }

    @Override
    public void setFirstName(String firstName) {
        this.firstName = firstName;
        updateNameFormState();
    }

    @Override
    public void setLastName(String lastName) {
        this.lastName = lastName;
        updateNameFormState();
    }

    @Override
    public void openSignIn() {
        screen.showSignInScreen();
    }

    @Override
    public void setUsername(String username) {
        // The same input feeds different fields: states 1 and 5 write username, and state 3 writes
        // email. Any other state only refreshes the submit state.
        if (this.state == 1 || state == 5) {
            this.username = username;
        } else if (state == 3) {
            this.email = username;
        }
        updateLoginFormState();
    }

    @Override
    public void signUp() {
        // Step 1 is shown before registering. The email, first name and last name attributes come
        // from stored fields, while the address and phone attributes get fixed values rather than
        // form input. The outcome arrives on signUpHandler.
        screen.navigateToStep(1);
        CognitoUserAttributes userAttributes = new CognitoUserAttributes();
        userAttributes.addAttribute(
                AppInitializer.getAttributeKeys().get(AppInitializer.emailKey).toString(),
                email
        );
        userAttributes.addAttribute(
                AppInitializer.getAttributeKeys().get(AppInitializer.firstNameKey).toString(),
                firstName
        );
        userAttributes.addAttribute(
                AppInitializer.getAttributeKeys().get(AppInitializer.lastNameKey).toString(),
                lastName
        );
        userAttributes.addAttribute(
                AppInitializer.getAttributeKeys().get(AppInitializer.addressKey).toString(),
                ""
        );
        userAttributes.addAttribute(
                AppInitializer.getAttributeKeys().get(AppInitializer.phoneKey).toString(),
                "+61491570156"
        );
        AppInitializer.getUserPool().signUpInBackground(email, signUpPassword, userAttributes, null, signUpHandler);
    }

    @Override
    public void setPassword(String password) {
        // State 1 fills the login password, state 3 the sign-up password, and state 6 the new
        // reset password with its own validation. Input in any other state is dropped.
        if (state == 1) {
            loginPassword = password;
        } else if (state == 3) {
            signUpPassword = password;
        } else if (state == 6) {
            newPassword = password;
            updatePasswordResetState();
            return;
        } else {
            return;
        }
        updateLoginFormState();
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void openSignUp() {
        screen.showSignUpScreen();
    }

    @Override
    public void setVerificationCode(String code) {
        // The code is stored in every state, but only states 4 and 6 refresh a submit button.
        // State 4 needs just a non-empty code.
        this.verificationCode = code;
        if (this.state == 4) {
            boolean valid = !TextUtils.isEmpty(verificationCode);
            newPasswordView.setSubmitEnabled(valid);
            return;
        }
        if (state == 6) {
            updatePasswordResetState();
        }
    }

    @Override
    public void confirmSignUp() {
        performConfirmSignUp();
    }

    @Override
    public void setRepeatPassword(String repeatPassword) {
        // Input outside state 6 is dropped, so repeatPassword keeps its earlier value.
        if (state == 6) {
            this.repeatPassword = repeatPassword;
            updatePasswordResetState();
        }
    }

    @Override
    public void resendConfirmationCode() {
        performResendCode();
    }

    @Override
    public void openNextStep() {
        screen.showLoginScreen();
        screen.setState(0);
    }

    @Override
    public void onCancel() {
        screen.showSignUpForm();
        screen.setState(0);
    }

    @Override
    public void onFinish() {
        screen.showComplete();
        screen.setState(0);
    }

    @Override
    public void onSignInClicked() {
        performSignIn();
    }

    @Override
    public void submitNewPassword() {
        // kickoff update password task
        if (forgotPasswordContinuation != null) {
            screen.navigateToStep(4);
            // new password will trigger forgotPasswordHandler
            forgotPasswordContinuation.setPassword(newPassword);
            forgotPasswordContinuation.setVerificationCode(verificationCode); // Confirm code
            forgotPasswordContinuation.continueTask(); // resume task
        }
    }

    @Override
    public void requestPasswordReset() {
        performForgotPassword();
    }

    @Override
    public void showHelp() {
        screen.showTerms();
    }

    @Override
    public void showMoreInfo() {
        screen.showPrivacy();
    }

    @Inject
    void bindScreen() {
        screen.setPresenter(this);
    }

    @Override
    public void showLoading() {
        // Clearing disposes the running setup chain, so any navigation still pending from
        // getDetailsHandler will not happen.
        disposables.clear();
    }

    @Override
    public void showError() {}

    @Override
    public void hideKeyboard() {}

    @Override
    public void hideLoading() {
        if (mode == 0 || mode == 1000 || mode == 1001) {
            screen.showLoginForm();
        }
        screen.setState(0);
    }
}

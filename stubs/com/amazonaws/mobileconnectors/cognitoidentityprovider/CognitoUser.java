// Stand-in for the AWS Cognito Identity Provider SDK (aws-android-sdk-cognitoidentityprovider):
// one user of the on-device stand-in pool. Each *InBackground call does its work on the calling
// thread and answers its handler on the main thread.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;

public class CognitoUser {
    private final CognitoUserPool pool;
    private final String userId;

    CognitoUser(CognitoUserPool pool, String userId) {
        this.pool = pool;
        this.userId = userId;
    }

    /** Null for the pool's current user when nobody is signed in. */
    public String getUserId() {
        return userId;
    }

    /**
     * Answers at once with the cached session when this user is the one signed in; otherwise asks
     * the handler for the password through an AuthenticationContinuation.
     */
    public void getSessionInBackground(final AuthenticationHandler callback) {
        // Only the stored token is checked, with no expiry or refresh, whereas the SDK refreshes
        // an expired session with its refresh token before asking for a password.
        final CognitoUserSession cached = pool.cachedSession(userId);
        if (cached != null) {
            pool.post(() -> callback.onSuccess(cached, null));
            return;
        }
        final AuthenticationContinuation continuation = new AuthenticationContinuation(this, callback);
        pool.post(() -> callback.getAuthenticationDetails(continuation, userId));
    }

    /** Called by AuthenticationContinuation.continueTask. */
    public void authenticate(AuthenticationDetails details, final AuthenticationHandler callback) {
        try {
            String id = details != null && details.getUserId() != null ? details.getUserId() : userId;
            final CognitoUserSession session = pool.signIn(id, details != null ? details.getPassword() : null);
            pool.post(() -> callback.onSuccess(session, null));
        } catch (final Exception e) {
            pool.post(() -> callback.onFailure(e));
        }
    }

    public void getDetailsInBackground(final GetDetailsHandler callback) {
        try {
            final CognitoUserDetails details = new CognitoUserDetails(pool.getAttributes(userId));
            pool.post(() -> callback.onSuccess(details));
        } catch (final Exception e) {
            pool.post(() -> callback.onFailure(e));
        }
    }

    /**
     * forcedAliasCreation is ignored here, whereas the SDK sends it with the confirmation request.
     */
    public void confirmSignUpInBackground(String confirmationCode, boolean forcedAliasCreation, final GenericHandler callback) {
        try {
            pool.confirmSignUp(userId, confirmationCode);
            pool.post(callback::onSuccess);
        } catch (final Exception e) {
            pool.post(() -> callback.onFailure(e));
        }
    }

    public void resendConfirmationCodeInBackground(final VerificationHandler callback) {
        try {
            final CognitoUserCodeDeliveryDetails details = pool.resendConfirmationCode(userId);
            pool.post(() -> callback.onSuccess(details));
        } catch (final Exception e) {
            pool.post(() -> callback.onFailure(e));
        }
    }

    public void forgotPasswordInBackground(final ForgotPasswordHandler callback) {
        try {
            pool.requestResetCode(userId);
            final ForgotPasswordContinuation continuation = new ForgotPasswordContinuation(this, callback);
            pool.post(() -> callback.getResetCode(continuation));
        } catch (final Exception e) {
            pool.post(() -> callback.onFailure(e));
        }
    }

    /** Called by ForgotPasswordContinuation.continueTask. */
    public void confirmPassword(String verificationCode, String newPassword, final ForgotPasswordHandler callback) {
        try {
            pool.resetPassword(userId, verificationCode, newPassword);
            pool.post(callback::onSuccess);
        } catch (final Exception e) {
            pool.post(() -> callback.onFailure(e));
        }
    }

    public void changePasswordInBackground(String oldUserPassword, String newUserPassword, final GenericHandler callback) {
        try {
            pool.changePassword(userId, oldUserPassword, newUserPassword);
            pool.post(callback::onSuccess);
        } catch (final Exception e) {
            pool.post(() -> callback.onFailure(e));
        }
    }

    public void deleteUserInBackground(final GenericHandler callback) {
        try {
            pool.deleteUser(userId);
            pool.post(callback::onSuccess);
        } catch (final Exception e) {
            pool.post(() -> callback.onFailure(e));
        }
    }

    /** Forgets this user's cached session on the device. */
    public void signOut() {
        pool.signOut(userId);
    }
}

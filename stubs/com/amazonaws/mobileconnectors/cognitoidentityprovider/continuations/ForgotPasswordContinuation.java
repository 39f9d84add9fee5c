// Stand-in for the AWS Cognito Identity Provider SDK (aws-android-sdk-cognitoidentityprovider):
// a password reset waiting for the reset code and the new password.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;

public class ForgotPasswordContinuation {
    private final CognitoUser user;
    private final ForgotPasswordHandler callback;
    private String password;
    private String verificationCode;

    public ForgotPasswordContinuation(CognitoUser user, ForgotPasswordHandler callback) {
        this.user = user;
        this.callback = callback;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    /**
     * Always calls confirmPassword on the calling thread, while the SDK chooses between a
     * background and a current-thread call by a flag given to its constructor.
     */
    public void continueTask() {
        user.confirmPassword(verificationCode, password, callback);
    }
}

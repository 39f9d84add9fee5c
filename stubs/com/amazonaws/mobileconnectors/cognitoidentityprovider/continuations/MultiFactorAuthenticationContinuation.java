// Stand-in for the AWS Cognito Identity Provider SDK (aws-android-sdk-cognitoidentityprovider):
// a multi-factor sign-in step. The on-device stand-in pool has no MFA, so it never makes one.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

/**
 * Empty here, while the SDK class takes the MFA code and has continueTask.
 */
public class MultiFactorAuthenticationContinuation {
}

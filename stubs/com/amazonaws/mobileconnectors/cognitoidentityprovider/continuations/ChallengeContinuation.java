// Stand-in for the AWS Cognito Identity Provider SDK (aws-android-sdk-cognitoidentityprovider):
// a custom sign-in challenge. The on-device stand-in pool sets no challenges, so it never makes one.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

/**
 * Empty here, while the SDK class carries the challenge response and has continueTask.
 */
public class ChallengeContinuation {
}

// Stand-in for the AWS Cognito Identity Provider SDK (aws-android-sdk-cognitoidentityprovider):
// a remembered device. The on-device stand-in pool tracks no devices, so sign-in passes null.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

/**
 * Empty here, while the SDK's CognitoDevice carries a device key and device methods.
 */
public class CognitoDevice {
}

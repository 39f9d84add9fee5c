// Stand-in for the AWS Cognito Identity Provider SDK (aws-android-sdk-cognitoidentityprovider):
// the id token of a session issued by the on-device stand-in pool.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens;

public class CognitoIdToken {
    private final String token;

    public CognitoIdToken(String jwtToken) {
        this.token = jwtToken;
    }

    public String getJWTToken() {
        return token;
    }
}

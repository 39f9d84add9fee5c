/*
 * Keeps sign-in state in static fields shared by the whole process. init builds the Cognito user
 * pool once from the constants below, and setters store the session, user id, device and details
 * as sign-in proceeds. Getters return null until the matching setter or init has run, so
 * getUserPool must follow init and getUserId must follow setUserId.
 */
package com.torsatra.tribeescam.cloud;

import android.content.Context;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the Cognito user pool and the signed-in user's session, user id, device and details.
 * init must run once with a Context before the pool is used.
 */
public final class AppInitializer {

    /** Keys of getAttributeKeys(); each maps to the Cognito attribute name. */
    public static final String emailKey = "Email";
    public static final String firstNameKey = "Given name";
    public static final String lastNameKey = "Family name";
    public static final String userIdKey = "User id";
    public static final String addressKey = "Address";
    public static final String phoneKey = "Phone number";

    private static final String USER_POOL_ID = "tribeescam-user-pool";
    private static final String CLIENT_ID = "tribeescam-app-client";

    /**
     * Filled once in the static block; getAttributeKeys hands out this same map, so a change made
     * by one caller is seen by all.
     */
    private static final Map<String, String> attributeKeys = new HashMap<>();

    static {
        attributeKeys.put(emailKey, "email");
        attributeKeys.put(firstNameKey, "given_name");
        attributeKeys.put(lastNameKey, "family_name");
        // "sub" is Cognito's unique identifier of the user, so the User id key reads that
        // attribute.
        attributeKeys.put(userIdKey, "sub");
        attributeKeys.put(addressKey, "address");
        attributeKeys.put(phoneKey, "phone_number");
    }

    private static CognitoUserPool userPool;
    private static CognitoUserSession currentSession;
    private static CognitoDevice device;
    private static CognitoUserDetails userDetails;
    private static String userId;

    private AppInitializer() {
    }

    public static void init(Context context) {
        // Only the first call builds the pool; later calls keep it and ignore their context.
        if (userPool == null) {
            userPool = new CognitoUserPool(context.getApplicationContext(), USER_POOL_ID, CLIENT_ID, null);
        }
    }

    public static CognitoUserPool getUserPool() {
        return userPool;
    }

    public static Map<String, String> getAttributeKeys() {
        return attributeKeys;
    }

    /** The message of a failed Cognito call, for an alert. */
    public static String getErrorMessage(Exception exception) {
        String message = exception instanceof AmazonServiceException
                ? ((AmazonServiceException) exception).getErrorMessage()
                : exception.getMessage();
        // For example, a service exception whose error message is null and an exception with an
        // empty message both give "Internal error".
        return message != null && message.length() > 0 ? message : "Internal error";
    }

    public static CognitoUserSession getCurrentSession() {
        return currentSession;
    }

    public static void setCurrentSession(CognitoUserSession session) {
        currentSession = session;
    }

    public static void saveDevice(CognitoDevice newDevice) {
        device = newDevice;
    }

    public static void setUserDetails(CognitoUserDetails details) {
        userDetails = details;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String id) {
        userId = id;
    }
}

// Stand-in for the AWS Cognito Identity Provider SDK (aws-android-sdk-cognitoidentityprovider):
// the Cognito user pool is a cloud sign-in service, so this pool keeps its users on the device
// (SharedPreferences), stores salted password hashes, issues confirmation and reset codes and
// writes them to the log (tag "CognitoUserPool") in place of an e-mail, and answers through the
// SDK's handlers on the main thread.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class CognitoUserPool {
    static final String TAG = "CognitoUserPool";

    private static final String KEY_USER = "user.";
    private static final String KEY_LAST_USER = "LastAuthUser";
    private static final String KEY_ID_TOKEN = "idToken";

    private final SharedPreferences prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();

    /**
     * Only userPoolId and clientId are used, and only to name the preferences file. clientSecret
     * is ignored, whereas the SDK uses it to compute a secret hash for each request.
     */
    public CognitoUserPool(Context context, String userPoolId, String clientId, String clientSecret) {
        prefs = context.getApplicationContext()
                .getSharedPreferences("CognitoUserPool." + userPoolId + "." + clientId, Context.MODE_PRIVATE);
    }

    /** The last user signed in on this device; its user id is null when nobody is. */
    public CognitoUser getCurrentUser() {
        return new CognitoUser(this, prefs.getString(KEY_LAST_USER, null));
    }

    public CognitoUser getUser(String userId) {
        return new CognitoUser(this, userId);
    }

    public void signUpInBackground(String userId, String password, CognitoUserAttributes userAttributes,
                                   Map<String, String> validationData, final SignUpHandler callback) {
        try {
            final CognitoUserCodeDeliveryDetails details = signUp(userId, password, userAttributes);
            final CognitoUser user = getUser(userId);
            // validationData is ignored and userConfirmed is always false, whereas the SDK passes
            // on what the service answers.
            post(() -> callback.onSuccess(user, false, details));
        } catch (final Exception e) {
            post(() -> callback.onFailure(e));
        }
    }

    void post(Runnable answer) {
        mainHandler.post(answer);
    }

    // ---- the pool's records ----

    private synchronized CognitoUserCodeDeliveryDetails signUp(String userId, String password,
                                                             CognitoUserAttributes attributes) throws JSONException {
        if (isEmpty(userId)) throw error("InvalidParameterException", "Username cannot be empty.");
        // Only an empty password is rejected; the service also rejects passwords that break the
        // pool's password policy.
        if (isEmpty(password)) throw error("InvalidPasswordException", "Password cannot be empty.");
        if (prefs.contains(KEY_USER + userId)) {
            UsernameExistsException e = new UsernameExistsException("User already exists");
            e.setErrorCode("UsernameExistsException");
            throw e;
        }
        JSONObject record = new JSONObject();
        String salt = newSalt();
        record.put("salt", salt);
        record.put("hash", hash(salt, password));
        record.put("confirmed", false);
        JSONObject attrs = new JSONObject();
        if (attributes != null) {
            for (Map.Entry<String, String> entry : attributes.getAttributes().entrySet()) {
                attrs.put(entry.getKey(), entry.getValue());
            }
        }
        attrs.put("sub", UUID.randomUUID().toString());
        record.put("attributes", attrs);
        save(userId, record);
        return sendCode(userId, record, "confirmationCode", "confirmation");
    }

    synchronized void confirmSignUp(String userId, String code) throws JSONException {
        JSONObject record = existing(userId);
        if (record.optBoolean("confirmed")) return;
        checkCode(record, "confirmationCode", code);
        record.put("confirmed", true);
        record.remove("confirmationCode");
        save(userId, record);
    }

    synchronized CognitoUserCodeDeliveryDetails resendConfirmationCode(String userId) throws JSONException {
        JSONObject record = existing(userId);
        if (record.optBoolean("confirmed")) throw error("InvalidParameterException", "User is already confirmed.");
        return sendCode(userId, record, "confirmationCode", "confirmation");
    }

    synchronized CognitoUserSession signIn(String userId, String password) throws JSONException {
        JSONObject record = prefs.contains(KEY_USER + userId) ? load(userId) : null;
        if (record == null) throw error("UserNotFoundException", "User does not exist.");
        checkPassword(record, password);
        if (!record.optBoolean("confirmed")) throw error("UserNotConfirmedException", "User is not confirmed.");
        String token = newIdToken(userId, record);
        prefs.edit().putString(KEY_LAST_USER, userId).putString(KEY_ID_TOKEN, token).apply();
        return new CognitoUserSession(new CognitoIdToken(token));
    }

    /** The stored session, when this user is the one signed in on the device. */
    synchronized CognitoUserSession cachedSession(String userId) {
        String token = prefs.getString(KEY_ID_TOKEN, null);
        if (userId == null || token == null || !userId.equals(prefs.getString(KEY_LAST_USER, null))
                || !prefs.contains(KEY_USER + userId)) {
            return null;
        }
        return new CognitoUserSession(new CognitoIdToken(token));
    }

    synchronized CognitoUserAttributes getAttributes(String userId) throws JSONException {
        JSONObject record = signedIn(userId);
        JSONObject attrs = record.getJSONObject("attributes");
        CognitoUserAttributes attributes = new CognitoUserAttributes();
        for (Iterator<String> keys = attrs.keys(); keys.hasNext(); ) {
            String key = keys.next();
            attributes.addAttribute(key, attrs.getString(key));
        }
        return attributes;
    }

    synchronized void requestResetCode(String userId) throws JSONException {
        JSONObject record = existing(userId);
        sendCode(userId, record, "resetCode", "password reset");
    }

    synchronized void resetPassword(String userId, String code, String newPassword) throws JSONException {
        JSONObject record = existing(userId);
        checkCode(record, "resetCode", code);
        if (isEmpty(newPassword)) throw error("InvalidPasswordException", "Password cannot be empty.");
        setPassword(record, newPassword);
        record.remove("resetCode");
        save(userId, record);
    }

    synchronized void changePassword(String userId, String oldPassword, String newPassword) throws JSONException {
        JSONObject record = signedIn(userId);
        checkPassword(record, oldPassword);
        if (isEmpty(newPassword)) throw error("InvalidPasswordException", "Password cannot be empty.");
        setPassword(record, newPassword);
        save(userId, record);
    }

    synchronized void deleteUser(String userId) throws JSONException {
        signedIn(userId);
        prefs.edit().remove(KEY_USER + userId).remove(KEY_LAST_USER).remove(KEY_ID_TOKEN).apply();
    }

    synchronized void signOut(String userId) {
        if (userId != null && userId.equals(prefs.getString(KEY_LAST_USER, null))) {
            prefs.edit().remove(KEY_LAST_USER).remove(KEY_ID_TOKEN).apply();
        }
    }

    // ---- helpers ----

    private JSONObject existing(String userId) throws JSONException {
        if (userId == null || !prefs.contains(KEY_USER + userId)) {
            throw error("UserNotFoundException", "Username/client id combination not found.");
        }
        return load(userId);
    }

    private JSONObject signedIn(String userId) throws JSONException {
        if (cachedSession(userId) == null) throw error("NotAuthorizedException", "User is not authenticated.");
        return load(userId);
    }

    private JSONObject load(String userId) throws JSONException {
        return new JSONObject(prefs.getString(KEY_USER + userId, "{}"));
    }

    private void save(String userId, JSONObject record) {
        prefs.edit().putString(KEY_USER + userId, record.toString()).apply();
    }

    private void checkPassword(JSONObject record, String password) throws JSONException {
        if (password == null || !record.getString("hash").equals(hash(record.getString("salt"), password))) {
            throw error("NotAuthorizedException", "Incorrect username or password.");
        }
    }

    private void setPassword(JSONObject record, String password) throws JSONException {
        String salt = newSalt();
        record.put("salt", salt);
        record.put("hash", hash(salt, password));
    }

    private void checkCode(JSONObject record, String field, String code) {
        String expected = record.optString(field, "");
        if (expected.isEmpty() || code == null || !expected.equals(code.trim())) {
            throw error("CodeMismatchException", "Invalid verification code provided, please try again.");
        }
    }

    /** Makes a new six-digit code, keeps it in the record and writes it to the log. */
    private CognitoUserCodeDeliveryDetails sendCode(String userId, JSONObject record, String field, String purpose)
            throws JSONException {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        record.put(field, code);
        save(userId, record);
        String email = record.getJSONObject("attributes").optString("email", userId);
        Log.i(TAG, "The " + purpose + " code for " + userId + " is " + code);
        // The delivery medium is always EMAIL here, even where the service would send the code by
        // SMS.
        return new CognitoUserCodeDeliveryDetails(mask(email), "EMAIL");
    }

    private String newIdToken(String userId, JSONObject record) throws JSONException {
        JSONObject attrs = record.getJSONObject("attributes");
        JSONObject payload = new JSONObject();
        payload.put("sub", attrs.optString("sub"));
        payload.put("cognito:username", userId);
        payload.put("email", attrs.optString("email"));
        payload.put("iat", System.currentTimeMillis() / 1000);
        byte[] signature = new byte[32];
        random.nextBytes(signature);
        // The token is unsigned (alg none, with random bytes where the signature goes) and has no
        // exp claim, unlike the service's signed ID tokens, which expire.
        return encode("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encode(payload.toString().getBytes(StandardCharsets.UTF_8)) + "." + encode(signature);
    }

    private String newSalt() {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        return encode(salt);
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return encode(digest.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static String mask(String email) {
        int at = email.indexOf('@');
        return at > 0 ? email.charAt(0) + "***" + email.substring(at) : email;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static AmazonServiceException error(String errorCode, String message) {
        AmazonServiceException e = new AmazonServiceException(message);
        e.setErrorCode(errorCode);
        e.setServiceName("AmazonCognitoIdentityProvider");
        e.setStatusCode(400);
        return e;
    }
}

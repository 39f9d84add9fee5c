/*
 * Drives AccountActivity from a Robolectric test, with one instance wrapping one live activity.
 * Clicks and recreation act on the wrapped activity, then call AppStart.idle before returning.
 * rotate hands back a new wrapper for the new activity. Static helpers prepare state outside the
 * UI: granting permissions, creating Cognito user-pool accounts, reading one number from the app
 * database, and pulling codes out of the log.
 */
package com.torsatra.tribeescam;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.torsatra.tribeescam.activities.account.AccountActivity;
import com.torsatra.tribeescam.cloud.AppInitializer;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.room.TribeesDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Drives the account screens as a user does: typing into fields and clicking. */
public final class AccountScreens extends Screen<AccountActivity, AccountScreens> {

    /**
     * The runtime permissions that grantPermissions grants together.
     */
    public static final String[] GATE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION};

    private final ActivityController<?> controller;

    private AccountScreens(ActivityController<?> controller) {
        // The controller's activity is cast to AccountActivity, so it must be one; otherwise this
        // throws ClassCastException.
        super((AccountActivity) controller.get());
        this.controller = controller;
    }

    /** Starts the app from its launcher. */
    public static AccountScreens launch() throws Exception {
        return new AccountScreens(AppStart.launch());
    }

    /** Re-creates the screen from its saved state, as a rotation does; gives the new one. */
    public AccountScreens rotate() {
        // recreate destroys the wrapped activity and builds a new one, so this wrapper goes stale
        // and callers must use the returned one.
        controller.recreate();
        AppStart.idle();
        return new AccountScreens(controller);
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants through the shadow application, so permission checks pass without a prompt.
        shadowOf(app).grantPermissions(GATE_PERMISSIONS);
    }

    /** The account step shown in the content frame. */
    public Fragment step() {
        // Whatever fragment sits in contentFrame, or null if there is none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    public boolean enabled(int viewId) {
        return activity.findViewById(viewId).isEnabled();
    }

    public AccountScreens up() {
        // Clicks the home menu item, which is the action bar's up arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        AppStart.idle();
        return this;
    }

    /** The message of the dialog shown last, or null. */
    public static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so once a dialog is closed this returns null rather
        // than its old text.
        if (dialog == null || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Signs a user up in the pool (given name Ada, family name Lovelace), confirmed or not. */
    public static void signedUp(String email, String password, boolean confirmed) {
        CognitoUserAttributes attributes = new CognitoUserAttributes();
        attributes.addAttribute("email", email);
        attributes.addAttribute("given_name", "Ada");
        attributes.addAttribute("family_name", "Lovelace");
        // Success is ignored and failure is rethrown as AssertionError, so a failed sign-up fails
        // the test; AppStart.idle follows before anything relies on the account.
        AppInitializer.getUserPool().signUpInBackground(email, password, attributes, null, new SignUpHandler() {
            @Override
            public void onSuccess(CognitoUser user, boolean signUpConfirmed, CognitoUserCodeDeliveryDetails details) {
            }

            @Override
            public void onFailure(Exception exception) {
                throw new AssertionError(exception);
            }
        });
        AppStart.idle();
        if (!confirmed) return;
        // The confirmation code is read from the log with loggedCode, so this depends on the
        // sign-up above having logged one for this email.
        AppInitializer.getUserPool().getUser(email).confirmSignUpInBackground(loggedCode("confirmation", email), true,
                new GenericHandler() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        throw new AssertionError(exception);
                    }
                });
        AppStart.idle();
    }

    public static RepositoryImpl repository() {
        return ((TribeesApplication) RuntimeEnvironment.getApplication()).getAppComponent().repository();
    }

    /** One number from the app's database, e.g. "SELECT count(*) FROM tbFolders". */
    public static long dbLong(String sql) {
        // Runs raw SQL on the app database through its open helper and returns column 0 of the
        // first row.
        android.database.Cursor cursor = TribeesDatabase.getInstance(RuntimeEnvironment.getApplication())
                .getOpenHelper().getReadableDatabase().query(sql);
        try {
            cursor.moveToFirst();
            return cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }

    /** The last code the Cognito stand-in logged for this email: kind is "confirmation" or "password reset". */
    public static String loggedCode(String kind, String email) {
        // The email is quoted so dots and plus signs match literally; the whole message must
        // match, with exactly six digits.
        Pattern pattern = Pattern.compile("The " + kind + " code for " + Pattern.quote(email) + " is (\\d{6})");
        String code = null;
        // Scans every entry and keeps the last match, so the newest code wins; returns null when
        // none matched.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CognitoUserPool")) {
            Matcher m = pattern.matcher(item.msg);
            if (m.matches()) code = m.group(1);
        }
        return code;
    }
}

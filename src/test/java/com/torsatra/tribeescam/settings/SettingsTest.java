/*
 * Exercises SettingsActivity through the screens a user sees. Each test registers a new, confirmed
 * account whose email is made unique with System.nanoTime, so runs never share a user. Tests that
 * need a session log in through the front page's login form, then open settings straight from an
 * intent carrying the EnterMode extra. Results and errors are checked through the action bar title
 * and the visible texts of the latest dialog, and every click is followed by an idle so dialogs
 * and page changes have happened before the assertions.
 */
package com.torsatra.tribeescam.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.account.AccountActivity;
import com.torsatra.tribeescam.activities.settings.SettingsActivity;
import com.torsatra.tribeescam.cloud.AppInitializer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The settings screens from the app's start: a user registered and confirmed in the Cognito stand-in signs in through the
 * login form, then opens SettingsActivity with the intent the Profile tab builds (EnterMode 0..3).
 */
public class SettingsTest extends AppTest {

    /**
     * Both passwords are eight letters and digits, which satisfies the button rule checked in
     * changePasswordButtonNeedsEightWordCharactersInBothFields.
     */
    private static final String PASSWORD = "Secret123";
    private static final String NEW_PASSWORD = "Changed456";

    private String email;

    @Before
    public void registerConfirmedUser() {
        AccountScreens.grantPermissions();
        // nanoTime gives a new address for each test, so a user deleted or changed by one test
        // never affects another.
        email = "user" + System.nanoTime() + "@example.com";
        AccountScreens.signedUp(email, PASSWORD, true);
    }

    /** Front page → Login → email and password → Login; returns the account screen. */
    private Activity openLoginForm() throws Exception {
        Activity account = AppStart.launch().get();
        // This first tap only opens the form; submitLogin taps the same button again to send it.
        account.findViewById(R.id.btn_login).performClick();
        AppStart.idle();
        return account;
    }

    /** Submits the login form; true when the app moved on past the account screen. */
    private static boolean submitLogin(Activity account, String email, String password) {
        ((EditText) account.findViewById(R.id.et_email)).setText(email);
        ((EditText) account.findViewById(R.id.et_password)).setText(password);
        account.findViewById(R.id.btn_login).performClick();
        AppStart.idle();
        // Success is judged by whether any activity was started. Reading the intent consumes it,
        // so a later call on the same screen sees only starts after this one.
        return shadowOf(account).getNextStartedActivity() != null;
    }

    /** The settings screen as the Profile tab opens it. */
    private static SettingsActivity openSettings(int enterMode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        intent.putExtra("EnterMode", enterMode);
        // setup() takes the activity through create, start and resume, so its page is laid out
        // before the test reads it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        AppStart.idle();
        return settings;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppStart.idle();
    }

    private static String title(AppCompatActivity activity) {
        // String.valueOf turns a null title into "null" instead of throwing.
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    private static List<String> latestDialogTexts() {
        // Fails the test at once when no dialog has been shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return AppStart.visibleTexts(dialog.getWindow().getDecorView());
    }

    /** The toolbar's up arrow. */
    private static void clickUp(SettingsActivity settings) {
        // The up arrow is taken to be the first ImageButton child of the toolbar.
        Toolbar toolbar = settings.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                AppStart.idle();
                return;
            }
        }
        throw new AssertionError("no up button");
    }

    private static void typePasswords(Activity settings, String current, String newPassword) {
        ((EditText) settings.findViewById(R.id.et_current_password)).setText(current);
        ((EditText) settings.findViewById(R.id.et_new_password)).setText(newPassword);
    }

    @Test
    public void changePasswordTakesTheCurrentOneAndSignInThenTakesOnlyTheNewOne() throws Exception {
        assertTrue(submitLogin(openLoginForm(), email, PASSWORD));

        SettingsActivity settings = openSettings(3);
        assertEquals("Change password", title(settings));
        // A wrong current password must produce the failure dialog and leave the page ready for
        // another try.
        typePasswords(settings, "WrongOne99", NEW_PASSWORD);
        click(settings, R.id.btn_change_password);
        assertTrue(latestDialogTexts().contains("Changing password failed"));

        typePasswords(settings, PASSWORD, NEW_PASSWORD);
        click(settings, R.id.btn_change_password);
        assertTrue(latestDialogTexts().contains("Your password has been changed."));
        // After success both fields are cleared; with empty fields the button is disabled again
        // under the eight-character rule.
        assertEquals("", ((EditText) settings.findViewById(R.id.et_current_password)).getText().toString());
        assertEquals("", ((EditText) settings.findViewById(R.id.et_new_password)).getText().toString());
        assertFalse(settings.findViewById(R.id.btn_change_password).isEnabled());

        // Signed out (as the Profile tab's log out does), the login form takes the new password only.
        AppInitializer.getUserPool().getUser(email).signOut();
        Activity account = openLoginForm();
        // The failed submit starts no activity, which lets the second submit on the same screen be
        // judged on its own.
        assertFalse(submitLogin(account, email, PASSWORD));
        assertTrue(latestDialogTexts().contains("Sign-in failed"));
        assertTrue(submitLogin(account, email, NEW_PASSWORD));
    }

    @Test
    public void changePasswordButtonNeedsEightWordCharactersInBothFields() {
        SettingsActivity settings = openSettings(3);
        View button = settings.findViewById(R.id.btn_change_password);
        assertFalse(button.isEnabled());
        // "efgh_567" passes because the underscore counts as a word character; "abcd123" below has
        // only seven characters and "efgh 5678" contains a space.
        typePasswords(settings, "abcd1234", "efgh_567");
        assertTrue(button.isEnabled());
        typePasswords(settings, "abcd123", "efgh_567");
        assertFalse(button.isEnabled());
        typePasswords(settings, "abcd1234", "efgh 5678");
        assertFalse(button.isEnabled());
    }

    @Test
    public void deleteAccountRemovesTheUserAndLeavesOnTheFrontPage() throws Exception {
        assertTrue(submitLogin(openLoginForm(), email, PASSWORD));

        SettingsActivity settings = openSettings(2);
        // Sub-pages open inside the same activity, which the changing title shows.
        click(settings, R.id.layout_delete_account_item);
        assertEquals("Delete account", title(settings));
        click(settings, R.id.btn_cancel);
        assertEquals("Security", title(settings));
        click(settings, R.id.layout_delete_account_item);
        click(settings, R.id.btn_delete_account);

        // The sign-out intent is checked for its target, its EnterMode of 1001 and both flags;
        // together the flags clear the old task so back cannot return to settings.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001, next.getIntExtra("EnterMode", 0));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        AccountActivity front = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        AppStart.idle();
        // Nothing is started on create, so the front page stays shown rather than moving on to a
        // signed-in screen.
        assertNull(shadowOf(front).getNextStartedActivity());
        assertTrue(front.findViewById(R.id.tv_create_account).isShown());

        // The user is gone from the pool: the login form refuses the account.
        click(front, R.id.btn_login);
        assertFalse(submitLogin(front, email, PASSWORD));
        assertTrue(latestDialogTexts().contains("Sign-in failed"));
    }

    @Test
    public void pagesShowAndBackOrUpGoWhereTheCodeSays() {
        SettingsActivity backup = openSettings(0);
        assertEquals("Cloud backup", title(backup));
        assertTrue(backup.findViewById(R.id.tv_cloud_storage_used).isShown());
        assertTrue(backup.findViewById(R.id.progress_videos_usage).isShown());
        // Back on a top-level page finishes the activity.
        backup.onBackPressed();
        assertTrue(backup.isFinishing());

        SettingsActivity notifications = openSettings(1);
        assertEquals("Notifications", title(notifications));
        clickUp(notifications);
        assertTrue(notifications.isFinishing());

        SettingsActivity security = openSettings(2);
        assertEquals("Security", title(security));
        assertTrue(security.findViewById(R.id.layout_delete_account_item).isShown());
        click(security, R.id.layout_change_password_item);
        assertEquals("Change password", title(security));
        // Up on a sub-page returns to its parent page without finishing; only back on Security
        // then finishes.
        clickUp(security);
        assertEquals("Security", title(security));
        assertFalse(security.isFinishing());
        security.onBackPressed();
        assertTrue(security.isFinishing());
    }
}

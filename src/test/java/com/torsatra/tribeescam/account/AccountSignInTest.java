/*
 * Exercises sign-in from the front page. A wrong password shows the server's message and starts
 * nothing; the right one starts OnboardingActivity and creates the first-run user row, system
 * folders, favourite group and templates exactly once. A rebuilt Application then signs in again
 * without the forms. The other tests cover rotation partway through a form, which brings back the
 * front page, and the permission gate, which asks again after a denial and goes on once
 * AccountScreens.grantPermissions has run. The helpers parse the gate's request, feed back an
 * answer shaped like the system dialog's result, and count the defaults in the database and the
 * repository.
 */
package com.torsatra.tribeescam.account;

import com.torsatra.tribeescam.AccountScreens;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.account.FrontPageFragment;
import com.torsatra.tribeescam.activities.camera.CameraActivity;
import com.torsatra.tribeescam.activities.main.MainActivity;
import com.torsatra.tribeescam.activities.onboarding.OnboardingActivity;
import com.torsatra.tribeescam.injection.RepositoryImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** Signing in, the first-run defaults, the auto sign-in and the permission gate. */
public class AccountSignInTest extends AppTest {

    private static final String EMAIL = "ada@example.com";
    private static final String PASSWORD = "secret123";

    @Test
    public void signInMakesTheDefaultsOnceAndARestartSignsInByItself() throws Exception {
        // Permissions are granted before launch; the third test shows that without them the gate's
        // permission request is started instead of onboarding.
        AccountScreens.signedUp(EMAIL, PASSWORD, true);
        AccountScreens.grantPermissions();
        AccountScreens s = AccountScreens.launch().click(R.id.btn_login)
                .type(R.id.et_email, EMAIL).type(R.id.et_password, "wrong1234").click(R.id.btn_login);
        assertEquals("Incorrect username or password.", AccountScreens.latestDialogMessage());
        // Null means no activity was started after the failed attempt.
        assertNull(s.nextStarted());

        s.type(R.id.et_password, PASSWORD).click(R.id.btn_login);
        Intent onboarding = s.nextStarted();
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        assertEquals(5, onboarding.getIntExtra("EnterMode", -1));
        // First check of the defaults; it runs again after the restart to show that the second
        // sign-in does not create them a second time.
        assertDefaultsMadeOnce();

        // The camera hub, opened after the intro pages, marks the onboarding pages shown ...
        Robolectric.buildActivity(CameraActivity.class, new Intent()).setup();
        // Lets the camera screen's queued work run before the restart, so the onboarding pages
        // count as shown.
        AppStart.idle();
        // ... then the app starts again as a new process does: a new Application.onCreate builds a new
        // app component, so the repository's in-memory state is gone; the database and preferences stay.
        RuntimeEnvironment.getApplication().onCreate();
        AccountScreens again = AccountScreens.launch();
        // Because the onboarding pages were marked shown, the restarted launch skips the forms and
        // goes straight to CameraActivity.
        assertEquals(CameraActivity.class.getName(), again.nextStarted().getComponent().getClassName());
        assertDefaultsMadeOnce();
        // The camera hub's albums button opens MainActivity, which reads the signed-in user.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("EnterMode", 3)).setup();
        AppStart.idle();
    }

    @Test
    public void aRotatedLoginOrNameStepReopensTheFrontPageAndSignInStillWorks() throws Exception {
        AccountScreens.signedUp(EMAIL, PASSWORD, true);
        AccountScreens.grantPermissions();
        AccountScreens s = AccountScreens.launch().click(R.id.tv_create_account).type(R.id.et_first_name, "Ada")
                .rotate();
        assertTrue(s.step() instanceof FrontPageFragment);
        s = s.click(R.id.btn_login).type(R.id.et_email, EMAIL).rotate();
        assertTrue(s.step() instanceof FrontPageFragment);

        // After both rotations the login form still signs in, so nothing left from the discarded
        // steps gets in the way.
        s.click(R.id.btn_login).type(R.id.et_email, EMAIL).type(R.id.et_password, PASSWORD).click(R.id.btn_login);
        assertEquals(OnboardingActivity.class.getName(), s.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theGateAsksForTheFourPermissionsAndGoesOnOnceGranted() throws Exception {
        AccountScreens.signedUp(EMAIL, PASSWORD, true);
        AccountScreens s = AccountScreens.launch().click(R.id.btn_login)
                .type(R.id.et_email, EMAIL).type(R.id.et_password, PASSWORD).click(R.id.btn_login);

        // Four entries, one for each permission in AccountScreens.GATE_PERMISSIONS, in the same
        // order.
        int[] denied = new int[4];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // After the denied answer the gate asks again, which the next assertAsked sees as a new
        // request rather than onboarding.
        answer(s, assertAsked(s), denied);

        AccountScreens.grantPermissions();
        // A new int[4] is all zeros, which is PERMISSION_GRANTED, so every permission reads as
        // granted.
        answer(s, assertAsked(s), new int[4]);
        assertEquals(OnboardingActivity.class.getName(), s.nextStarted().getComponent().getClassName());
    }

    /** The gate asked for the four permissions and opened nothing else; gives the system's request. */
    private static Intent assertAsked(AccountScreens s) {
        Intent request = s.nextStarted();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // A second nextStarted returning null shows that the permission request was the only
        // launch.
        assertNull(s.nextStarted());
        ShadowActivity.PermissionsRequest asked = shadowOf(s.activity).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        // The permissions must match GATE_PERMISSIONS element by element, order included.
        assertArrayEquals(AccountScreens.GATE_PERMISSIONS, asked.requestedPermissions);
        return request;
    }

    /** The user's answer comes back as the system's permission dialog returns it. */
    private static void answer(AccountScreens s, Intent request, int[] results) {
        // The extras use the platform's permission-result keys, which Activity reads when it turns
        // a permission request's result into onRequestPermissionsResult.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", AccountScreens.GATE_PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(s.activity).receiveResult(request, Activity.RESULT_OK, answer);
        // Lets the gate's reaction, whether asking again or starting onboarding, run before the
        // caller checks it.
        AppStart.idle();
    }

    private static void assertDefaultsMadeOnce() {
        RepositoryImpl repository = AccountScreens.repository();
        // Exactly one matching user row. Because this runs before and after the restart, a
        // repeated first run would make the count 2.
        assertEquals(1, AccountScreens.dbLong("SELECT count(*) FROM users WHERE email = '" + EMAIL
                + "' AND givenName = 'Ada' AND familyName = 'Lovelace'"));
        assertEquals(1, AccountScreens.dbLong("SELECT count(*) FROM tbFolders WHERE name = 'Moments' AND isSystem = 1"));
        assertEquals(1, AccountScreens.dbLong("SELECT count(*) FROM tbFolders WHERE name = 'Shop' AND isSystem = 1"));
        assertEquals(1, AccountScreens.dbLong("SELECT count(*) FROM tbFavouriteGroups"));
        // The templates table must hold the two preset arrays together, split between the two
        // repository lists. For example, 10 icons and 5 backgrounds give 15 rows: 10 from
        // getFolderTemplates and 5 from getSecondaryTemplates.
        int icons = RuntimeEnvironment.getApplication().getResources().obtainTypedArray(R.array.preset_icons).length();
        int backgrounds = RuntimeEnvironment.getApplication().getResources()
                .obtainTypedArray(R.array.preset_backgrounds).length();
        assertEquals(icons + backgrounds, AccountScreens.dbLong("SELECT count(*) FROM tbFolderTemplates"));
        assertEquals(icons, repository.getFolderTemplates().size());
        assertEquals(backgrounds, repository.getSecondaryTemplates().size());
        assertNotNull(repository.getFavouriteGroup());
        // The repository's selected folder and selected item must be the ids of the Moments and
        // Shop system folders.
        assertEquals(AccountScreens.dbLong("SELECT itemId FROM tbFolders WHERE name = 'Moments'"),
                repository.getSelectedFolderId());
        assertEquals(AccountScreens.dbLong("SELECT itemId FROM tbFolders WHERE name = 'Shop'"),
                repository.getSelectedItemId());
    }
}

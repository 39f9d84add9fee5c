/*
 * Launches the app from its manifest launcher after AppTest's setup, and checks that the first
 * activity is the account screen with the sign-in and create-account actions shown.
 */
package com.torsatra.tribeescam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torsatra.tribeescam.activities.account.AccountActivity;

import org.junit.Test;

/** The app starts from the manifest's launcher and shows the front page. */
public class StartTest extends AppTest {

    @Test
    public void launcherShowsFrontPage() throws Exception {
        Activity activity = AppStart.launch().get();

        assertEquals(AccountActivity.class, activity.getClass());
        // isShown needs the view and every ancestor to be visible and attached, so a button inside
        // a hidden container fails this check.
        assertTrue(activity.findViewById(R.id.btn_login).isShown());
        assertTrue(activity.findViewById(R.id.tv_create_account).isShown());
    }
}

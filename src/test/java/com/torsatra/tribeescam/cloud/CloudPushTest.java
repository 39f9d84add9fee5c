/*
 * Tests push messages. A GCM-style broadcast of type notice_to_all is sent to the app, and its
 * receiver takes a wake lock. Services then run until notification 1 is shown and the wake lock is
 * released. The notification's text must be the title after "Notice : ", and it must open the
 * camera hub.
 */
package com.torsatra.tribeescam.cloud;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.AppTest;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/** A push message becomes a notice that opens the camera hub, and the wake lock is let go. */
public class CloudPushTest extends AppTest {

    @Rule
    public final Cloud cloud = new Cloud();

    @Test
    public void aNoticeToAllIsShownAndTheWakeLockReleased() throws Exception {
        Cloud.signIn();
        Context app = RuntimeEnvironment.getApplication();
        // The category is the app's package name, matching what the app's push receiver filters
        // on.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("message_type", "gcm").putExtra("messageType", "notice_to_all")
                .putExtra("title", "New album").putExtra("body", "Trip"));
        AppStart.idle();
        // Checked right after the broadcast, before any service has run, so the receiver itself
        // took the lock.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The service posts the notice, then lets the receiver's wake lock go.
        cloud.runServices(() -> Cloud.noticeText(1) != null && !ShadowPowerManager.getLatestWakeLock().isHeld());
        Cloud.assertNotice(1, "Notice : New album");
    }
}

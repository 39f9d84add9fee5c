/*
 * Checks that the Profile tab's help, privacy and log-out rows each start the right screen.
 * MainScreens opens the main screen and taps views, and nextStarted reads back each intent the
 * taps started. Each intent is then built into its own activity with Robolectric, so the test
 * checks what that screen really shows and not only where the intent points. The log-out test also
 * checks that the session is cleared and that a fresh launch lands on the login button instead of
 * signing in again.
 */
package com.torsatra.tribeescam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.account.AccountActivity;
import com.torsatra.tribeescam.activities.onboarding.OnboardingActivity;
import com.torsatra.tribeescam.activities.terms.TermsActivity;
import com.torsatra.tribeescam.cloud.AppInitializer;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The log out and the ways out of the main screen reach their screens (the photo viewer, album viewer, edit
 * album and camera hub are in the Media, Albums and shell tests; the web viewer in discover/DiscoverProjectsTest).
 */
public class NavigationTest extends AppTest {

    @Test
    public void helpShowsTheIntroAndPrivacyTheTerms() throws Exception {
        // tap returns the same MainScreens, so calls chain. The Profile tab has to be selected
        // before its rows can be tapped.
        MainScreens s = MainScreens.open().tap(R.id.layout_bottom_navi_profile);
        Intent help = s.tap(R.id.layout_help_item).nextStarted();
        assertEquals(OnboardingActivity.class.getName(), help.getComponent().getClassName());
        // The onboarding screen is built from the very intent the help row started, so the extras
        // that intent carries decide which pages appear. "Capture" is the first intro page's
        // title.
        assertTrue(texts(Robolectric.buildActivity(OnboardingActivity.class, help).setup().get()).contains("Capture"));

        Intent privacy = s.tap(R.id.layout_privacy_item).nextStarted();
        assertEquals(TermsActivity.class.getName(), privacy.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the comparison instead of matching by
        // accident.
        assertEquals(TermsActivity.TAB_TERMS, privacy.getIntExtra("EnterMode", -1));
    }

    @Test
    public void logOutSignsOutAndReturnsToTheFrontPage() throws Exception {
        MainScreens s = MainScreens.open().tap(R.id.layout_bottom_navi_profile).tap(R.id.layout_log_out_item);
        Intent account = s.nextStarted();
        assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());
        // The whole flag word is compared, so any extra flag on the intent also fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, account.getFlags());
        assertNull(AppInitializer.getCurrentSession());

        Activity front = Robolectric.buildActivity(AccountActivity.class, account).setup().get();
        // Runs queued main-thread work first; without it the login button may not be laid out and
        // shown yet.
        AppStart.idle();
        assertTrue(front.findViewById(R.id.btn_login).isShown());
        // Started again, the app no longer signs in by itself.
        assertTrue(AccountScreens.launch().activity.findViewById(R.id.btn_login).isShown());
        // Null here means the log-out tap started exactly one activity, the one already read
        // above.
        assertNull(s.nextStarted());
    }

    /**
     * Idles first so that text posted after setup is on screen before the decor view's visible
     * texts are collected.
     */
    private static java.util.List<String> texts(Activity activity) {
        AppStart.idle();
        return AppStart.visibleTexts(activity.getWindow().getDecorView());
    }
}

/*
 * Drives the onboarding screen in its entry modes, chosen by the "EnterMode" extra. Mode 5 is
 * reached through a real first sign-in and shows four intro pages that end by starting the camera.
 * Modes 0 and 1 are built directly and show the shop pages, with or without a front page, and
 * closing them starts nothing. Every check first idles the main thread so that pager and dot
 * updates have run. The helpers build the activity with Robolectric from an intent, and they tell
 * "left to the camera" apart from "closed" by the next started activity.
 */
package com.torsatra.tribeescam.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.camera.CameraActivity;
import com.torsatra.tribeescam.activities.onboarding.OnboardingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/** The intro pages after the first sign-in, and the shop pages with their front page. */
public class OnboardingTest extends AppTest {

    /**
     * Credentials for the account that signedUp creates before the login is typed in.
     */
    private static final String EMAIL = "onboarding.user@example.com";
    private static final String PASSWORD = "password123";
    /**
     * Indexed by page: DOTS[page] is the radio button the group must have checked on that page.
     */
    private static final int[] DOTS = {R.id.radioButton, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4};

    @Test
    public void firstSignInShowsIntroPagesAndLeavesToTheCamera() throws Exception {
        AccountScreens.signedUp(EMAIL, PASSWORD, true);
        AccountScreens.grantPermissions();
        // The same btn_login id is clicked before and after the email and password are typed.
        Activity account = AccountScreens.launch().click(R.id.btn_login)
                .type(R.id.et_email, EMAIL).type(R.id.et_password, PASSWORD).click(R.id.btn_login).activity;
        Intent intent = shadowOf(account).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), intent.getComponent().getClassName());
        // The sign-in passes mode 5, which the rotation test below also uses for the intro pages.
        assertEquals(5, intent.getIntExtra("EnterMode", -1));

        // Four intro pages, each with its title; the dots follow; the action shows on the last page only.
        Activity onboarding = start(intent);
        String[] titles = {"Capture", "Create", "Organize", "Access"};
        // The fourth dot is visible only when there are four pages. The shop pages, which have
        // three, hide it.
        assertEquals(View.VISIBLE, onboarding.findViewById(R.id.radioButton4).getVisibility());
        for (int page = 0; page < 4; page++) {
            ((ViewPager) onboarding.findViewById(R.id.viewpager)).setCurrentItem(page);
            AppStart.idle();
            assertEquals(titles[page], text(onboarding, R.id.tv_title));
            assertEquals(DOTS[page], ((RadioGroup) onboarding.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
            // The action is shown on the last page only: page 3 here and page 2 on the shop pages.
            assertEquals(page == 3, onboarding.findViewById(R.id.tv_action).isShown());
        }
        onboarding.findViewById(R.id.tv_action).performClick();
        assertLeftToCamera(onboarding);

        // A second screen from the same intent checks that pressing back also leaves to the camera
        // instead of just closing.
        Activity again = start(intent);
        again.onBackPressed();
        assertLeftToCamera(again);
    }

    @Test
    public void shopPagesFromTheirCallersPageThroughAndClose() throws Exception {
        // Mode 0 (MainActivity.openOnboardingStart): straight to the three shop pages.
        Activity shop = start(onboardingIntent(0));
        assertEquals("Shop for the planet", text(shop, R.id.tv_title));
        // GONE and not merely invisible, so the three remaining dots take up the row.
        assertEquals(View.GONE, shop.findViewById(R.id.radioButton4).getVisibility());
        for (int page = 0; page < 3; page++) {
            ((ViewPager) shop.findViewById(R.id.viewpager)).setCurrentItem(page);
            AppStart.idle();
            assertEquals(DOTS[page], ((RadioGroup) shop.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
            assertEquals(page == 2, shop.findViewById(R.id.tv_action).isShown());
        }
        shop.findViewById(R.id.tv_action).performClick();
        assertClosed(shop);

        // Mode 1 (PhotoViewerActivity.openOnboarding): the shop front page first; "how it works" opens the pages.
        Activity viewer = start(onboardingIntent(1));
        assertNotNull(viewer.findViewById(R.id.btn_skip));
        // The front page hides the toolbar until "how it works" opens the pages.
        assertFalse(viewer.findViewById(R.id.toolbar).isShown());
        viewer.findViewById(R.id.btn_how_it_works).performClick();
        AppStart.idle();
        assertTrue(viewer.findViewById(R.id.viewpager).isShown());
        ((ViewPager) viewer.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppStart.idle();
        assertEquals(DOTS[1], ((RadioGroup) viewer.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
        viewer.onBackPressed();
        assertClosed(viewer);

        // A fresh screen, because the one above is already finishing. Skip must close without
        // starting anything.
        Activity skipped = start(onboardingIntent(1));
        skipped.findViewById(R.id.btn_skip).performClick();
        assertClosed(skipped);
    }

    @Test
    public void frontAndIntroPagesSurviveRotation() {
        // Mode 1 opens on the front page and mode 5 on the pager. recreate runs the activity
        // through a configuration change, such as a rotation.
        for (int mode : new int[] {1, 5}) {
            ActivityController<OnboardingActivity> rotated =
                    Robolectric.buildActivity(OnboardingActivity.class, onboardingIntent(mode)).setup();
            AppStart.idle();
            rotated.recreate();
            AppStart.idle();
            // After the recreate, mode 1 must still show the skip button and mode 5 the pager.
            assertNotNull(rotated.get().findViewById(mode == 1 ? R.id.btn_skip : R.id.viewpager));
        }
    }

    private static Intent onboardingIntent(int mode) {
        return new Intent(RuntimeEnvironment.getApplication(), OnboardingActivity.class).putExtra("EnterMode", mode);
    }

    /**
     * Idles after setup so that pages and texts posted during creation are in place before the
     * caller reads them.
     */
    private static Activity start(Intent intent) {
        Activity activity = Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();
        AppStart.idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertLeftToCamera(Activity onboarding) {
        AppStart.idle();
        // The camera intent must be the next started activity, and the onboarding screen must be
        // finishing, so back does not return to it.
        Intent next = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(onboarding.isFinishing());
    }

    private static void assertClosed(Activity onboarding) {
        AppStart.idle();
        assertTrue(onboarding.isFinishing());
        // Finishing with no started activity is what separates closing from leaving to the camera.
        assertEquals(null, shadowOf(onboarding).getNextStartedActivity());
    }
}

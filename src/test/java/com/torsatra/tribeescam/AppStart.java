/*
 * Drives the app's start inside Robolectric and gives tests the means to let it settle. idle()
 * runs what is due on the Rx test clock and then on the main looper, and later(ms) moves both
 * clocks on together in 10 ms steps. launch() follows the manifest's launcher intent.
 * signedInCameraHub() chains AccountScreens, the intro and the camera activity, idling after each
 * step so that posted work and navigation are done before the next one. visibleTexts and
 * layOutTall support assertions on what a screen shows.
 */
package com.torsatra.tribeescam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsatra.tribeescam.activities.camera.CameraActivity;
import com.torsatra.tribeescam.activities.onboarding.OnboardingActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app the way Android does: the Application named in the manifest is already created by Robolectric,
 * and the activity that the manifest marks MAIN/LAUNCHER is launched with the launcher's intent.
 */
public final class AppStart {

    private AppStart() {
    }

    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager resolves the MAIN/LAUNCHER activity from the manifest, and the
        // intent's component names the class to build.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible. idle()
        // then runs what those steps posted.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        idle();
        return controller;
    }

    /**
     * From the app's start to the camera hub as a newly signed-in user: sign-up, launcher, sign-in, the intro
     * pages' last page and its action, then the camera hub started with the intent the intro sends.
     */
    public static ActivityController<CameraActivity> signedInCameraHub() throws Exception {
        AccountScreens.signedUp(HUB_EMAIL, HUB_PASSWORD, true);
        AccountScreens.grantPermissions();
        // The front page's btn_login opens the login form, whose submit button has the same id and
        // signs in. nextStarted returns the intent that the sign-in started.
        Intent intent = AccountScreens.launch().click(R.id.btn_login).type(R.id.et_email, HUB_EMAIL)
                .type(R.id.et_password, HUB_PASSWORD).click(R.id.btn_login).nextStarted();
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();
        idle();
        ((ViewPager) onboarding.findViewById(R.id.viewpager)).setCurrentItem(3);
        idle();
        onboarding.findViewById(R.id.tv_action).performClick();
        idle();
        // The hub gets the exact intent that the intro's action started, extras included.
        ActivityController<CameraActivity> hub = Robolectric.buildActivity(CameraActivity.class,
                shadowOf(onboarding).getNextStartedActivity()).setup();
        // The album strip centres the last album used in its first second.
        later(1000);
        return hub;
    }

    public static final String HUB_EMAIL = "hub.user@example.com";
    public static final String HUB_PASSWORD = "password123";

    public static void idle() {
        // clock is null until AppTest's setup has run, as in LaunchApp, which does not extend
        // AppTest. In that case only the looper is idled.
        if (AppTest.clock != null) AppTest.clock.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets ms milliseconds pass: the Rx timers' clock and the main looper's, 10 ms at a time. */
    public static void later(long ms) {
        // Both clocks move 10 ms per step, so 1000 ms takes 100 steps. A value that is not a
        // multiple of 10 rounds up: 25 runs steps at i = 0, 10 and 20, which is 30 ms. This needs
        // AppTest's clock to be set.
        for (long i = 0; i < ms; i += 10) {
            AppTest.clock.advanceTimeBy(10, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        idle();
    }

    /** Lays a list out 1000 by 3000 pixels, tall enough for all its rows, as scrolling through it shows them. */
    public static void layOutTall(View list) {
        // EXACTLY specs force this size whatever the view's layout params say. A list that binds
        // only the rows that fit therefore binds every row up to 3000 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
    }

    /** The texts of the TextViews (buttons and fields included) that are shown on the screen. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown also checks ancestors, so a hidden view cuts off its whole subtree and the walk
        // stops there.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, and hints are not collected because getText excludes them.
        // Texts come out depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}

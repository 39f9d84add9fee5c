package com.torsatra.tribeescam.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.camera.CameraActivity;
import com.torsatra.tribeescam.activities.main.MainActivity;
import com.torsatra.tribeescam.widget.TabsFragment;

import org.robolectric.Robolectric;

import java.time.Duration;

/** A signed-in user on the main screen, opened from the camera hub's "Go to albums" button; taps as the user taps. */
final class MainScreens {

    static final String EMAIL = AppStart.HUB_EMAIL;

    final MainActivity activity;
    private final Intent intent;

    private MainScreens(Intent intent) {
        this.intent = intent;
        this.activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
    }

    /** Signs Ada Lovelace in from the app's start; the camera hub's "Go to albums" button opens the main screen. */
    static MainScreens open() throws Exception {
        CameraActivity hub = AppStart.signedInCameraHub().get();
        hub.findViewById(R.id.btn_goto_album).performClick();
        AppStart.idle();
        return new MainScreens(shadowOf(hub).getNextStartedActivity());
    }

    /** The main screen opened once more with the hub's intent. */
    MainScreens again() {
        return new MainScreens(intent);
    }

    MainScreens tap(int viewId) {
        return tap(activity.findViewById(viewId));
    }

    MainScreens tap(View view) {
        view.performClick();
        settle();
        return this;
    }

    /** Taps the tab titled so in the page strip. */
    MainScreens tab(String title) {
        View tab = find(activity.findViewById(R.id.sliding_tabs), title);
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        return tap(tab);
    }

    /** The shown view with this text inside root. */
    static View find(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main thread, animations included. */
    void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /** The page at index of the tab group shown. */
    Fragment page(int index) {
        return ((TabsFragment) content()).getPageFragment(index);
    }

    Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    String title() {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The drawable resource an image view shows. */
    int imageRes(int viewId) {
        return shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    boolean shown(int viewId) {
        return activity.findViewById(viewId).isShown();
    }
}

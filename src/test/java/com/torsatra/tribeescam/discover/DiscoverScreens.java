package com.torsatra.tribeescam.discover;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The main screen of a signed-in user on its Discover tab, opened with the camera hub's "Go to albums" intent. */
final class DiscoverScreens {

    final ActivityController<MainActivity> controller;
    final MainActivity activity;

    private DiscoverScreens(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    static DiscoverScreens open() {
        Intent albums = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("EnterMode", 3);
        DiscoverScreens s = new DiscoverScreens(Robolectric.buildActivity(MainActivity.class, albums).setup());
        return s.tap(s.activity.findViewById(R.id.layout_bottom_navi_discover));
    }

    DiscoverScreens tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return this;
    }

    /** Taps the view showing text, or the nearest parent of it that takes clicks. */
    DiscoverScreens tap(String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return tap(view);
    }

    /** The shown view with this text inside root, or null. */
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

    Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }
}

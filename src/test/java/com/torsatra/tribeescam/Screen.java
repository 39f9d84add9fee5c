/*
 * Fluent base for screen drivers. Each action works on the activity, idles the Rx clock and the
 * main looper so its effects have happened, and returns the subclass type S so that calls chain.
 * nextStarted takes the next started intent off the activity's shadow, so it returns null once
 * none is left.
 */
package com.torsatra.tribeescam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

/** A screen driven as a user drives it: typing into fields, clicking, going back. */
public abstract class Screen<A extends Activity, S extends Screen<A, S>> {

    public final A activity;

    protected Screen(A activity) {
        this.activity = activity;
    }

    public S type(int fieldId, String text) {
        ((EditText) activity.findViewById(fieldId)).setText(text);
        AppStart.idle();
        return self();
    }

    public S click(int viewId) {
        activity.findViewById(viewId).performClick();
        AppStart.idle();
        return self();
    }

    public S back() {
        activity.onBackPressed();
        AppStart.idle();
        return self();
    }

    public Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private S self() {
        return (S) this;
    }
}

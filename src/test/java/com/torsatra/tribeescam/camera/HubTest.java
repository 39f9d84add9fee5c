/*
 * Base class for the camera hub's Robolectric tests. Before each test, RxJava's io scheduler is
 * replaced by an executor that runs each task on a new thread and joins it. Io work therefore runs
 * off the main thread but has finished before the scheduling call returns. openHub pauses screen
 * frames, and the after-method unpauses them so the next test starts normally. The static helpers
 * drive the hub's UI: the settings drawer, list dialogs, the BACK key and taps. Each helper ends
 * by idling or advancing AppStart's clock, so posted work has run before the test asserts
 * anything.
 */
package com.torsatra.tribeescam.camera;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.camera.CameraActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the camera hub's tests. The hub saves pictures on the io scheduler and checks that this is not the
 * main thread: here io work runs on a worker thread that the caller waits for, so it stays in order.
 */
public abstract class HubTest extends AppTest {

    @Before
    public void ioOnAWorkerThread() {
        // Schedulers.from wraps the lambda as an Executor. Because every task is joined before
        // execute returns, tasks never overlap and run in the order they were scheduled.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(task -> {
            Thread worker = new Thread(task);
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                // An interrupt while waiting for the worker fails the test instead of letting the
                // task's work go unfinished silently.
                throw new AssertionError(e);
            }
        }));
    }

    @After
    public void framesFollowTheLooperAgain() {
        // Undoes the pause from openHub, so a test that never opened the hub, or the next test,
        // gets frames driven by the looper again.
        ShadowChoreographer.setPaused(false);
    }

    /**
     * From the app's start to the hub (AppStart.signedInCameraHub); from then on screen frames wait for the clock
     * (AppStart.later), so an animation (the self-timer's tick) does not move time on by itself.
     */
    static ActivityController<CameraActivity> openHub() throws Exception {
        ActivityController<CameraActivity> hub = AppStart.signedInCameraHub();
        // Pausing only after the hub is set up lets the start's own frames run on their own; every
        // later frame needs AppStart.later.
        ShadowChoreographer.setPaused(true);
        return hub;
    }

    /** Opens the settings drawer with its button and clicks the item of this title; gives the item's value. */
    static String drawer(Activity hub, int titleId) {
        hub.findViewById(R.id.camera_CameraSettingButtonLayout).performClick();
        // The drawer opens with an animation, and with frames paused it only settles when the
        // clock is moved on by this half second.
        AppStart.later(500);
        View row = drawerRow(hub, titleId);
        row.performClick();
        AppStart.idle();
        // The value is read through a fresh lookup after idling, so it shows the list as it stands
        // once the click's work has run.
        return drawerValue(hub, titleId);
    }

    /** The value the drawer shows beside the item of this title. */
    static String drawerValue(Activity hub, int titleId) {
        return ((TextView) drawerRow(hub, titleId).findViewById(R.id.tv_menu_value)).getText().toString();
    }

    private static View drawerRow(Activity hub, int titleId) {
        RecyclerView list = hub.findViewById(R.id.recycler_navigation);
        String title = hub.getString(titleId);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView only binds holders for rows on screen, so each position is scrolled to
            // first. Without that, findViewHolderForAdapterPosition can return null for rows
            // further down.
            list.scrollToPosition(i);
            // Advancing 20 ms lets the scroll's layout pass run before the holder is looked up.
            AppStart.later(20);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(((TextView) row.findViewById(R.id.tv_menu_title)).getText().toString())) return row;
        }
        // Reached only when every adapter position was checked and none showed this title.
        throw new AssertionError("no drawer item " + title);
    }

    /** Picks the item at this position in the list dialog shown last; gives the items it listed. */
    static List<String> choose(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        List<String> texts = new ArrayList<>();
        // The item texts are collected before the click, because the click may dismiss the dialog.
        for (int i = 0; i < items.getAdapter().getCount(); i++) texts.add(items.getAdapter().getItem(i).toString());
        // No row view is passed; the position doubles as the item id.
        items.performItemClick(null, position, position);
        AppStart.idle();
        return texts;
    }

    /** The BACK key, pressed and released. */
    static void back(Activity hub) {
        hub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Android's default back handling acts on the up event of a tracked down, so both events
        // are sent.
        hub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppStart.idle();
    }

    /** A finger's tap on the view: down, up, and the click Android posts for it. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Both events share down time t, and the up is stamped 50 ms later; (1, 1) lies inside the
        // view's bounds.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // A view's click is posted after the up event rather than run at once, so idling is what
        // makes the listener run.
        AppStart.idle();
    }
}

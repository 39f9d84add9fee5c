package com.torsatra.tribeescam.camera;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.AppTest;

import org.junit.Before;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the camera hub's tests. The hub saves pictures on the io scheduler and checks that this is not the
 * main thread: here io work runs on a worker thread that the caller waits for, so it stays in order.
 */
public abstract class HubTest extends AppTest {

    @Before
    public void ioOnAWorkerThread() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(task -> {
            Thread worker = new Thread(task);
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }));
    }

    /** A finger's tap on the view: down, up, and the click Android posts for it. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppStart.idle();
    }
}

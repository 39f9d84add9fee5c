/*
 * Before each test, resets by reflection the static fields the app keeps across the tests of a
 * class. It also re-enables ButterKnife clicks, empties FileProvider's path cache, installs
 * HostCamera's devices and initialises AppInitializer again on the new Application. Rx io and
 * new-thread work are routed to the trampoline, so they run on the calling thread when subscribed.
 * Computation work goes to a TestScheduler that moves only when a test advances it. After each
 * test the Rx plugins are reset so that no handler carries over to the next class's tests.
 */
package com.torsatra.tribeescam;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.torsatra.tribeescam.cloud.AppInitializer;

import java.lang.reflect.Field;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the app's Robolectric tests. Robolectric gives each test a new Application, data folder and
 * preferences, but the app's process-wide singletons live on between tests of one class: they are cleared
 * here. Background work runs inline, and main-thread work when the main looper is idled (AppStart.idle()); timers
 * wait for AppStart.later(ms).
 */
@RunWith(AppRunner.class)
public abstract class AppTest {

    /**
     * Pairs of class name and static field name, each set to null before a test. A renamed class
     * or field makes every test fail in setup, because Class.forName and getDeclaredField throw.
     */
    private static final String[][] SINGLETONS = {
            {"com.torsatra.tribeescam.room.TribeesDatabase", "instance"},
            {"com.torsatra.tribeescam.util.PreferenceStore", "instance"},
            {"com.torsatra.tribeescam.services.audio.MediaServices", "instance"},
            {"com.torsatra.tribeescam.services.camera.CameraController", "instance"},
            {"com.torsatra.tribeescam.util.CameraManager", "instance"},
            {"com.torsatra.tribeescam.base.resources.AndroidStringProvider", "instance"},
            {"com.torsatra.tribeescam.cloud.AppInitializer", "userPool"},
            {"com.torsatra.tribeescam.cloud.AppInitializer", "currentSession"},
            {"com.torsatra.tribeescam.cloud.AppInitializer", "userId"},
            {"com.torsatra.tribeescam.retrofit.RetrofitClients", "baseRetrofit"},
            {"com.torsatra.tribeescam.retrofit.RetrofitClients", "projectRetrofit"},
            {"com.torsatra.tribeescam.retrofit.RetrofitClients", "timeoutRetrofit"},
            {"com.torsatra.tribeescam.retrofit.RetrofitClients", "folderApi"},
            {"com.torsatra.tribeescam.retrofit.RetrofitClients", "projectApi"},
            {"com.torsatra.tribeescam.retrofit.RetrofitClients", "shopApi"},
    };

    /** Rx timers (interval, timer) run on this clock; AppStart.later moves it on with the main looper. */
    public static TestScheduler clock;

    @Before
    public void clearSingletonsAndRunBackgroundWorkInline() throws Exception {
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            // The receiver is null because every listed field is static.
            field.set(null, null);
        }
        // ButterKnife debounces clicks process-wide until a posted reset runs; a test that ends on a click drops
        // that post with its looper, which would swallow every click of the tests after it.
        Field clicksEnabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.setBoolean(null, true);
        // FileProvider keeps the paths it resolved first, which lie in an earlier test's data folder.
        Field fileProviderPaths = Class.forName("android.support.v4.content.FileProvider").getDeclaredField("sCache");
        fileProviderPaths.setAccessible(true);
        ((java.util.Map<?, ?>) fileProviderPaths.get(null)).clear();
        // Clears the camera opened in an earlier test and registers the cameras, their profiles
        // and a new, empty media store again.
        HostCamera.install();
        // Application.onCreate made the Cognito pool before the clearing: make it again on this test's Application.
        AppInitializer.init(RuntimeEnvironment.getApplication());
        // The trampoline runs each io task on the thread that schedules it, so background work
        // finishes before the call that started it returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        clock = new TestScheduler();
        // interval and timer run on the computation scheduler by default, so they wait on this
        // clock. The lambda reads the static field each time it is called.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetRx() {
        // Removes the scheduler handlers set above, plus any main-thread scheduler a test set
        // through RxAndroidPlugins.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}

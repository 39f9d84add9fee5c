package com.torsatra.tribeescam;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.torsatra.tribeescam.cloud.AppInitializer;

import java.lang.reflect.Field;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the app's Robolectric tests. Robolectric gives each test a new Application, data folder and
 * preferences, but the app's process-wide singletons live on between tests of one class: they are cleared
 * here. Background work runs inline, and main-thread work when the main looper is idled (AppStart.idle()).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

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

    @Before
    public void clearSingletonsAndRunBackgroundWorkInline() throws Exception {
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Application.onCreate made the Cognito pool before the clearing: make it again on this test's Application.
        AppInitializer.init(RuntimeEnvironment.getApplication());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}

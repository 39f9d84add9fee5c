/*
 * JUnit rule that builds the cloud tests' world. before() starts the S3/identity and API servers
 * on port 0, so each binds a free loopback port. It sets the system properties the app reads for
 * its endpoints and nulls CloudClients' static S3 clients so they are rebuilt against the new
 * servers. after() stops the servers, clears the properties and nulls the clients again.
 * runServices stands in for Android's service handling: it hands each started service's intent to
 * a controller and advances the main looper until a condition holds. The controller map and the
 * start-id counter belong to the rule instance, so every test starts with fresh services.
 */
package com.torsatra.tribeescam.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.torsatra.apiserver.ApiServer;
import com.torsatra.s3server.S3Server;
import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.camera.CameraActivity;
import com.torsatra.tribeescam.room.TribeesDatabase;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.services.MediaLibraryManager;
import com.torsatra.tribeescam.util.FileUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The cloud tests' world: the S3/identity and API replacement servers on free loopback ports, the app
 * pointed at them, a signed-in start, and the services the app starts run as Android runs them.
 */
final class Cloud extends ExternalResource {

    static final String EMAIL = "ada@example.com";

    S3Server s3;
    ApiServer api;
    /**
     * One controller per service class, kept while that instance has not stopped itself, so
     * repeated starts reach the same service object.
     */
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Counts up over every start this rule delivers; each value is passed to onStartCommand as its
     * start id.
     */
    private int startId;

    @Override
    protected void before() throws Exception {
        // Port 0 lets the system pick a free port. The S3 server keeps its objects under a new
        // temporary directory for each test.
        s3 = new S3Server(0, Files.createTempDirectory("s3").toFile());
        api = new ApiServer(0, ApiServer.DATA_FILE);
        System.setProperty("tribees.s3Endpoint", s3.url());
        // The identity endpoint points at the same server as S3.
        System.setProperty("tribees.identityEndpoint", s3.url());
        System.setProperty("tribees.identityPoolId", "us-east-1:tribees-pool");
        System.setProperty("tribees.apiBaseUrl", api.baseUrl());
        // Clients cached by an earlier test would still point at that test's stopped servers, so
        // they are dropped before the app uses them.
        clearClients();
    }

    /** Stops the servers and drops the settings; the app's S3 clients are made again for the next test. */
    @Override
    protected void after() {
        s3.stop();
        api.stop();
        for (String name : new String[]{"s3Endpoint", "identityEndpoint", "identityPoolId", "apiBaseUrl"}) {
            System.clearProperty("tribees." + name);
        }
        try {
            clearClients();
        } catch (Exception e) {
            // after() cannot throw checked exceptions, so reflection failures become
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    private static void clearClients() throws Exception {
        // (AppTest clears the REST clients.)
        for (String name : new String[]{"s3Client", "transferUtility"}) clear(CloudClients.class, name);
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The field must be static, since null is passed as the target object.
        field.set(null, null);
    }

    /** Signs in, goes through onboarding to the camera hub, then starts the app again signed in. */
    static void signIn() throws Exception {
        AccountScreens.signedUp(EMAIL, "secret123", true);
        AccountScreens.grantPermissions();
        // Logs in through the launched screens with the same email and password used to sign up.
        AccountScreens.launch().click(R.id.btn_login).type(R.id.et_email, EMAIL).type(R.id.et_password, "secret123")
                .click(R.id.btn_login);
        AccountScreens.repository().setOnboardingPagesShown(true);
        // Marking onboarding as shown and running the application's onCreate again makes the next
        // launch a signed-in start straight to the hub.
        RuntimeEnvironment.getApplication().onCreate();
        AccountScreens.launch();
    }

    /** Saves a picture into the album as the camera does (a real file, through the repository). */
    static File takePicture(String name, long albumId) throws Exception {
        File file = new File(FileUtils.getPublicMediaDir(RuntimeEnvironment.getApplication()), name);
        file.getParentFile().mkdirs();
        // The file's content is "picture " plus its name, so tests can recognise it later.
        Files.write(file.toPath(), ("picture " + name).getBytes());
        // blockingFirst waits until the repository has stored the file for the album.
        AccountScreens.repository().saveFile(file, albumId).blockingFirst();
        return file;
    }

    /** The app's record of a file on the device. */
    static TBFile file(File file) {
        Context app = RuntimeEnvironment.getApplication();
        // A new MediaLibraryManager is built for each lookup over the app's database instance.
        return new MediaLibraryManager(app, TribeesDatabase.getInstance(app)).getFileByPath(file.getAbsolutePath());
    }

    /** Runs the services the app started (one instance a class while it lives) until done holds. */
    void runServices(BooleanSupplier done) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // 30 s of wall-clock time; a condition still false after that fails with "timed out".
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Intent intent;
            // Drains every service start recorded since the last round before advancing time.
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                Class<? extends Service> type;
                try {
                    type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                ServiceController<? extends Service> service = services.get(type);
                // A controller is created when the class has none yet, or when its instance
                // stopped itself; the stopped one is destroyed first, as Android would.
                if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                    if (service != null) service.destroy();
                    service = Robolectric.buildService(type, intent).create();
                    services.put(type, service);
                }
                // Every recorded intent is delivered as onStartCommand with flags 0 and the next
                // start id.
                service.withIntent(intent).startCommand(0, ++startId);
            }
            // The main thread's time goes on with the wall clock, so delayed posts (queue polls) run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The real sleep gives network and io threads time to progress between rounds.
            Thread.sleep(20);
        }
        // A last idle runs anything posted during the round in which done became true.
        AppStart.idle();
    }

    private static Notification notice(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    /** The text of the notification shown under id, or null. */
    static String noticeText(int id) {
        // Looks up the notification twice; it is null when nothing is shown under id.
        return notice(id) == null ? null : shadowOf(notice(id)).getContentText().toString();
    }

    /** The notification shown under id, with its text, opening the camera hub. */
    static void assertNotice(int id, String text) {
        Notification notice = notice(id);
        assertEquals(text, noticeText(id));
        // The content intent's saved intent must target CameraActivity.
        assertEquals(CameraActivity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

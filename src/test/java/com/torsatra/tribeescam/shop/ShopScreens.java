/*
 * Drives the shop screens for tests in a fixed order. The nested Server rule starts an ApiServer
 * and publishes its base URL as a system property, and signIn brings the app to the camera hub.
 * openEditShop then creates a photo in the Shop album, taps its submit button and starts the
 * resulting intent as EditShopActivity. The returned instance fills fields with the fluent calls
 * it inherits and with pick, and reads the window's texts; savedFile reads the mug file back from
 * the database after a submission.
 */
package com.torsatra.tribeescam.shop;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.torsatra.apiserver.ApiServer;
import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.Screen;
import com.torsatra.tribeescam.activities.editshop.EditShopActivity;
import com.torsatra.tribeescam.activities.photoviewer.PhotoViewerActivity;
import com.torsatra.tribeescam.main.MainScreens;
import com.torsatra.tribeescam.photoviewer.PhotoViewerTestBase;
import com.torsatra.tribeescam.room.models.TBFile;

import org.junit.rules.ExternalResource;
import org.robolectric.android.controller.ActivityController;

/** The API server on a free loopback port, a signed-in user, and the shop screens driven as a user does. */
public final class ShopScreens extends Screen<EditShopActivity, ShopScreens> {

    /**
     * The controller that built the activity; the superclass is given only the activity itself.
     */
    public final ActivityController<EditShopActivity> controller;

    private ShopScreens(ActivityController<EditShopActivity> controller) {
        super(controller.get());
        this.controller = controller;
    }

    /** The API server of a test: started on a port (0: a free one), stopped after the test. */
    public static final class Server extends ExternalResource {
        private ApiServer server;

        /** Starts the server and points the app's REST clients at it. */
        public ApiServer start(int port) throws Exception {
            server = new ApiServer(port, ApiServer.DATA_FILE);
            System.setProperty("tribees.apiBaseUrl", server.baseUrl());
            return server;
        }

        /** Stops the server (if one was started) and points the REST clients back at their default. */
        @Override
        protected void after() {
            if (server != null) server.stop();
            // The property is cleared even when no server was started, so no later test sees this
            // test's URL.
            System.clearProperty("tribees.apiBaseUrl");
        }
    }

    /** From the app's start to the camera hub, as the photo viewer tests start. */
    public static void signIn() throws Exception {
        PhotoViewerTestBase.signIn();
    }

    /**
     * A photo (name.jpg) in the Shop album, the viewer opened on it from there, and its submit button: EditShop.
     * The button opens nothing for a photo already submitted.
     */
    public static ShopScreens openEditShop(String name) throws Exception {
        PhotoViewerActivity viewer = PhotoViewerTestBase.fromShopAlbum(PhotoViewerTestBase.photo(name, MainScreens.folder("Shop")));
        viewer.findViewById(R.id.btn_submit_product).performClick();
        AppStart.idle();
        // The intent that the submit click fired is started as an EditShopActivity, and its
        // controller is wrapped.
        return new ShopScreens(MainScreens.start(shadowOf(viewer).getNextStartedActivity(),
                EditShopActivity.class));
    }

    /** The file "mug" the shop was opened on, as the database has it now. */
    public static TBFile savedFile() {
        // The name is fixed to mug.jpg whatever openEditShop was given, so this only finds a shop
        // opened on mug.
        long itemId = AccountScreens.dbLong("SELECT itemId FROM tbFiles WHERE name = 'mug.jpg'");
        // blockingFirst waits for the first value emitted, so the file is returned as it is stored
        // at this call.
        return AccountScreens.repository().observeFile(itemId).blockingFirst();
    }

    /** Taps the row of the given list that shows text. */
    public ShopScreens pick(int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        // A RecyclerView holds only its laid-out rows as children, so the list is laid out before
        // the scan.
        AppStart.layOutTall(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first row whose texts include exactly this string is tapped; a partial match
            // does not count.
            if (AppStart.visibleTexts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                AppStart.idle();
                return this;
            }
        }
        throw new AssertionError(text + " is not listed: " + AppStart.visibleTexts(list));
    }

    public java.util.List<String> texts() {
        return AppStart.visibleTexts(activity.getWindow().getDecorView());
    }
}

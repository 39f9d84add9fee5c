/*
 * Tests the simple snap flow end to end. The hub's add-album button starts EditAlbumActivity, and
 * its bottom link starts SimpleSnapActivity for a result. A shutter tap there starts
 * SimpleCropActivity for a result, and saving the crop finishes it. Robolectric does not pass
 * results between activities built separately, so each result is handed on with receiveResult. The
 * test then checks that the snap returns OK with a path to an image file, and gives that result to
 * the album screen. Saving and cropping happen on background threads, so the helpers poll with
 * real sleeps while also advancing the main clock.
 */
package com.torsatra.tribeescam.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.camera.CameraActivity;
import com.torsatra.tribeescam.activities.editalbum.EditAlbumActivity;
import com.torsatra.tribeescam.activities.photoeditor.SimpleCropActivity;
import com.torsatra.tribeescam.activities.simplesnap.SimpleSnapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Simple snap from the new-album screen: one picture, cropped, handed back as the album cover. */
public class SimpleSnapTest extends HubTest {

    @Test
    public void snapIsCroppedAndItsPathReturnedToTheCaller() throws Exception {
        CameraActivity hub = openHub().get();
        hub.findViewById(R.id.btn_add_new_album).performClick();
        AppStart.later(100);
        Activity album = start(EditAlbumActivity.class, shadowOf(hub).getNextStartedActivity());
        album.findViewById(R.id.layout_bottom_link).performClick();
        AppStart.later(100);
        ShadowActivity.IntentForResult snapRequest = startedForResult(album, SimpleSnapActivity.class);
        // The request must carry the EnterMode extra; the -1 default makes a missing extra fail
        // the check.
        assertEquals(1001, snapRequest.intent.getIntExtra("EnterMode", -1));

        Activity snap = start(SimpleSnapActivity.class, snapRequest.intent);
        tap(snap.findViewById(R.id.buttonShutter));
        ShadowActivity.IntentForResult cropRequest = startedForResult(snap, SimpleCropActivity.class);

        Activity crop = start(SimpleCropActivity.class, cropRequest.intent);
        crop.findViewById(R.id.btn_crop_save).performClick();
        // The crop activity finishes only after its background write is done, so waiting for
        // isFinishing means the file exists.
        waitFor(crop::isFinishing);
        // The crop's result code and data are copied by hand to the snap screen, as if Android had
        // delivered them.
        shadowOf(snap).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppStart.idle();

        assertTrue(snap.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(snap).getResultCode());
        String cropped = shadowOf(snap).getResultIntent().getStringExtra("folderCroppedImagePath");
        assertTrue(new File(cropped).isFile());
        // The path must name an existing file that decodes into a bitmap of positive width.
        assertTrue(BitmapFactory.decodeFile(cropped).getWidth() > 0);
        // The album screen handles the snap's result. Nothing is asserted after this; the step
        // passes as long as the handling does not throw.
        shadowOf(album).receiveResult(snapRequest.intent, Activity.RESULT_OK, shadowOf(snap).getResultIntent());
        AppStart.idle();
    }

    /**
     * The next start of this activity type for a result (the process records every start in one list), waiting
     * for it at most 10 s: the snap saves its picture on a background thread first.
     */
    private static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> type) throws Exception {
        // 500 rounds of 20 ms sleep give about 10 s. Each call consumes one recorded start, so
        // starts of other types seen on the way are skipped and lost.
        for (int i = 0; i < 500; i++) {
            ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
            if (started == null) {
                // The real sleep gives the background thread time to work, and the 10 ms advance
                // runs whatever it posted to the main thread.
                Thread.sleep(20);
                AppStart.later(10);
            } else if (type.getName().equals(started.intent.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError("not started: " + type.getName());
    }

    /** The crop is written on a background thread: waits for it (at most 10 s). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Same budget as startedForResult: up to 500 rounds of a 20 ms sleep plus a 10 ms clock
        // advance, ending early once done holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            AppStart.later(10);
        }
        // Fails the test if done still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    private static Activity start(Class<? extends Activity> type, Intent intent) {
        // setup() runs the activity through create, start, resume and visible. The half-second
        // advance then lets its opening frames and posts settle.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        AppStart.later(500);
        return activity;
    }
}

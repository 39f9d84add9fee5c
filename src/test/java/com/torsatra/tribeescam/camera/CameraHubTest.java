/*
 * Tests how the camera screen behaves around its album strip: the preview stops on pause and
 * returns on resume, the strip mirrors the repository's albums, a drag picks the target album, the
 * buttons open the albums and new-album screens, and the screen closes when idle or on a quick
 * second back. The strip checks rely on FolderAdapter keeping one placeholder at each end, so the
 * repository's album k sits at adapter position k + 1. Timing is driven through AppStart.later
 * with the durations the screen waits for.
 */
package com.torsatra.tribeescam.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.HostCamera;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.camera.CameraActivity;
import com.torsatra.tribeescam.activities.camera.FolderAdapter;
import com.torsatra.tribeescam.activities.editalbum.EditAlbumActivity;
import com.torsatra.tribeescam.activities.main.MainActivity;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.util.CameraPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The hub opens from sign-in, its album strip, its album buttons, and how it closes. */
public class CameraHubTest extends HubTest {

    @Test
    public void hubOpensWithPreviewAndItsStripChoosesTheAlbum() throws Exception {
        ActivityController<CameraActivity> hub = openHub();
        CameraActivity activity = hub.get();
        assertFalse(activity.isFinishing());
        assertTrue(HostCamera.last().isPreviewing());

        hub.pause();
        // Pausing must release the camera, and resuming reopens it and restarts the preview.
        assertTrue(HostCamera.last().isReleased());
        hub.resume();
        AppStart.idle();
        assertTrue(HostCamera.last().isPreviewing());

        // The strip holds the user's albums between its two end placeholders.
        RecyclerView strip = activity.findViewById(R.id.tagListView);
        FolderAdapter adapter = (FolderAdapter) strip.getAdapter();
        List<String> shown = new ArrayList<>();
        // The first and last positions are skipped, so position 1 holds the first stored album and
        // the names must match the repository's order exactly.
        for (int i = 1; i < adapter.getItemCount() - 1; i++) shown.add(adapter.getFolder(i).name);
        List<String> albums = new ArrayList<>();
        for (TBFolder folder : AccountScreens.repository().getAllFolders().blockingGet()) albums.add(folder.name);
        assertEquals(albums, shown);
        // At least three albums make sure position 2 holds a real album for the drag.
        assertTrue(shown.size() > 2);

        // A drag of one album's width brings the next album to the centre, and it becomes the target.
        drag(strip, 72);
        long target = adapter.getFolder(2).getId();
        assertEquals(target, new CameraPreferences(activity).getAlbumIdLastTaken());
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Children are matched by their stored adapter position, because after scrolling the
            // child index no longer equals the position.
            if ((int) strip.getChildAt(i).getTag(R.id.TAG_ITEM_POSITION) == 2) tap(strip.getChildAt(i));
        }
        AppStart.later(3000);
        // Three seconds after the tap, the album the drag chose holds exactly one photo.
        assertEquals(1, CameraShotTest.photosIn(target));
    }

    @Test
    public void albumsButtonOpensTheAlbumsAndAddButtonANewAlbum() throws Exception {
        CameraActivity hub = openHub().get();
        hub.findViewById(R.id.btn_goto_album).performClick();
        AppStart.later(100);
        Intent albums = shadowOf(hub).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), albums.getComponent().getClassName());
        // The albums button opens the main screen with EnterMode 3, and the add button opens the
        // edit screen with EnterMode 0.
        assertEquals(3, albums.getIntExtra("EnterMode", -1));

        hub.findViewById(R.id.btn_add_new_album).performClick();
        AppStart.later(100);
        Intent album = shadowOf(hub).getNextStartedActivity();
        assertEquals(EditAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(0, album.getIntExtra("EnterMode", -1));
    }

    @Test
    public void hubClosesAfterNinetySecondsIdleAndOnASecondBackWithinTwoSeconds() throws Exception {
        ActivityController<CameraActivity> first = openHub();
        // 88 s idle does not close the screen and 91 s does, which brackets a limit of about 90 s.
        AppStart.later(88000);
        assertFalse(first.get().isFinishing());
        AppStart.later(3000);
        assertTrue(first.get().isFinishing());

        // A new screen is built for the back-press rule, because the first one is already
        // finishing.
        CameraActivity hub = Robolectric.buildActivity(CameraActivity.class, first.getIntent()).setup().get();
        AppStart.later(1000);
        back(hub);
        assertEquals("Please press BACK again to exit", ShadowToast.getTextOfLatestToast());
        // With 2.5 s between presses the second press counts as a first press again; only the next
        // one, sent at once, closes the screen.
        AppStart.later(2500);
        back(hub);
        assertFalse(hub.isFinishing());
        back(hub);
        assertTrue(hub.isFinishing());
    }

    /** A finger's drag along the strip by dx pixels, then time for the strip to settle. */
    static void drag(RecyclerView strip, int dx) {
        long t = SystemClock.uptimeMillis();
        // The drag starts at the strip's horizontal middle, at a fixed y of 10.
        int x = strip.getWidth() / 2;
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 30 ms apart, each a tenth of dx further with integer division, e.g. dx 72
            // gives x + 7, x + 14, and so on up to x + 72.
            strip.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x + dx * i / 10, 10, 0));
        }
        // The finger lifts at 400 ms, then 2 s pass so any fling or snap ends before the strip is
        // read.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x + dx, 10, 0));
        AppStart.later(2000);
    }
}

package com.torsatra.tribeescam.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.HostCamera;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.camera.CameraActivity;
import com.torsatra.tribeescam.activities.camera.FolderAdapter;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.util.CameraPreferences;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Job 1: the hub opens from sign-in with the preview on, releases the camera on pause, and its album strip. */
public class CameraHubTest extends HubTest {

    @Test
    public void hubOpensWithPreviewAndItsStripChoosesTheAlbum() throws Exception {
        ActivityController<CameraActivity> hub = openHub();
        CameraActivity activity = hub.get();
        assertFalse(activity.isFinishing());
        assertTrue(HostCamera.last().isPreviewing());

        hub.pause();
        assertTrue(HostCamera.last().isReleased());
        hub.resume();
        AppStart.idle();
        assertTrue(HostCamera.last().isPreviewing());

        // The strip holds the user's albums between its two end placeholders.
        RecyclerView strip = activity.findViewById(R.id.tagListView);
        FolderAdapter adapter = (FolderAdapter) strip.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 1; i < adapter.getItemCount() - 1; i++) shown.add(adapter.getFolder(i).name);
        List<String> albums = new ArrayList<>();
        for (TBFolder folder : AccountScreens.repository().getAllFolders().blockingGet()) albums.add(folder.name);
        assertEquals(albums, shown);
        assertTrue(shown.size() > 2);

        // A drag of one album's width brings the next album to the centre, and it becomes the target.
        drag(strip, 72);
        assertEquals(adapter.getFolder(2).getId(), new CameraPreferences(activity).getAlbumIdLastTaken());
    }

    /** A finger's drag along the strip by dx pixels, then time for the strip to settle. */
    static void drag(RecyclerView strip, int dx) {
        long t = SystemClock.uptimeMillis();
        int x = strip.getWidth() / 2;
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            strip.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x + dx * i / 10, 10, 0));
        }
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x + dx, 10, 0));
        AppStart.later(2000);
    }
}

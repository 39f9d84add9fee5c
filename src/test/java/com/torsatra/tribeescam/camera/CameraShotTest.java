/*
 * Tests what a shot from the camera screen leaves behind. A tap on the centred album, which is
 * FolderAdapter position 1 when the screen opens, takes a photo, or in video mode starts and stops
 * a recording, and the result is read back from the repository by that album's id. Further tests
 * cover two quick shots, the self-timer and how back cancels it, the location written into EXIF,
 * and the recent-media bottom sheet. Each test opens a new screen and moves time on with
 * AppStart.later so capture, saving and timers finish before files are counted.
 */
package com.torsatra.tribeescam.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.HostCamera;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.camera.CameraActivity;
import com.torsatra.tribeescam.activities.camera.FolderAdapter;
import com.torsatra.tribeescam.activities.photoviewer.PhotoViewerActivity;
import com.torsatra.tribeescam.callback.ExifTags;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.util.ImageUtils;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** Shooting from the hub into the centred album, and the recent-media sheet. */
public class CameraShotTest extends HubTest {

    @Test
    public void tapOnTheCentredAlbumShootsIntoItAndTheThumbnailOpensThePhoto() throws Exception {
        CameraActivity hub = openHub().get();
        RecyclerView strip = hub.findViewById(R.id.tagListView);
        // Position 1 is the first album after the strip's leading placeholder, the one centred
        // when the screen opens.
        long album = ((FolderAdapter) strip.getAdapter()).getFolder(1).getId();

        tap(strip.getChildAt(1));
        // Three seconds let the capture and save finish before the repository is read.
        AppStart.later(3000);

        List<TBFile> files = AccountScreens.repository().getFilesInFolder(album, -1).blockingFirst();
        assertEquals(1, files.size());
        File photo = new File(files.get(0).filePath);
        // The photo is written to a TribeesCam folder under the public DCIM directory.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "TribeesCam"),
                photo.getParentFile());
        assertEquals(48, BitmapFactory.decodeFile(photo.getPath()).getHeight());
        // After the shot, the thumbnail button holds a bitmap.
        assertTrue(((ImageView) hub.findViewById(R.id.buttonThumbnail)).getDrawable() instanceof BitmapDrawable);

        hub.findViewById(R.id.rotateThumbnail).performClick();
        AppStart.idle();
        Intent viewer = shadowOf(hub).getNextStartedActivity();
        assertEquals(PhotoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the album id under FolderId and the new file's id under selectedTBFile.
        assertEquals(album, viewer.getLongExtra("FolderId", -1));
        assertEquals(files.get(0).getId(), viewer.getLongExtra("selectedTBFile", -1));
    }

    @Test
    public void twoShotsWithinASecondKeepTwoPhotos() throws Exception {
        CameraActivity hub = openHub().get();
        RecyclerView strip = hub.findViewById(R.id.tagListView);
        long album = ((FolderAdapter) strip.getAdapter()).getFolder(1).getId();

        tap(strip.getChildAt(1));
        // The second tap comes 100 ms after the first, so both shots fall within a second and must
        // still land at different paths.
        AppStart.later(100);
        tap(strip.getChildAt(1));
        AppStart.later(100);

        List<TBFile> files = AccountScreens.repository().getFilesInFolder(album, -1).blockingFirst();
        assertEquals(2, files.size());
        // Different paths show that the second shot did not overwrite the first.
        assertFalse(files.get(0).filePath.equals(files.get(1).filePath));
    }

    @Test
    public void selfTimerShootsWhenItsCountEndsAndBackStopsIt() throws Exception {
        CameraActivity hub = openHub().get();
        RecyclerView strip = hub.findViewById(R.id.tagListView);
        long album = ((FolderAdapter) strip.getAdapter()).getFolder(1).getId();
        assertEquals("Timer: Off", drawerValue(hub, R.string.camera_menu_timer));

        drawer(hub, R.string.camera_menu_timer);
        // choose(3) picks the fourth of the four listed options, 10 sec.
        assertEquals(Arrays.asList("Off", "2 sec", "5 sec", "10 sec"), choose(3));
        assertEquals("Timer: 10 Sec", drawerValue(hub, R.string.camera_menu_timer));
        // Back here only closes the drawer; the screen stays open.
        back(hub);
        assertFalse(((DrawerLayout) hub.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        tap(strip.getChildAt(1));
        AppStart.later(3000);
        // Back 3 s into the 10 s count stops it: 10 s later no photo exists and the screen is
        // still open.
        back(hub);
        AppStart.later(10000);
        assertEquals(0, photosIn(album));
        assertFalse(hub.isFinishing());

        drawer(hub, R.string.camera_menu_timer);
        // With 2 sec chosen, no photo exists at 1.5 s and one exists by 2.5 s.
        choose(1);
        assertEquals("Timer: 2 Sec", drawerValue(hub, R.string.camera_menu_timer));
        back(hub);
        tap(strip.getChildAt(1));
        AppStart.later(1500);
        assertEquals(0, photosIn(album));
        AppStart.later(1000);
        assertEquals(1, photosIn(album));
    }

    @Test
    public void videoModeRecordsIntoTheAlbumFromOneTapToTheNext() throws Exception {
        CameraActivity hub = openHub().get();
        RecyclerView strip = hub.findViewById(R.id.tagListView);
        long album = ((FolderAdapter) strip.getAdapter()).getFolder(1).getId();

        hub.findViewById(R.id.touchLayoutCaptureMode).performClick();
        // Video mode is set before the flash, so the "on" picked next applies in video mode.
        AppStart.later(500);
        // Flash "on" in video mode is the torch, lit while recording.
        hub.findViewById(R.id.touchLayoutFlash).performClick();
        AppStart.idle();
        shadowOf(hub.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.camera_flash_on)
                .performClick();
        AppStart.later(500);
        tap(strip.getChildAt(1));
        // Right after the tap that starts recording, the camera's flash mode reads torch.
        assertEquals("torch", HostCamera.opened.getParameters().getFlashMode());
        AppStart.later(3500);
        // After 3.5 s the recording clock shows whole seconds only, 00:00:03.
        assertEquals("00:00:03", ((TextView) hub.findViewById(R.id.tv_recording_time)).getText().toString());
        tap(strip.getChildAt(1));
        AppStart.later(500);

        List<TBFile> files = AccountScreens.repository().getFilesInFolder(album, -1).blockingFirst();
        assertEquals(1, files.size());
        // The recording is stored in the album as an mp4, and the preview runs again once it
        // stops.
        assertTrue(files.get(0).filePath.endsWith(".mp4"));
        assertTrue(HostCamera.last().isPreviewing());
    }

    @Test
    public void withLocationTagOnAPhotoCarriesTheLastFixShownByItsInfo() throws Exception {
        CameraActivity hub = openHub().get();
        RecyclerView strip = hub.findViewById(R.id.tagListView);
        long album = ((FolderAdapter) strip.getAdapter()).getFolder(1).getId();
        // The location tag is turned on through the drawer before the shot.
        assertEquals("On", drawer(hub, R.string.camera_menu_location_tag));
        back(hub);

        // A fix on the equator: its latitude is 0.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(0);
        fix.setLongitude(32.5);
        fix.setTime(System.currentTimeMillis());
        // The fix is fed through the shadow LocationManager before the tap, so it is already known
        // when the photo is taken.
        shadowOf((LocationManager) hub.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        tap(strip.getChildAt(1));
        AppStart.later(3000);

        File photo = new File(AccountScreens.repository().getFilesInFolder(album, -1).blockingFirst().get(0).filePath);
        ExifInterface exif = new ExifInterface(photo.getPath());
        float[] latLong = new float[2];
        // getLatLong returns false when the file has no GPS tags, so this checks that they were
        // written.
        assertTrue(exif.getLatLong(latLong));
        // A tolerance of 1e-4 degrees allows for EXIF storing the coordinates as rationals.
        assertEquals(0, latLong[0], 1e-4);
        assertEquals(32.5, latLong[1], 1e-4);
        String location = null;
        for (ExifTags.ExifTag tag : ImageUtils.readExifAttributes(hub, exif, photo.length())) {
            // The tag whose index is 15 gives the text compared below; if no tag has that index,
            // location stays null and the check fails.
            if (tag.getIndex() == 15) location = tag.getValue();
        }
        // The coordinates are shown to four decimals with a degree sign, one per line.
        assertEquals("latitude: 0.0000\u00b0\nlongitude: 32.5000\u00b0", location);
    }

    @Test
    public void recentSheetListsTheLatestShotAndOpensIt() throws Exception {
        CameraActivity hub = openHub().get();
        RecyclerView strip = hub.findViewById(R.id.tagListView);
        tap(strip.getChildAt(1));
        AppStart.later(3000);

        // The user pulls the recent-media sheet up.
        BottomSheetBehavior.from(hub.findViewById(R.id.bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
        AppStart.later(1000);
        RecyclerView recent = hub.findViewById(R.id.recycler_recent_media);
        // Only one file exists, so the recent list holds just the shot taken.
        assertEquals(1, recent.getAdapter().getItemCount());
        recent.getChildAt(0).performClick();
        AppStart.idle();
        Intent viewer = shadowOf(hub).getNextStartedActivity();
        assertEquals(PhotoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer is given FolderId -5 rather than the album's id, and the file is the first
        // one that getFiles(-1) returns.
        assertEquals(-5, viewer.getLongExtra("FolderId", 0));
        assertEquals(AccountScreens.repository().getFiles(-1).blockingFirst().get(0).getId(),
                viewer.getLongExtra("selectedTBFile", -1));
    }

    static int photosIn(long album) {
        // Counts the album's files in the repository's first emission; CameraHubTest uses it too.
        return AccountScreens.repository().getFilesInFolder(album, -1).blockingFirst().size();
    }
}

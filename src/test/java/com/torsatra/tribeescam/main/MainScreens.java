/*
 * Gives tests a MainActivity reached the way a user reaches it: the signed-in camera hub's albums
 * button asks for an intent, and that intent builds this screen. The instance keeps the intent so
 * again() can open an identical screen after the first is finished. Taps go through performClick
 * followed by settle(), so each call returns with the UI already updated. Static helpers create
 * albums and files through the user's repository. nextStarted and start turn the activity a click
 * asked for into a running screen when a test needs to follow it.
 */
package com.torsatra.tribeescam.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.albumviewer.AlbumViewerActivity;
import com.torsatra.tribeescam.activities.camera.CameraActivity;
import com.torsatra.tribeescam.activities.main.MainActivity;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.widget.TabsFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * A signed-in user on the main screen, opened from the camera hub's "Go to albums" button; taps as the user taps. The
 * albums, photo viewer, discover and shop tests reach their screens from here too.
 */
public final class MainScreens {

    static final String EMAIL = AppStart.HUB_EMAIL;

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    private final Intent intent;

    private MainScreens(Intent intent) {
        this.intent = intent;
        // setup() takes the activity through create, start and resume in one call.
        this.controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        this.activity = controller.get();
        // Settling here means a new screen's first layout and posted work have run before a test
        // reads it.
        settle();
    }

    /** Signs Ada Lovelace in from the app's start; the camera hub's "Go to albums" button opens the main screen. */
    public static MainScreens open() throws Exception {
        return from(AppStart.signedInCameraHub().get());
    }

    /** The camera hub's "Go to albums" button: the main screen it opens. */
    public static MainScreens from(CameraActivity hub) {
        hub.findViewById(R.id.btn_goto_album).performClick();
        AppStart.idle();
        // The intent is whatever the hub's click asked for; it is not checked to target
        // MainActivity here.
        return new MainScreens(shadowOf(hub).getNextStartedActivity());
    }

    /** The main screen opened once more with the hub's intent. */
    MainScreens again() {
        return new MainScreens(intent);
    }

    public MainScreens tap(int viewId) {
        return tap(activity.findViewById(viewId));
    }

    public MainScreens tap(View view) {
        view.performClick();
        settle();
        return this;
    }

    /** Taps the album of this name on Albums › All: the album viewer that tap starts. */
    public ActivityController<AlbumViewerActivity> album(String name) {
        RecyclerView list = activity.findViewById(R.id.recycler_all_albums_list);
        // The list is laid out tall first, so every album row is an attached child the loop can
        // see.
        AppStart.layOutTall(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppStart.visibleTexts(row).contains(name)) {
                row.findViewById(R.id.folder_item_layout).performClick();
                // nextStarted is read right after the click, so it is the intent that row's tap
                // asked for.
                return start(nextStarted(), AlbumViewerActivity.class);
            }
        }
        throw new AssertionError(name + " is not on the Albums tab: " + AppStart.visibleTexts(list));
    }

    /** Starts the activity an intent names, as Android does. */
    public static <T extends Activity> ActivityController<T> start(Intent intent, Class<T> expected) {
        // Checking the target first stops a test from building one screen from an intent meant for
        // another.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        AppStart.idle();
        return controller;
    }

    /** The user's album of this name. */
    public static TBFolder folder(String name) {
        // Reads the current albums once; with duplicate names the first in that list wins.
        for (TBFolder folder : AccountScreens.repository().observeFolders().blockingFirst()) {
            if (name.equals(folder.name)) return folder;
        }
        throw new AssertionError("no album " + name);
    }

    /**
     * A file filed into the album as the camera files what it takes: a 40x30 picture (a .jpg with a camera's EXIF, with a
     * GPS fix when latLong is given, or a .png) or a video (.mp4).
     */
    public static TBFile file(String name, long folderId, double... latLong) throws Exception {
        // The file goes in the app's files dir under the given name, replacing any earlier file of
        // that name.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (name.endsWith(".mp4")) {
                // Only these eight bytes are written for a video; no frames follow.
                out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
            } else {
                Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.BLUE);
                // Both formats come from the same blue 40x30 bitmap at quality 90; any name not
                // ending in .png gets JPEG bytes.
                bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // EXIF is written only for .jpg, so a .png carries none and any coordinates passed with it
        // are dropped.
        if (name.endsWith(".jpg")) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_MAKE, "Tribees");
            // A GPS fix is written only when exactly two values are given; any other count leaves
            // just the make.
            if (latLong.length == 2) {
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, dms(latLong[0]));
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latLong[0] < 0 ? "S" : "N");
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, dms(latLong[1]));
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, latLong[1] < 0 ? "W" : "E");
            }
            exif.saveAttributes();
        }
        // The repository files the picture as the camera would and returns the saved row.
        return AccountScreens.repository().saveFile(file, folderId).blockingFirst();
    }

    /**
     * Turns decimal degrees into the EXIF rational form degrees/1,minutes/1,seconds/10000, rounded
     * to ten-thousandths of a second: one degree is 36,000,000 units and one minute 600,000. For
     * 51.5, 1,854,000,000 units give "51/1,30/1,0/10000". For 0.1234, 4,442,400 units give
     * "0/1,7/1,242400/10000", i.e. 24.24 seconds. The sign is dropped and left to the reference
     * tags.
     */
    private static String dms(double degrees) {
        long tenThousandths = Math.round(Math.abs(degrees) * 36000000);
        return tenThousandths / 36000000 + "/1," + tenThousandths % 36000000 / 600000 + "/1,"
                + tenThousandths % 600000 + "/10000";
    }

    /** Waits for a screen that finishes from a background thread. */
    public static void untilFinishing(Activity activity) throws InterruptedException {
        // Runs at most 500 rounds of 10 ms, about five seconds, idling the main thread each round.
        // It returns without failing if the screen never finishes, so callers assert isFinishing
        // themselves.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            AppStart.idle();
        }
    }

    /** Taps the tab titled so in the page strip. */
    public MainScreens tab(String title) {
        View tab = find(activity.findViewById(R.id.sliding_tabs), title);
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        return tap(tab);
    }

    /** The shown view with this text inside root. */
    public static View find(View root, String text) {
        // A hidden view ends the search of its whole subtree, so text on a page that is not shown
        // never matches.
        if (!root.isShown()) return null;
        // contentEquals compares the characters, so styled text still matches a plain string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The search is depth-first in child order, and the first match wins.
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main thread, animations included. */
    public void settle() {
        // idleFor moves the looper's clock on by a second and runs everything due in that time,
        // which lets short animations end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    Fragment content() {
        // The shown tab's fragment sits in contentFrame; page() casts it to TabsFragment, so it
        // works only for tabs whose content is one.
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /** The page at index of the tab group shown. */
    Fragment page(int index) {
        return ((TabsFragment) content()).getPageFragment(index);
    }

    public Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    String title() {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The drawable resource an image view shows. */
    int imageRes(int viewId) {
        // The icon is identified by the resource id its drawable was created from, as in the
        // tests' icon checks.
        return shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    boolean shown(int viewId) {
        return activity.findViewById(viewId).isShown();
    }
}

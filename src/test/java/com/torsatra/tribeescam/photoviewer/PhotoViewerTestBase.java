/*
 * Drives the app through Robolectric the way a user would, so photo viewer tests can reach
 * PhotoViewerActivity from the Media tab, from an album, or from the Shop album. Each test first
 * signs in to a camera hub kept in a static field. The main screen is built from that hub only on
 * the first navigation, so files a test creates before navigating are already there when the
 * screens load. Once a viewer is open, the helpers tap its buttons, overflow menu, delete
 * confirmation and album chooser, and read back its counter and info rows. Every tap is followed
 * by AppStart.idle() so queued work has run before the next assertion.
 */
package com.torsatra.tribeescam.photoviewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.albumviewer.AlbumViewerActivity;
import com.torsatra.tribeescam.activities.camera.CameraActivity;
import com.torsatra.tribeescam.activities.photoviewer.PhotoViewerActivity;
import com.torsatra.tribeescam.fragments.AlbumChooseDialogFragment;
import com.torsatra.tribeescam.fragments.DeleteConfirmDialogFragment;
import com.torsatra.tribeescam.main.MainScreens;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** Signs in before each test (the camera hub), then opens the photo viewer as a user does. */
public abstract class PhotoViewerTestBase extends AppTest {

    /**
     * Shared by the static navigation helpers and replaced on every signIn, so it always belongs
     * to the running test's session.
     */
    private static CameraActivity hub;
    /**
     * Stays null until main() first needs it; signIn clears it so one test never reuses the
     * previous test's main screen.
     */
    private static MainScreens main;

    /**
     * The "Food" album that sign-in is expected to create, looked up once per test for subclasses
     * to file photos into.
     */
    TBFolder food;

    @Before
    public void signInWithFood() throws Exception {
        signIn();
        food = MainScreens.folder("Food");
    }

    /** From the app's start to the camera hub: sign-in makes the user and the default albums. */
    public static void signIn() throws Exception {
        // get() blocks until sign-in has reached the camera hub.
        hub = AppStart.signedInCameraHub().get();
        // Clearing here forces main() to build a fresh main screen from the new hub on the next
        // navigation.
        main = null;
    }

    /** The main screen the hub's "Go to albums" opened (opened on first use, after the test's files are made). */
    private static MainScreens main() {
        // Built lazily so that photos made after signIn but before the first navigation appear in
        // the grids.
        if (main == null) main = MainScreens.from(hub);
        return main;
    }

    /** The Media tab's Pictures page, a tap on the file: the viewer it starts (mode 2). */
    static PhotoViewerActivity fromMedia(TBFile file) {
        MainScreens s = main().tap(R.id.layout_bottom_navi_media);
        // The grid is searched only after the Pictures page is the one shown.
        return tap(s.activity, s.activity.findViewById(R.id.recycler_pictures), file);
    }

    /** Albums › All, the album's row, a tap on the file: the viewer it starts (mode 1). */
    public static PhotoViewerActivity fromAlbum(TBFolder album, TBFile file) {
        // The album is found by its name, so the name passed must match the row label exactly.
        AlbumViewerActivity albumViewer = main().tap(R.id.layout_bottom_navi_albums).album(album.name).get();
        return tap(albumViewer, albumViewer.findViewById(R.id.recycler_gallery), file);
    }

    /** Albums › All, the Shop album sign-in makes, a tap on the file: the viewer in shop mode (4). */
    public static PhotoViewerActivity fromShopAlbum(TBFile file) {
        return fromAlbum(MainScreens.folder("Shop"), file);
    }

    /**
     * Finds the grid cell whose view tag equals the file's item id boxed as a Long; a tag of
     * another boxed type would never match. Only laid-out children are searched, so a file whose
     * cell is off screen ends in the AssertionError.
     */
    private static PhotoViewerActivity tap(Activity screen, RecyclerView grid, TBFile file) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Long.valueOf(file.getItemId()).equals(grid.getChildAt(i).getTag())) {
                grid.getChildAt(i).performClick();
                // Idling lets the click's startActivity be recorded before it is read.
                AppStart.idle();
                // getNextStartedActivity consumes the recorded intent, and MainScreens.start
                // builds the viewer from it.
                return MainScreens.start(shadowOf(screen).getNextStartedActivity(), PhotoViewerActivity.class).get();
            }
        }
        throw new AssertionError("no cell for " + file.filePath);
    }

    /** A picture (name.jpg), with a GPS fix in its EXIF when latLong is given, filed into the album. */
    public static TBFile photo(String name, TBFolder album, double... latLong) throws Exception {
        // An empty latLong varargs array gives a photo with no GPS fix.
        return MainScreens.file(name + ".jpg", album.getItemId(), latLong);
    }

    /**
     * Joins the index and total views, e.g. "3/7" when the index shows 3 and the total shows 7.
     */
    static String counter(PhotoViewerActivity activity) {
        return ((TextView) activity.findViewById(R.id.photoViewer_itemIdx)).getText() + "/"
                + ((TextView) activity.findViewById(R.id.photoViewer_itemTotal)).getText();
    }

    /** Opens the overflow menu and picks the item, as a user taps it. */
    static void menu(PhotoViewerActivity activity, int itemId) {
        click(activity, R.id.layout_overflow_button);
        // The popup's content view may wrap the list, so find searches it recursively.
        ListView list = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // Matches on the MenuItem id rather than the position, so the order of the menu does not
        // matter.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                AppStart.idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + itemId);
    }

    /** Taps delete, then the confirm sheet's delete. */
    static void delete(PhotoViewerActivity viewer) {
        click(viewer, R.id.layout_delete_button);
        for (Fragment fragment : viewer.getSupportFragmentManager().getFragments()) {
            // Only a dialog fragment still attached gets the confirm tap; when none is showing,
            // nothing is clicked and no error is raised.
            if (fragment instanceof DeleteConfirmDialogFragment && fragment.isAdded()) {
                ((DeleteConfirmDialogFragment) fragment).getDialog().findViewById(R.id.tv_file_delete_confirm).performClick();
            }
        }
        AppStart.idle();
    }

    /** Taps the album of that name in the album chooser sheet. */
    static void chooseAlbum(PhotoViewerActivity activity, String name) {
        // When several chooser fragments are listed, the last one wins.
        RecyclerView list = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlbumChooseDialogFragment) {
                list = ((AlbumChooseDialogFragment) fragment).getDialog().findViewById(R.id.recycler_album_list);
            }
        }
        // Laid out first because getChildCount counts only rows that have been laid out.
        AppStart.layOutTall(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.folder_nameTextView);
            // Rows without a name label are skipped; contentEquals compares with the label's
            // CharSequence directly.
            if (label != null && name.contentEquals(label.getText())) {
                row.findViewById(R.id.folder_item_layout).performClick();
                AppStart.idle();
                return;
            }
        }
        throw new AssertionError("no album row " + name);
    }

    /**
     * Depth-first search that returns the first ListView found, or null when there is none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = find(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    /** The info panel's rows, label to value, as the list shows them. */
    static Map<String, String> info(PhotoViewerActivity activity) {
        ListView list = activity.findViewById(R.id.photoViewerInfo_listView);
        Map<String, String> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds each row from the adapter, so rows are read
            // even when they are not laid out on screen.
            View row = list.getAdapter().getView(i, null, list);
            // The LinkedHashMap keeps the list's order; a repeated label keeps its first position
            // but takes the later value.
            rows.put(((TextView) row.findViewById(R.id.media_info_label)).getText().toString(),
                    ((TextView) row.findViewById(R.id.media_info_value)).getText().toString());
        }
        return rows;
    }

    /**
     * Clicks by view id, then idles so the click's effects are in place before the caller asserts.
     */
    static void click(PhotoViewerActivity activity, int id) {
        activity.findViewById(id).performClick();
        AppStart.idle();
    }
}

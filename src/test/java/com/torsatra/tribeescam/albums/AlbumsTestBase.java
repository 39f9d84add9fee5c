/*
 * Shared steps for the album tests. signInToAlbums opens the main screen through MainScreens and
 * keeps both the MainScreens object and its activity in fields, which subclasses then pass to the
 * static helpers. The helpers act as a user would: they click menu items, build the screen another
 * screen asked for, and hand a finished screen's result back. Each one calls AppStart.idle so
 * queued UI work has run before the next assertion. The database helpers find albums by exact name
 * in tbFolders and count their files through the repository, so a test can check the stored effect
 * of what it tapped.
 */
package com.torsatra.tribeescam.albums;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.editalbum.EditAlbumActivity;
import com.torsatra.tribeescam.activities.main.MainActivity;
import com.torsatra.tribeescam.main.MainScreens;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** From the app's start to the main screen (main/MainScreens), and albums opened from its Albums tab. */
@Config(qualifiers = "w411dp-h1500dp")
public abstract class AlbumsTestBase extends AppTest {

    /**
     * Set by signInToAlbums and null until it runs, so call that first in any test that uses main
     * or screens.
     */
    MainScreens screens;
    MainActivity main;

    /** From the app's start to MainActivity (EnterMode 3: the Albums tab, with the default albums). */
    void signInToAlbums() throws Exception {
        screens = MainScreens.open();
        main = screens.activity;
    }

    /** The Albums tab's add button opens the create album screen. */
    static ActivityController<EditAlbumActivity> createAlbumScreen(MainActivity main) {
        // Clicks the main screen's menu item with android.R.id.home, takes the intent that click
        // started for a result, and builds that screen as an EditAlbumActivity.
        shadowOf(main).clickMenuItem(android.R.id.home);
        return start(shadowOf(main).getNextStartedActivityForResult().intent, EditAlbumActivity.class);
    }

    /** A screen started for a result finished: its result goes back to the one below, which then resumes. */
    static void returnResult(ActivityController<? extends Activity> below, Intent request, Activity finished) {
        // Only a screen that called finish has a result to return, so the test fails here first if
        // it never did.
        assertTrue(finished.isFinishing());
        // The result is delivered between a pause and a resume, as the platform does, so whatever
        // the screen below runs on resume already sees it.
        below.pause();
        shadowOf(below.get()).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        below.resume();
        AppStart.idle();
    }

    static <T extends Activity> ActivityController<T> start(Intent intent, Class<T> expected) {
        return MainScreens.start(intent, expected);
    }

    /** An item of the screen's toolbar menu. */
    static MenuItem menuItem(Activity activity, int id) {
        // Idling first lets a pending menu update run, so the returned item's visible and enabled
        // state is current.
        AppStart.idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /** Taps an item of the screen's toolbar menu. */
    static void tapMenu(Activity activity, int id) {
        // A hidden item can't be tapped by a user, so the test fails here instead of firing the
        // action through the menu anyway.
        assertTrue(menuItem(activity, id).isVisible());
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        AppStart.idle();
    }

    static long folderId(String name) {
        // Returns the itemId of the tbFolders row with exactly this name; the repository calls
        // elsewhere take that value as the folder id.
        return AccountScreens.dbLong("SELECT itemId FROM tbFolders WHERE name = '" + name + "'");
    }

    /** A picture or video file filed into an album, as the camera files what it takes. */
    static File addFile(String album, String name) throws Exception {
        return new File(MainScreens.file(name, folderId(album)).filePath);
    }

    /** How many files each album holds. */
    static List<Integer> fileCounts(String... albums) {
        List<Integer> counts = new ArrayList<>();
        for (String album : albums) {
            // blockingFirst waits for the stream's first emission, so each count is the album's
            // contents at that moment; counts come back in the order the names were given, e.g.
            // ("Food", "Friends") gives [3, 1].
            counts.add(AccountScreens.repository().getFilesInFolder(folderId(album), -1).blockingFirst().size());
        }
        return counts;
    }

    /** The list of the bottom sheet the screen shows last. */
    static RecyclerView sheetList(FragmentActivity screen, int listId) {
        AppStart.idle();
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        // Takes the fragment added last and reads its dialog, so the sheet must be the newest
        // fragment and a DialogFragment, or the cast fails.
        return ((DialogFragment) fragments.get(fragments.size() - 1)).getDialog().findViewById(listId);
    }

    /** The texts shown in a list's rows. */
    static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Only attached child views are read, so rows scrolled out of view are not listed; a row
        // showing only "Friends" yields the text "Friends", which is how callers find a row by
        // indexOf.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(String.join(" ", AppStart.visibleTexts(list.getChildAt(i))));
        }
        return texts;
    }
}

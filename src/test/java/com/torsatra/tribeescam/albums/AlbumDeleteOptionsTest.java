/*
 * Checks the album delete dialog's switches. Confirm stays off until the cloud or device switch is
 * on, and the sub-album switch alone never turns it on. Sub-albums survive a delete unless that
 * switch was on. Each case first adds a sub-album through addSubAlbum, which clicks the viewer's
 * create link, runs the EditAlbumActivity it starts and returns the result. The dialog is then
 * opened with deleteDialog, and the folders table is counted afterwards. Both helpers are static
 * and package-level, so other album tests can call them.
 */
package com.torsatra.tribeescam.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.albumviewer.AlbumViewerActivity;
import com.torsatra.tribeescam.activities.editalbum.EditAlbumActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** An album's delete and its options: confirm needs the cloud or the device; sub-albums go only when chosen. */
public class AlbumDeleteOptionsTest extends AlbumsTestBase {

    @Test
    public void subAlbumsAreKeptUnlessChosen() throws Exception {
        signInToAlbums();
        ActivityController<AlbumViewerActivity> family = screens.album("Family");
        addSubAlbum(family, "Trips");
        // The only row is the new sub-album, with no files.
        assertEquals(Arrays.asList("T Trips 0"), rows(family.get().findViewById(R.id.recycler_child_albums)));

        View dialog = deleteDialog(family.get());
        View confirm = dialog.findViewById(R.id.tv_album_delete_confirm);
        assertFalse(confirm.isEnabled());
        dialog.findViewById(R.id.switch_delete_sub_album).performClick();
        assertFalse(confirm.isEnabled());
        // The second click turns the sub-album switch off again, so deleting Family below must
        // keep Trips.
        dialog.findViewById(R.id.switch_delete_sub_album).performClick();
        dialog.findViewById(R.id.switch_delete_cloud).performClick();
        // The cloud switch on its own enables confirm.
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        AppStart.idle();
        // Family is gone but Trips remains, even though Trips was its sub-album.
        assertEquals(0, AccountScreens.dbLong("SELECT count(*) FROM tbFolders WHERE name = 'Family'"));
        assertEquals(1, AccountScreens.dbLong("SELECT count(*) FROM tbFolders WHERE name = 'Trips'"));

        ActivityController<AlbumViewerActivity> food = screens.album("Food");
        addSubAlbum(food, "Pasta");
        dialog = deleteDialog(food.get());
        // For Food the sub-album switch stays on. Cloud on, device on, then cloud off leaves only
        // the device switch on.
        dialog.findViewById(R.id.switch_delete_sub_album).performClick();
        dialog.findViewById(R.id.switch_delete_cloud).performClick();
        dialog.findViewById(R.id.switch_delete_device).performClick();
        dialog.findViewById(R.id.switch_delete_cloud).performClick();
        // From the cloud back to this device only: the cloud's warning goes.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.layout_warning).getVisibility());
        dialog.findViewById(R.id.tv_album_delete_confirm).performClick();
        AppStart.idle();
        // With the sub-album switch on, Pasta is deleted together with Food.
        assertEquals(0, AccountScreens.dbLong("SELECT count(*) FROM tbFolders WHERE name IN ('Food', 'Pasta')"));
    }

    /** The album's "Add sub-album" link creates one under it, which then shows on its sub-albums page. */
    static void addSubAlbum(ActivityController<AlbumViewerActivity> album, String name) {
        album.get().findViewById(R.id.layout_left_bottom_on_cover).performClick();
        Intent create = shadowOf(album.get()).getNextStartedActivityForResult().intent;
        // EnterMode 2 is the add-sub-album mode, in which the parent field is filled with the
        // viewer's title.
        assertEquals(2, create.getIntExtra("EnterMode", -1));
        EditAlbumActivity edit = start(create, EditAlbumActivity.class).get();
        assertEquals(album.get().getSupportActionBar().getTitle(),
                ((TextView) edit.findViewById(R.id.tv_parent_album_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_album_name)).setText(name);
        edit.findViewById(R.id.iv_check_done).performClick();
        AppStart.idle();
        returnResult(album, create, edit);
    }

    static View deleteDialog(AlbumViewerActivity album) {
        tapMenu(album, R.id.action_delete_album);
        // The dialog is found by its tag in the platform fragment manager; its view gives direct
        // access to the switches.
        return ((DialogFragment) album.getFragmentManager().findFragmentByTag("AlbumDeleteOptionDialog")).getView();
    }
}

/*
 * Drives the multi-select screen end to end over one album holding three files, opened by a long
 * press in the album viewer. A single test then walks through share, select all and none, copy,
 * move, new album and delete in that order. The steps share state: each action clears the
 * selection, and later steps count on the grid size and album totals the earlier ones left. The
 * helpers read the selection counter, the fragment added last and the latest popup menu; album
 * contents are checked through the base class's repository counts.
 */
package com.torsatra.tribeescam.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.albumviewer.AlbumViewerActivity;
import com.torsatra.tribeescam.activities.albumviewer.MultiSelectActivity;
import com.torsatra.tribeescam.activities.editalbum.EditAlbumActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** Select files in an album, share them, move them, make a new album of them, delete them. */
public class MultiSelectTest extends AlbumsTestBase {

    @Test
    public void selectShareMoveNewAlbumAndDelete() throws Exception {
        signInToAlbums();
        addFile("Food", "a.jpg");
        addFile("Food", "b.jpg");
        addFile("Food", "c.jpg");
        AlbumViewerActivity album = screens.album("Food").get();
        ((RecyclerView) album.findViewById(R.id.recycler_gallery)).getChildAt(1).performLongClick();
        ActivityController<MultiSelectActivity> screen = start(shadowOf(album).getNextStartedActivity(), MultiSelectActivity.class);
        MultiSelectActivity multi = screen.get();
        RecyclerView grid = multi.findViewById(R.id.recycler_media_files);

        // Two selected are shared together through the file provider.
        grid.getChildAt(2).performClick();
        assertEquals("2 selected", counter(multi));
        tapMenu(multi, R.id.action_share);
        // The started activity carries the share intent inside EXTRA_INTENT, as a chooser does, so
        // the send intent is read out of it.
        Intent share = shadowOf(multi).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        List<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Each stream is a content URI from the app's file provider under its files path, not a
        // raw file path.
        assertEquals("content://com.torsatra.tribeescam.fileprovider/files/b.jpg", streams.get(1).toString());

        // The counter selects all, then none.
        multi.findViewById(R.id.layout_selected_item_counter).performClick();
        popupItem("Select all");
        assertEquals("3 selected", counter(multi));
        multi.findViewById(R.id.layout_selected_item_counter).performClick();
        popupItem("Deselect all");
        assertEquals("0 selected", counter(multi));
        // With nothing selected the share action is disabled.
        assertFalse(menuItem(multi, R.id.action_share).isEnabled());

        // One copied to Friends stays here too.
        grid.getChildAt(1).performClick();
        tapMenu(multi, R.id.action_additional);
        popupItem("Copy to album");
        RecyclerView albums = sheetList(multi, R.id.recycler_album_list);
        // The sheet row for an album is found by matching its joined row text to the name, and
        // that row's folder_item_layout is clicked.
        albums.getChildAt(rows(albums).indexOf("Friends")).findViewById(R.id.folder_item_layout).performClick();
        AppStart.idle();
        // A copy leaves Food at 3 and puts 1 in Friends, and afterwards the selection is cleared.
        assertEquals(Arrays.asList(3, 1), fileCounts("Food", "Friends"));
        assertEquals("0 selected", counter(multi));

        // One moved to Family leaves this grid.
        grid.getChildAt(1).performClick();
        tapMenu(multi, R.id.action_additional);
        popupItem("Move to album");
        albums = sheetList(multi, R.id.recycler_album_list);
        albums.getChildAt(rows(albums).indexOf("Family")).findViewById(R.id.folder_item_layout).performClick();
        AppStart.idle();
        assertEquals(Arrays.asList(2, 1), fileCounts("Food", "Family"));
        // The grid shows 3 cells while Food holds 2 files. The same gap of one holds after every
        // later step (2 cells for 1 file, then 1 cell for 0), so the adapter always has one item
        // more than the album has files.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("0 selected", counter(multi));

        // One made into a new album leaves it too.
        grid.getChildAt(1).performClick();
        tapMenu(multi, R.id.action_additional);
        popupItem("New album from selection");
        Intent newAlbum = shadowOf(multi).getNextStartedActivityForResult().intent;
        // The edit screen is started for a result with EnterMode 3, and once it saves, its result
        // is handed back to the multi-select screen.
        assertEquals(3, newAlbum.getIntExtra("EnterMode", -1));
        EditAlbumActivity edit = start(newAlbum, EditAlbumActivity.class).get();
        ((EditText) edit.findViewById(R.id.et_album_name)).setText("Best");
        edit.findViewById(R.id.iv_check_done).performClick();
        AppStart.idle();
        returnResult(screen, newAlbum, edit);
        // Food drops to 1 and Best holds 1, so the selected file was moved into the new album, not
        // copied.
        assertEquals(Arrays.asList(1, 1), fileCounts("Food", "Best"));
        assertEquals(2, grid.getAdapter().getItemCount());

        // The last is deleted after the confirm sheet; back returns to the album.
        grid.getChildAt(1).performClick();
        tapMenu(multi, R.id.action_delete);
        // The confirm sheet is the fragment added last.
        DialogFragment confirm = (DialogFragment) last(multi);
        // The title counts the selection, so one selected file gives "Delete 1 selected?".
        assertEquals("Delete 1 selected?", ((TextView) confirm.getDialog().findViewById(R.id.tv_delete_sheet_title)).getText().toString());
        confirm.getDialog().findViewById(R.id.tv_file_delete_confirm).performClick();
        AppStart.idle();
        assertEquals(Arrays.asList(0), fileCounts("Food"));
        assertEquals(1, grid.getAdapter().getItemCount());
        // Back finishes the screen with RESULT_OK rather than a cancelled result.
        multi.onBackPressed();
        assertTrue(multi.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(multi).getResultCode());
    }

    static String counter(MultiSelectActivity multi) {
        return ((TextView) multi.findViewById(R.id.tv_item_selected)).getText().toString();
    }

    static Fragment last(MultiSelectActivity multi) {
        // Idles first so that fragments added by the last action are committed before the list is
        // read.
        AppStart.idle();
        List<Fragment> fragments = multi.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /** Taps the item of this title in the popup menu shown last. */
    static void popupItem(String title) {
        AppStart.idle();
        // Robolectric keeps only the application's latest popup, so the wanted menu must be the
        // last popup shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        // The position is the title's index among the list's visible texts, which assumes one text
        // per item in row order; a title that isn't shown gives -1.
        int position = AppStart.visibleTexts(items).indexOf(title);
        items.performItemClick(items.getChildAt(position), position, items.getItemIdAtPosition(position));
        AppStart.idle();
    }
}

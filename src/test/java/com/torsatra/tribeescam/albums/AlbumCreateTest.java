/*
 * Drives EditAlbumActivity twice, each time started by hand from the intent its caller queued.
 * First, the Albums tab's home button opens the create mode, where the album is named and given an
 * icon cover and a recent-photo background. Second, the new album's viewer opens the screen again
 * to rename the album and set a parent. Results go back to each caller through returnResult. The
 * stored folder is then read through the repository to check its name, preset id, background path
 * and parent. AlbumsTestBase supplies main, screens, start, sheetList, rows and the file helpers
 * used here.
 */
package com.torsatra.tribeescam.albums;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.albumviewer.AlbumViewerActivity;
import com.torsatra.tribeescam.activities.editalbum.EditAlbumActivity;
import com.torsatra.tribeescam.room.models.TBFolder;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

/** Create an album from the Albums tab (cover, background) and edit it from its viewer (name, parent). */
public class AlbumCreateTest extends AlbumsTestBase {

    @Test
    public void createAnAlbumThenEditIt() throws Exception {
        signInToAlbums();
        File photo = addFile("Food", "a.jpg");
        shadowOf(main).clickMenuItem(android.R.id.home);
        Intent create = shadowOf(main).getNextStartedActivityForResult().intent;
        // EnterMode 0 is the mode the Albums tab uses for creation; the screen it opens has the
        // "Create album" title.
        assertEquals(0, create.getIntExtra("EnterMode", -1));
        EditAlbumActivity edit = start(create, EditAlbumActivity.class).get();
        assertEquals("Create album", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_album_name)).setText("Holiday");
        // Lets queued work from the name change run before the cover sheet opens.
        AppStart.idle();

        // Cover: an icon from the chooser; background: the recent photo.
        edit.findViewById(R.id.layout_album_cover).performClick();
        RecyclerView chooser = sheetList(edit, R.id.recycler_cover_choose);
        ((RecyclerView) chooser.getChildAt(0).findViewById(R.id.recycler_presets)).getChildAt(1).performClick();
        AppStart.idle();
        edit.findViewById(R.id.layout_album_background).performClick();
        chooser = sheetList(edit, R.id.recycler_cover_choose);
        ((RecyclerView) chooser.getChildAt(0).findViewById(R.id.recycler_recent_photos)).getChildAt(0).performClick();
        AppStart.idle();

        edit.findViewById(R.id.iv_check_done).performClick();
        AppStart.idle();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The new folder is looked up through the result's "FolderId" extra, not by name.
        TBFolder holiday = AccountScreens.repository()
                .getFolderById(shadowOf(edit).getResultIntent().getLongExtra("FolderId", -1)).blockingFirst();
        assertEquals("Holiday", holiday.name);
        assertEquals(AccountScreens.repository().getFolderTemplates().get(1).id, holiday.imgPresetId);
        assertEquals(photo.getPath(), holiday.bgImgPath);
        // Delivers the edit screen's result to the Albums tab activity that started it.
        returnResult(screens.controller, create, edit);

        // Edit it from its viewer: a new name, and Family as its parent.
        ActivityController<AlbumViewerActivity> viewer = screens.album("Holiday");
        viewer.get().findViewById(R.id.iv_hex_profile).performClick();
        Intent change = shadowOf(viewer.get()).getNextStartedActivityForResult().intent;
        edit = start(change, EditAlbumActivity.class).get();
        assertEquals("Edit album", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        EditText name = edit.findViewById(R.id.et_album_name);
        assertEquals("Holiday", name.getText().toString());
        name.setText("Summer");
        edit.findViewById(R.id.layout_parent_album).performClick();
        RecyclerView parents = sheetList(edit, R.id.recycler_album_list);
        // The position of "Family" in rows(parents) is used as the child index; this holds only
        // while every row of the sheet is laid out.
        parents.getChildAt(rows(parents).indexOf("Family")).performClick();
        AppStart.idle();
        assertEquals("Family", ((TextView) edit.findViewById(R.id.tv_parent_album_name)).getText().toString());
        edit.findViewById(R.id.iv_check_done).performClick();
        AppStart.idle();
        returnResult(viewer, change, edit);
        // The viewer's title shows the new name once the edit result has come back.
        assertEquals("Summer", viewer.get().getSupportActionBar().getTitle());
        // Queried with Holiday's id, the first folder returned is Family, the parent chosen above.
        List<TBFolder> parentsNow = AccountScreens.repository().getChildFolders(holiday.getItemId());
        assertEquals("Family", parentsNow.get(0).name);
    }
}

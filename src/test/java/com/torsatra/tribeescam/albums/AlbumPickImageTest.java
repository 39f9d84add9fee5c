/*
 * Follows a cover picked from another album. The create screen's cover sheet opens Food in pick
 * mode 3, tapping its picture starts SimpleCropActivity, and the saved crop is returned to the
 * picker. The picker then finishes with the cropped path, and that result is passed back to the
 * create screen. Each activity is started by hand from the intent queued by the one before it, and
 * results travel back with returnResult in reverse order. The saved album's imgPath must point at
 * a file of the same length as the crop.
 */
package com.torsatra.tribeescam.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.albumviewer.AlbumViewerActivity;
import com.torsatra.tribeescam.activities.editalbum.EditAlbumActivity;
import com.torsatra.tribeescam.activities.photoeditor.SimpleCropActivity;
import com.torsatra.tribeescam.main.MainScreens;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** A new album's cover picked from another album: the album opens as a picker, the tapped image is cropped and comes back. */
public class AlbumPickImageTest extends AlbumsTestBase {

    @Test
    public void coverPickedFromAnAlbumIsCroppedAndReturned() throws Exception {
        signInToAlbums();
        addFile("Food", "a.jpg");
        ActivityController<EditAlbumActivity> edit = createAlbumScreen(main);
        edit.get().findViewById(R.id.layout_album_cover).performClick();
        RecyclerView albums = sheetList(edit.get(), R.id.recycler_cover_choose);
        // The row text is the album name followed by its file count, and Food holds the one added
        // file.
        albums.getChildAt(rows(albums).indexOf("Food 1")).findViewById(R.id.folder_item_layout).performClick();
        AppStart.idle();

        Intent pick = shadowOf(edit.get()).getNextStartedActivityForResult().intent;
        assertEquals(3, pick.getIntExtra("EnterMode", -1));
        ActivityController<AlbumViewerActivity> picker = start(pick, AlbumViewerActivity.class);
        RecyclerView grid = picker.get().findViewById(R.id.recycler_gallery);
        // Child 0 of the gallery is the header row, so child 1 is the picture.
        grid.getChildAt(1).performClick();
        Intent crop = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        SimpleCropActivity cropper = start(crop, SimpleCropActivity.class).get();
        cropper.findViewById(R.id.btn_crop_save).performClick();
        // Runs until the cropper is finishing, so its result has been set when returnResult passes
        // it on.
        MainScreens.untilFinishing(cropper);
        returnResult(picker, crop, cropper);

        String cropped = shadowOf(picker.get()).getResultIntent().getStringExtra("folderCroppedImagePath");
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
        // A non-empty file shows the crop was written to disk.
        assertTrue(new File(cropped).length() > 0);
        returnResult(edit, pick, picker.get());
        ((EditText) edit.get().findViewById(R.id.et_album_name)).setText("Dinner");
        edit.get().findViewById(R.id.iv_check_done).performClick();
        AppStart.idle();
        // The album keeps its own copy of the cropped cover.
        String cover = AccountScreens.repository().getFolderById(folderId("Dinner")).blockingFirst().imgPath;
        // Only the sizes are compared, cover against the cropped file.
        assertEquals(new File(cropped).length(), new File(cover).length());
    }
}

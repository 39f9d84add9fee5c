/*
 * Covers two pick modes of the album viewer. Mode 5, from the create screen's background chooser,
 * lists only Food's picture below the header and hides the bottom navigation, the camera button
 * and the move action. Tapping the picture finishes the picker at once with the file's own path.
 * Mode 4, from the Profile tab's picture chooser, starts SimpleCropActivity with circleCrop set
 * instead, and a cancelled crop leaves the picker open. The video is added so the item count shows
 * it is left out.
 */
package com.torsatra.tribeescam.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.albumviewer.AlbumViewerActivity;
import com.torsatra.tribeescam.activities.editalbum.EditAlbumActivity;
import com.torsatra.tribeescam.activities.photoeditor.SimpleCropActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The pick modes: an album opened to pick a picture lists only pictures, hides the navigation, and returns the path. */
public class AlbumPickModesTest extends AlbumsTestBase {

    @Test
    public void backgroundIsReturnedAsItIsAndAProfilePictureIsCroppedRound() throws Exception {
        signInToAlbums();
        File photo = addFile("Food", "a.jpg");
        addFile("Food", "v.mp4");

        // Background (mode 5), from the create album screen's background chooser: the file itself comes back.
        EditAlbumActivity edit = createAlbumScreen(main).get();
        edit.findViewById(R.id.layout_album_background).performClick();
        RecyclerView albums = sheetList(edit, R.id.recycler_cover_choose);
        albums.getChildAt(rows(albums).indexOf("Food 1")).findViewById(R.id.folder_item_layout).performClick();
        AppStart.idle();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(5, pick.getIntExtra("EnterMode", -1));
        AlbumViewerActivity picker = start(pick, AlbumViewerActivity.class).get();
        RecyclerView grid = picker.findViewById(R.id.recycler_gallery);
        // Food holds a.jpg and v.mp4; the 2 items are the header and the picture, so the video is
        // filtered out.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, picker.findViewById(R.id.layout_bottom_navigation).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.btn_camera_floating).getVisibility());
        assertFalse(menuItem(picker, R.id.action_move_album).isVisible());
        // Child 1 is the picture below the header.
        grid.getChildAt(1).performClick();
        AppStart.idle();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The path of the added file comes back unchanged under "folderCroppedImagePath"; no crop
        // is started in this mode.
        assertEquals(photo.getPath(), shadowOf(picker).getResultIntent().getStringExtra("folderCroppedImagePath"));

        // Profile picture (mode 4), from the Profile tab's picture chooser: cropped round; a cancelled crop keeps the
        // picker open.
        screens.tap(R.id.layout_bottom_navi_profile).tap(R.id.layout_account_photo);
        // On the Profile tab the chooser is a dialog, so its list is found through ShadowDialog's
        // latest dialog.
        albums = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_cover_choose);
        screens.tap(albums.getChildAt(rows(albums).indexOf("Food 1")).findViewById(R.id.folder_item_layout));
        pick = screens.nextStarted();
        assertEquals(4, pick.getIntExtra("EnterMode", -1));
        picker = start(pick, AlbumViewerActivity.class).get();
        ((RecyclerView) picker.findViewById(R.id.recycler_gallery)).getChildAt(1).performClick();
        Intent crop = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(SimpleCropActivity.class.getName(), crop.getComponent().getClassName());
        assertTrue(crop.getBooleanExtra("circleCrop", false));
        // A canceled result with no data stands in for backing out of the crop.
        shadowOf(picker).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertFalse(picker.isFinishing());
    }
}

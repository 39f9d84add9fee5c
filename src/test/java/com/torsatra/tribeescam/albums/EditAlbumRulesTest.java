/*
 * Checks the create/edit album screen against its name rule and its two cover sources. Each test
 * reaches the Albums tab through signInToAlbums, then opens the screen from the main screen with
 * the base class's helper. Assertions read views, the tbFolders table or the repository, always
 * after AppStart.idle has let pending work run.
 */
package com.torsatra.tribeescam.albums;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.editalbum.EditAlbumActivity;
import com.torsatra.tribeescam.activities.photoeditor.SimpleCropActivity;
import com.torsatra.tribeescam.activities.simplesnap.SimpleSnapActivity;
import com.torsatra.tribeescam.main.MainScreens;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The rules the create/edit album screen rests on: the name rule, and the cover taken with simple snap or cropped from a recent photo. */
public class EditAlbumRulesTest extends AlbumsTestBase {

    @Test
    public void theInvalidLabelAndTheTickFollowTheNameRule() throws Exception {
        EditAlbumActivity edit = createAlbumScreen().get();
        // Each row holds the input, the expected label state and the expected tick state. An empty
        // name hides the label but keeps the tick off, blanks and a name with '!' show the label,
        // and letters, digits, a hyphen and an underscore turn the tick on.
        String[][] cases = {{"", "hidden", "off"}, {"   ", "shown", "off"}, {"Trip!", "shown", "off"},
                {"Road-trip_2", "hidden", "on"}};
        for (String[] c : cases) {
            ((EditText) edit.findViewById(R.id.et_album_name)).setText(c[0]);
            AppStart.idle();
            // The input is used as the assertion message, so a failure names the case that broke.
            assertEquals(c[0], c[1], edit.findViewById(R.id.tv_invalid_album_name).getVisibility() == View.VISIBLE ? "shown" : "hidden");
            assertEquals(c[0], c[2], edit.findViewById(R.id.iv_check_done).isEnabled() ? "on" : "off");
        }
        // An invalid name is not saved.
        ((EditText) edit.findViewById(R.id.et_album_name)).setText("Trip!");
        // performClick runs the click listener even on a disabled view, so this checks that the
        // screen itself refuses the name, not just that the tick is off.
        edit.findViewById(R.id.iv_check_done).performClick();
        AppStart.idle();
        assertEquals(0, AccountScreens.dbLong("SELECT count(*) FROM tbFolders WHERE name = 'Trip!'"));
    }

    @Test
    public void theCoverComesFromSimpleSnapOrACroppedRecentPhoto() throws Exception {
        ActivityController<EditAlbumActivity> screen = createAlbumScreen();
        EditAlbumActivity edit = screen.get();

        // Take a photo: simple snap returns its (already cropped) picture.
        edit.findViewById(R.id.layout_bottom_link).performClick();
        Intent snap = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(SimpleSnapActivity.class.getName(), snap.getComponent().getClassName());
        assertEquals(1001, snap.getIntExtra("EnterMode", -1));
        // A real image is filed into Food so that the path the snap result carries points at an
        // existing file.
        File snapped = addFile("Food", "snap.png");
        // A cancelled result with no data must leave the cover hidden; only RESULT_OK with
        // folderCroppedImagePath makes it visible.
        shadowOf(edit).receiveResult(snap, Activity.RESULT_CANCELED, null);
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.iv_hex_album_cover).getVisibility());
        shadowOf(edit).receiveResult(snap, Activity.RESULT_OK, new Intent().putExtra("folderCroppedImagePath", snapped.getPath()));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.iv_hex_album_cover).getVisibility());

        // A recent photo tapped on the screen is cropped first.
        screen.pause().resume();
        AppStart.idle();
        ((RecyclerView) edit.findViewById(R.id.recycler_recent_files)).getChildAt(0).performClick();
        AppStart.idle();
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The crop screen is built from the exact intent the edit screen asked for, saved, and
        // waited on until it finishes; only then is its result handed back.
        SimpleCropActivity cropper = start(crop, SimpleCropActivity.class).get();
        cropper.findViewById(R.id.btn_crop_save).performClick();
        MainScreens.untilFinishing(cropper);
        returnResult(screen, crop, cropper);
        ((EditText) edit.findViewById(R.id.et_album_name)).setText("Snaps");
        edit.findViewById(R.id.iv_check_done).performClick();
        AppStart.idle();
        String cover = AccountScreens.repository().getFolderById(folderId("Snaps")).blockingFirst().imgPath;
        // The comparison uses file length rather than path, so it holds even where the cover was
        // written to a path of its own.
        assertEquals(new File(shadowOf(cropper).getResultIntent().getStringExtra("folderCroppedImagePath")).length(),
                new File(cover).length());
    }

    /**
     * Signs in first, because the base helper needs the main field to be set.
     */
    ActivityController<EditAlbumActivity> createAlbumScreen() throws Exception {
        signInToAlbums();
        return createAlbumScreen(main);
    }
}

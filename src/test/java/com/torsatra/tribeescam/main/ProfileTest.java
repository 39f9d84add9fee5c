/*
 * Drives the Profile tab of the main screen: the user's name and email, the profile picture
 * chooser dialog and the settings rows. The chooser is read through ShadowDialog, and its recycler
 * children are tapped through MainScreens like any other view. Each result is then checked in
 * three places: the database through AccountScreens.dbLong, the drawable resource ids of the two
 * picture views, and the intents the taps started. The second test feeds a camera result back with
 * receiveResult and checks that the returned file is copied to become the user's picture.
 */
package com.torsatra.tribeescam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.albumviewer.AlbumViewerActivity;
import com.torsatra.tribeescam.activities.photoeditor.SimpleCropActivity;
import com.torsatra.tribeescam.activities.settings.SettingsActivity;
import com.torsatra.tribeescam.activities.simplesnap.SimpleSnapActivity;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolderTemplate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The Profile tab: the user's name and email, the profile picture chooser, the settings rows. */
public class ProfileTest extends AppTest {

    @Test
    public void profileShowsTheUserSetsAPresetPictureAndOpensEachSettingsPage() throws Exception {
        MainScreens s = MainScreens.open().tap(R.id.layout_bottom_navi_profile);
        // The name and email come from the account MainScreens signed in with.
        assertEquals("Ada Lovelace", text(s, R.id.tv_title_name));
        assertEquals(MainScreens.EMAIL, text(s, R.id.et_account_email));

        // The chooser's presets: the second one becomes the profile picture here and in the bar.
        s.tap(R.id.layout_account_photo);
        // The chooser is a dialog and not part of the activity's views, so it is found as the
        // latest shown dialog.
        Dialog chooser = ShadowDialog.getLatestDialog();
        RecyclerView presets = chooser.findViewById(R.id.recycler_presets);
        // Child 1 of the presets list is compared with element 1 of getFolderTemplates. This
        // relies on the list showing the templates in repository order.
        s.tap(presets.getChildAt(1));
        TBFolderTemplate preset = AccountScreens.repository().getFolderTemplates().get(1);
        assertTrue(!chooser.isShowing());
        // imageRes compares the resource id the drawable was created from, not its pixels, so both
        // views must load the preset's own resource.
        assertEquals(preset.imageResId, imageRes(s, R.id.iv_account_photo));
        assertEquals(preset.imageResId, imageRes(s, R.id.iv_circle_bottom_navi_profile));
        // The user row stores the chosen preset's id, so exactly one row must match it.
        assertEquals(1, AccountScreens.dbLong("SELECT count(*) FROM users WHERE profilePresetId = " + preset.id));
        // The bar's picture is in colour on the Profile tab only, and the next start shows it too.
        ImageView bar = s.activity.findViewById(R.id.iv_circle_bottom_navi_profile);
        // No colour filter means the picture is drawn in colour. Switching to Albums must set a
        // filter, and switching back must clear it.
        assertNull(bar.getColorFilter());
        s.tap(R.id.layout_bottom_navi_albums);
        assertNotNull(bar.getColorFilter());
        // again() reads the picture on a later start, so the preset has to come from the stored
        // user and not only from the views already set.
        assertEquals(preset.imageResId, imageRes(s.again(), R.id.iv_circle_bottom_navi_profile));
        s.tap(R.id.layout_bottom_navi_profile);

        // Each settings row opens the settings page it names.
        int[] rows = {R.id.layout_change_password_item, R.id.tv_cloud_backup_settings,
                R.id.layout_notifications_setting, R.id.layout_security_setting};
        // Index-aligned with rows: rows[i] must open a page whose visible texts include pages[i].
        String[] pages = {"Change password", "Cloud backup", "Notifications", "Security"};
        for (int i = 0; i < rows.length; i++) {
            Intent settings = s.tap(rows[i]).nextStarted();
            assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
            // Each page is built from the intent its row started, so the extras decide which title
            // the page shows.
            SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
            AppStart.idle();
            assertTrue(AppStart.visibleTexts(page.getWindow().getDecorView()).contains(pages[i]));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void theChooserCropsARecentPhotoTakesOneOrPicksAnAlbumAndTheResultBecomesThePicture() throws Exception {
        MainScreens s = MainScreens.open();
        // The photo is filed before the chooser opens, so it appears as the first recent photo.
        TBFile recent = MediaTest.photo("recent.jpg");
        s.tap(R.id.layout_bottom_navi_profile).tap(R.id.layout_account_photo);
        Dialog chooser = ShadowDialog.getLatestDialog();

        s.tap(((RecyclerView) chooser.findViewById(R.id.recycler_recent_photos)).getChildAt(0));
        Intent crop = s.nextStarted();
        assertEquals(SimpleCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen gets the recent photo as a file Uri built from its stored path.
        assertEquals(Uri.fromFile(new File(recent.filePath)), crop.getData());
        s.tap(chooser.findViewById(R.id.iv_camera_icon));
        Intent snap = s.nextStarted();
        assertEquals(SimpleSnapActivity.class.getName(), snap.getComponent().getClassName());
        // Compared against a -1 default so that a missing extra cannot pass. The expected value is
        // the one this chooser button sends.
        assertEquals(1002, snap.getIntExtra("EnterMode", -1));
        RecyclerView albums = chooser.findViewById(R.id.recycler_cover_choose);
        // row finds the "Moments" entry in the album list; the tap target is its item layout.
        s.tap(AlbumsTest.row(albums, "Moments").findViewById(R.id.folder_item_layout)); // the album with the photo
        Intent album = s.nextStarted();
        assertEquals(AlbumViewerActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(4, album.getIntExtra("EnterMode", -1));
        // The started intent's FolderId must equal the repository's selected folder, so tapping an
        // album also selects it.
        assertEquals(AccountScreens.repository().getSelectedFolderId(), album.getLongExtra("FolderId", -1));

        // The picture taken comes back as a file: it is copied to the user's picture, shown here and in the bar.
        shadowOf(s.activity).receiveResult(snap, Activity.RESULT_OK,
                new Intent().putExtra("folderCroppedImagePath", recent.filePath));
        // settle lets the copy of the returned file finish before the user row and the files are
        // checked.
        s.settle();
        assertTrue(!chooser.isShowing());
        String saved = AccountScreens.repository().getCachedUser().profileImagePath;
        // The saved path must point to an existing file and differ from the returned one. This
        // shows the picture was copied and not referenced in place.
        assertTrue(new File(saved).isFile() && !saved.equals(recent.filePath));
        // A preset id of -1 marks a picture that comes from a file rather than from a preset.
        assertEquals(1, AccountScreens.dbLong("SELECT count(*) FROM users WHERE profilePresetId = -1"));
        assertTrue(s.shown(R.id.iv_circle_bottom_navi_profile));
    }

    private static String text(MainScreens s, int id) {
        return ((TextView) s.activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the resource id the view's drawable was created from, so comparisons work with plain
     * resource constants.
     */
    private static int imageRes(MainScreens s, int id) {
        return shadowOf(((ImageView) s.activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}

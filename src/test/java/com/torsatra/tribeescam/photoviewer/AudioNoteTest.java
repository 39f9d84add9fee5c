/*
 * Records, saves, plays and deletes the audio note that belongs to a photo in the viewer's audio
 * controls. Each test opens the viewer on a photo in the food album and opens the audio controls.
 * The record helper toggles the control button and writes a small file at the recorder's output
 * path. Saving files that recording as a separate row whose itemId becomes the photo's
 * linkedFileId. The delete test advances the clock past the undo notice to show that the link, row
 * and file are removed only after the notice times out.
 */
package com.torsatra.tribeescam.photoviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.photoviewer.PhotoViewerActivity;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.services.audio.MediaServices;
import com.torsatra.tribeescam.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;


/** The audio note of a photo, recorded through the Vorbis recorder stand-in. */
public class AudioNoteTest extends PhotoViewerTestBase {

    /**
     * A new photo is made before each test, so the linked ids and the note file start empty for
     * every test.
     */
    private TBFile photo;
    /**
     * The path the saved note is expected at: the app's audio directory plus the photo's name with
     * .ogg.
     */
    private File note;

    @Before
    public void photoInAnAlbum() throws Exception {
        photo = photo("party", food);
        note = new File(FileUtils.getAudioDir(RuntimeEnvironment.getApplication()), "party.ogg");
        // Registers the note path with a length of 1500 ms and no preparation delay, so playback
        // ends between the two one-second steps below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(note.getPath()), new ShadowMediaPlayer.MediaInfo(1500, 0));
    }

    @Test
    public void recordStopSaveAndPlayTheNoteLinkedToThePhoto() throws Exception {
        PhotoViewerActivity viewer = openHearing();
        // The play button stays disabled until a note is saved.
        assertFalse(viewer.findViewById(R.id.iv_hearing_button).isEnabled()); // nothing to play yet
        record(viewer);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.iv_audio_save_button).getVisibility());

        click(viewer, R.id.iv_audio_save_button);
        assertTrue(AppStart.visibleTexts(viewer.getWindow().getDecorView()).contains(viewer.getString(R.string.audio_saved)));
        assertTrue(note.exists());
        // The note's own row id must equal the photo's linkedFileId; this is how the photo finds
        // its note.
        assertEquals(AccountScreens.dbLong("SELECT itemId FROM tbFiles WHERE filePath = '" + note.getPath() + "'"),
                AccountScreens.dbLong("SELECT linkedFileId FROM tbFiles WHERE itemId = " + photo.getItemId()));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.iv_audio_delete_button).getVisibility());

        click(viewer, R.id.iv_hearing_button);
        assertEquals(R.drawable.playback_pause_white, icon(viewer));
        AppStart.later(1000);
        // 1000 ms into the 1500 ms note, the play time reads 00:01.
        assertEquals("00:01", ((TextView) viewer.findViewById(R.id.tv_audio_play_time)).getText().toString());
        AppStart.later(1000);
        // At 2000 ms, past the 1500 ms length, playback has ended and the control is back to
        // record.
        assertEquals(R.drawable.record_start_white, icon(viewer)); // played to the end
    }

    @Test
    public void aDeletedNoteIsUnlinkedOnlyWhenItsUndoNoticeTimesOut() throws Exception {
        PhotoViewerActivity viewer = openHearing();
        record(viewer);
        click(viewer, R.id.iv_audio_save_button);
        // Saved to compare with after the undo and to look up the note's row after the delete.
        long linked = AccountScreens.dbLong("SELECT linkedFileId FROM tbFiles WHERE itemId = " + photo.getItemId());

        record(viewer); // a second recording, thrown away: the saved note stays
        // With an unsaved recording pending, delete throws away only that recording. The saved
        // note stays playable and the control returns to record.
        click(viewer, R.id.iv_audio_delete_button);
        assertEquals(R.drawable.record_start_white, icon(viewer));
        assertTrue(viewer.findViewById(R.id.iv_hearing_button).isEnabled());

        // With no recording pending, delete targets the saved note and shows the notice with its
        // undo action.
        click(viewer, R.id.iv_audio_delete_button);
        assertTrue(AppStart.visibleTexts(viewer.getWindow().getDecorView()).contains(viewer.getString(R.string.audio_deleted)));
        click(viewer, android.support.design.R.id.snackbar_action); // undo
        // 4000 ms is past the notice's timeout, so any delete would have happened by now. After
        // the undo, the link and the file are both intact.
        AppStart.later(4000);
        assertEquals(linked, AccountScreens.dbLong("SELECT linkedFileId FROM tbFiles WHERE itemId = " + photo.getItemId()));
        assertTrue(note.exists());

        click(viewer, R.id.iv_audio_delete_button);
        // Without the undo, the timeout unlinks the photo (-1), removes the note's row and deletes
        // the file.
        AppStart.later(4000);
        assertEquals(-1, AccountScreens.dbLong("SELECT linkedFileId FROM tbFiles WHERE itemId = " + photo.getItemId()));
        assertEquals(0, AccountScreens.dbLong("SELECT count(*) FROM tbFiles WHERE itemId = " + linked));
        assertFalse(note.exists());
        viewer.finish();
        // A freshly opened viewer reads the cleared link, so there is nothing to play.
        assertFalse(openHearing().findViewById(R.id.iv_hearing_button).isEnabled());
    }

    private PhotoViewerActivity openHearing() {
        // The audio controls open from the layout button and must be visible before any control is
        // tapped.
        PhotoViewerActivity viewer = fromAlbum(food, photo);
        click(viewer, R.id.layout_audio_button);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.layout_audio_controls).getVisibility());
        return viewer;
    }

    /** Taps record and stop; the device's encoder has written the recording by then. */
    private static void record(PhotoViewerActivity viewer) throws Exception {
        click(viewer, R.id.iv_audio_control_button);
        assertEquals(R.drawable.record_stop_white, icon(viewer));
        click(viewer, R.id.iv_audio_control_button);
        // Writes a few bytes at the path MediaServices reports, so that a non-empty recording file
        // exists when save runs.
        try (FileOutputStream out = new FileOutputStream(
                MediaServices.getInstance(RuntimeEnvironment.getApplication()).getFilePath())) {
            out.write(new byte[] {'O', 'g', 'g', 'S'});
        }
        // After stop, the record control is disabled until the recording is saved or deleted.
        assertEquals(R.drawable.record_disabled_white, icon(viewer));
    }

    private static int icon(PhotoViewerActivity viewer) {
        return shadowOf(((ImageView) viewer.findViewById(R.id.iv_audio_control_button)).getDrawable()).getCreatedFromResId();
    }
}

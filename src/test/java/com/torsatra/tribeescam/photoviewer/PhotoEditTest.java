/*
 * Runs the photo editor from the viewer's adjust button and hands each of its results back to the
 * viewer. The edit helper starts the editor from the intent the viewer launched, taps one editor
 * button, waits until the editor finishes and delivers its result code and data back with
 * receiveResult. Saving or sharing must add a new file to the same album and show it in the
 * viewer, while keeping the original returns no data and adds no row. The second test checks that
 * a viewer opened on a single path can still start the editor.
 */
package com.torsatra.tribeescam.photoviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.photoeditor.PhotoEditorActivity;
import com.torsatra.tribeescam.activities.photoviewer.PhotoPagerAdapter;
import com.torsatra.tribeescam.activities.photoviewer.PhotoViewerActivity;
import com.torsatra.tribeescam.main.MainScreens;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The editor's three results (save the edited copy, keep the original, save the shared copy). */
public class PhotoEditTest extends PhotoViewerTestBase {

    @Test
    public void editSavesTheCroppedCopyKeepsTheOriginalOrSavesTheSharedCopy() throws Exception {
        TBFile photo = photo("dinner", food);
        PhotoViewerActivity viewer = fromMedia(photo);

        // Saving the crop returns RESULT_OK with the output path, and that file must be non-empty.
        File edited = edit(viewer, R.id.btn_crop_save, Activity.RESULT_OK);
        assertTrue(edited.length() > 0);
        // The edited copy is added beside the original, so the album now holds two files, and the
        // viewer shows the copy at position 1 of 2.
        assertShownAndFiled(viewer, food, edited, "1/2");
        // The shown copy is the one the viewer's buttons act on.
        click(viewer, R.id.layout_like_button);
        // The like lands on the edited copy's row, found by its path, and not on the original's.
        assertEquals(1, AccountScreens.dbLong("SELECT isLiked FROM tbFiles WHERE filePath = '" + edited.getPath() + "'"));

        // Keeping the original saves nothing new.
        assertNull(edit(viewer, R.id.btn_editor_original, 101));
        // Still two rows: the original and the first edited copy.
        assertEquals(2, AccountScreens.dbLong("SELECT count(*) FROM tbFiles"));

        Thread.sleep(1000); // the editor names its output by the second
        File shared = edit(viewer, R.id.btn_editor_share, 102);
        // The shared copy is a third file in the album and becomes the shown one, 1/3.
        assertShownAndFiled(viewer, food, shared, "1/3");
    }

    @Test
    public void editOpensFromAViewerShowingOnePath() throws Exception {
        TBFile photo = photo("dinner", food);
        // view_mode 0 with only a file path: no album or media list backs this viewer.
        Intent single = new Intent(RuntimeEnvironment.getApplication(), PhotoViewerActivity.class)
                .putExtra("view_mode", 0).putExtra("single_view_filepath", photo.filePath);
        PhotoViewerActivity viewer = MainScreens.start(single, PhotoViewerActivity.class).get();
        click(viewer, R.id.layout_adjust_button);
        Intent start = shadowOf(viewer).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), start.getComponent().getClassName());
    }

    /** Taps the viewer's adjust button, then the editor's button; hands the editor's result back. */
    private static File edit(PhotoViewerActivity viewer, int button, int expectedResult) throws Exception {
        click(viewer, R.id.layout_adjust_button);
        Intent start = shadowOf(viewer).getNextStartedActivity();
        PhotoEditorActivity editor = MainScreens.start(start, PhotoEditorActivity.class).get();
        editor.findViewById(button).performClick();
        // Waits until the editor is finishing, so its result code and data are final before they
        // are read.
        MainScreens.untilFinishing(editor);
        assertEquals(expectedResult, shadowOf(editor).getResultCode());
        Intent data = shadowOf(editor).getResultIntent();
        // The result is delivered against the same intent the viewer started, so the viewer
        // matches it to its own request.
        shadowOf(viewer).receiveResult(start, shadowOf(editor).getResultCode(), data);
        AppStart.idle();
        // No data means the editor produced no file.
        return data == null ? null : new File(data.getStringExtra("folderCroppedImagePath"));
    }

    private static void assertShownAndFiled(PhotoViewerActivity viewer, TBFolder album, File file, String counter) {
        // Exactly one entry in the album has the file's path, so the copy was filed once.
        assertEquals(1, AccountScreens.repository().getFilesInFolder(album.getItemId(), -1).blockingFirst().stream()
                .filter(f -> f.filePath.equals(file.getPath())).count());
        ViewPager pager = viewer.findViewById(R.id.photo_pager);
        // The pager's current page must hold this file, and the counter must match the expected
        // position and count.
        assertEquals(file.getPath(), ((PhotoPagerAdapter) pager.getAdapter()).getFile(pager.getCurrentItem()).filePath);
        assertEquals(counter, counter(viewer));
    }
}

/*
 * Checks how the photo viewer keeps its list of files in step with deletes, and which files each
 * way of opening it loads. The delete test removes files one at a time and checks the counter, the
 * shown file and the database after each step. It also checks the result the viewer returns on
 * back: the last shown id and the deleted ids in order. The second test opens the viewer each way
 * the app does and compares the sorted file names its pager holds.
 */
package com.torsatra.tribeescam.photoviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v4.view.ViewPager;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.photoviewer.PhotoPagerAdapter;
import com.torsatra.tribeescam.activities.photoviewer.PhotoViewerActivity;
import com.torsatra.tribeescam.main.MainScreens;
import com.torsatra.tribeescam.room.models.TBFile;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** The rules the photo viewer rests on. */
public class PhotoViewerRulesTest extends PhotoViewerTestBase {

    @Test
    public void eachDeleteDropsTheShownFileAndTheLastOneClosesTheViewer() throws Exception {
        TBFile a = photo("a", food);
        TBFile b = photo("b", food);
        TBFile c = photo("c", food);
        // Opened on c, the newest, which the album lists first, so it sits at page 1 of 3.
        PhotoViewerActivity viewer = fromAlbum(food, c);
        ViewPager pager = viewer.findViewById(R.id.photo_pager);
        PhotoPagerAdapter pages = (PhotoPagerAdapter) pager.getAdapter();
        assertEquals("1/3", counter(viewer)); // the album lists its newest file first
        // Deleting the shown file moves the pager to the next one: after c goes, b is shown at
        // 1/2.
        delete(viewer);
        assertEquals("1/2", counter(viewer));
        assertEquals(b.filePath, pages.getFile(pager.getCurrentItem()).filePath);
        delete(viewer);
        assertEquals("1/1", counter(viewer));
        assertEquals(a.filePath, pages.getFile(pager.getCurrentItem()).filePath);
        // Only a is still in the album.
        assertEquals("[" + a.filePath + "]", AccountScreens.repository().getFilesInFolder(food.getItemId(), -1)
                .blockingFirst().stream().map(f -> f.filePath).collect(Collectors.toList()).toString());

        click(viewer, R.id.layout_back_button);
        Intent result = shadowOf(viewer).getResultIntent();
        // Back returns the last shown file (a) and the ids deleted in this session, in deletion
        // order: c, then b.
        assertEquals(a.getItemId(), result.getLongExtra("returnDataLastMediaId", -1));
        assertArrayEquals(new long[] {c.getItemId(), b.getItemId()}, result.getLongArrayExtra("returnDataDeleteMediaIds"));

        viewer = fromAlbum(food, a);
        // Deleting the only file empties the table and finishes the viewer, since nothing is left
        // to show.
        delete(viewer);
        assertEquals(0, AccountScreens.dbLong("SELECT count(*) FROM tbFiles"));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void eachViewModeLoadsItsSetOfFiles() throws Exception {
        TBFile a = photo("a", food);
        TBFile b = photo("b", food);
        TBFile c = photo("c", MainScreens.folder("Family"));
        // An album opening loads only that album's files, so c in Family is left out.
        assertEquals("[a, b]", shown(fromAlbum(food, a)));       // an album
        // The Media opening loads pictures from every album.
        assertEquals("[a, b, c]", shown(fromMedia(c)));          // Media › Pictures
        TBFile d = photo("d", MainScreens.folder("Shop"));
        // The shop opening shows just the one file.
        assertEquals("[d]", shown(fromShopAlbum(d)));            // one file
        Intent single = new Intent(RuntimeEnvironment.getApplication(), PhotoViewerActivity.class)
                .putExtra("view_mode", 0).putExtra("single_view_filepath", c.filePath);
        assertEquals("[c]", shown(MainScreens.start(single, PhotoViewerActivity.class).get())); // a path alone
    }

    /**
     * Strips ".jpg" and sorts the names, so the check does not depend on the order the pager holds
     * them in.
     */
    private static String shown(PhotoViewerActivity viewer) {
        PhotoPagerAdapter pages = (PhotoPagerAdapter) ((ViewPager) viewer.findViewById(R.id.photo_pager)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < pages.getCount(); i++) {
            names.add(new File(pages.getFile(i).filePath).getName().replace(".jpg", ""));
        }
        Collections.sort(names);
        return names.toString();
    }
}

package com.torsatra.tribeescam.photoviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.photoviewer.PhotoPagerAdapter;
import com.torsatra.tribeescam.activities.photoviewer.PhotoViewerActivity;
import com.torsatra.tribeescam.fragments.DeleteConfirmDialogFragment;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** Issue 10: the rules the viewer's jobs rest on. */
public class PhotoViewerRulesTest extends AppTest {

    @Test
    public void eachDeleteDropsTheShownFileAndTheLastOneClosesTheViewer() throws Exception {
        Viewer.signIn();
        TBFolder food = Viewer.album("Food");
        TBFile a = Viewer.photo("a", food);
        TBFile b = Viewer.photo("b", food);
        TBFile c = Viewer.photo("c", food);
        PhotoViewerActivity viewer = Viewer.fromAlbum(food, c);
        ViewPager pager = viewer.findViewById(R.id.photo_pager);
        PhotoPagerAdapter pages = (PhotoPagerAdapter) pager.getAdapter();
        assertEquals("1/3", Viewer.counter(viewer)); // the album lists its newest file first
        delete(viewer);
        assertEquals("1/2", Viewer.counter(viewer));
        assertEquals(b.filePath, pages.getFile(pager.getCurrentItem()).filePath);
        delete(viewer);
        assertEquals("1/1", Viewer.counter(viewer));
        assertEquals(a.filePath, pages.getFile(pager.getCurrentItem()).filePath);
        assertEquals("[" + a.filePath + "]", AccountScreens.repository().getFilesInFolder(food.getItemId(), -1)
                .blockingFirst().stream().map(f -> f.filePath).collect(Collectors.toList()).toString());

        Viewer.click(viewer, R.id.layout_back_button);
        Intent result = shadowOf(viewer).getResultIntent();
        assertEquals(a.getItemId(), result.getLongExtra("returnDataLastMediaId", -1));
        assertArrayEquals(new long[] {c.getItemId(), b.getItemId()}, result.getLongArrayExtra("returnDataDeleteMediaIds"));

        viewer = Viewer.fromAlbum(food, a);
        delete(viewer);
        assertEquals(0, AccountScreens.dbLong("SELECT count(*) FROM tbFiles"));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void eachViewModeLoadsItsSetOfFiles() throws Exception {
        Viewer.signIn();
        TBFolder food = Viewer.album("Food");
        TBFile a = Viewer.photo("a", food);
        TBFile b = Viewer.photo("b", food);
        TBFile c = Viewer.photo("c", Viewer.album("Family"));
        assertEquals("[a, b]", shown(Viewer.fromAlbum(food, a)));       // an album
        assertEquals("[a, b, c]", shown(Viewer.fromMedia(c)));          // Media › Pictures
        assertEquals("[b]", shown(Viewer.asInTheShopAlbum(food, b)));   // one file
        Intent single = new Intent(RuntimeEnvironment.getApplication(), PhotoViewerActivity.class)
                .putExtra("view_mode", 0).putExtra("single_view_filepath", c.filePath);
        PhotoViewerActivity viewer = Robolectric.buildActivity(PhotoViewerActivity.class, single).setup().get();
        AppStart.idle();
        assertEquals("[c]", shown(viewer));                                                 // a path alone
    }

    private static String shown(PhotoViewerActivity viewer) {
        PhotoPagerAdapter pages = (PhotoPagerAdapter) ((ViewPager) viewer.findViewById(R.id.photo_pager)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < pages.getCount(); i++) {
            names.add(new File(pages.getFile(i).filePath).getName().replace(".jpg", ""));
        }
        Collections.sort(names);
        return names.toString();
    }

    private static void delete(PhotoViewerActivity viewer) {
        Viewer.click(viewer, R.id.layout_delete_button);
        for (Fragment fragment : viewer.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeleteConfirmDialogFragment && fragment.isAdded()) {
                ((DeleteConfirmDialogFragment) fragment).getDialog().findViewById(R.id.tv_file_delete_confirm).performClick();
            }
        }
        AppStart.idle();
    }
}

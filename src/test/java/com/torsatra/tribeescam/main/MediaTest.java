/*
 * Checks Media › Pictures and Favourites using files created through the repository after the main
 * screen is open. Each file's cell is found by its tag, which holds the file's item id. The grid's
 * view-mode toggle is checked by cell width before the tap that opens the photo viewer.
 */
package com.torsatra.tribeescam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.photoviewer.PhotoViewerActivity;
import com.torsatra.tribeescam.room.models.TBFile;

import org.junit.Test;


/** Media › Pictures and Favourites show the user's files and open the photo viewer on the one tapped. */
public class MediaTest extends AppTest {

    @Test
    public void picturesAndFavouritesOpenThePhotoViewerOnTheTappedFile() throws Exception {
        MainScreens s = MainScreens.open();
        TBFile first = photo("first.jpg");
        TBFile liked = photo("liked.jpg");
        // Only liked is marked and saved through updateFile, so Favourites holds that file alone.
        liked.isLiked = true;
        AccountScreens.repository().updateFile(liked).blockingFirst();

        s.tap(R.id.layout_bottom_navi_media);
        RecyclerView grid = s.activity.findViewById(R.id.recycler_pictures);
        assertEquals(3, grid.getAdapter().getItemCount()); // the header row and two files
        // Child 1 is the first file cell, after the header row.
        int cellWidth = grid.getChildAt(1).getWidth();
        assertTrue(cellWidth < grid.getWidth());
        // The first tap must make a cell as wide as the grid, and the second must bring back the
        // original width.
        s.tap(grid.findViewById(R.id.btn_view_mode));
        assertEquals(grid.getWidth(), grid.getChildAt(1).getWidth());
        s.tap(grid.findViewById(R.id.btn_view_mode));
        assertEquals(cellWidth, grid.getChildAt(1).getWidth());
        assertOpens(s, grid, first);

        s.tab("Favourites");
        RecyclerView favourites = s.activity.findViewById(R.id.recycler_favourites);
        // Two items here means the header row and the one liked file.
        assertEquals(2, favourites.getAdapter().getItemCount());
        assertOpens(s, favourites, liked);
    }

    /** Taps the file's cell: the photo viewer starts on that file of all files (mode 2). */
    private static void assertOpens(MainScreens s, RecyclerView grid, TBFile file) {
        View cell = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The tag is compared as a Long. The loop keeps the last match, and if nothing
            // matches, cell stays null and the tap below fails.
            if (Long.valueOf(file.getItemId()).equals(grid.getChildAt(i).getTag())) cell = grid.getChildAt(i);
        }
        s.tap(cell);
        Intent viewer = s.nextStarted();
        assertEquals(PhotoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("view_mode", -1));
        assertEquals(file.getItemId(), viewer.getLongExtra("selectedTBFile", -1));
    }

    /** A picture filed into the selected album, as the camera hub files the ones it takes. */
    static TBFile photo(String name) throws Exception {
        // The selected album is read at each call, so the file goes wherever the repository's
        // selection points at that moment.
        return MainScreens.file(name, AccountScreens.repository().getSelectedFolderId());
    }
}

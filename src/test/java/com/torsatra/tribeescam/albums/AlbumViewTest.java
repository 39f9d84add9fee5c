/*
 * Fills Family with two pictures and a video and gives it a Trips sub-album holding one picture
 * and one video. The test then checks what Family's viewer shows: title, photo and video counts,
 * toolbar background, favourite action, the files grid with its view-mode switch, and the
 * sub-albums list. Tapping Trips starts another viewer for result, which is launched by hand from
 * that intent and shows its own counts. Pressing back then finishes it.
 */
package com.torsatra.tribeescam.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.albumviewer.AlbumViewerActivity;

import org.junit.Test;

import java.util.Arrays;

/** An album from the Albums tab shows its cover, title, counts, files and sub-albums; a sub-album opens in its own viewer. */
public class AlbumViewTest extends AlbumsTestBase {

    @Test
    public void albumShowsItsFilesAndSubAlbumsAndOpensASubAlbum() throws Exception {
        signInToAlbums();
        addFile("Family", "a.jpg");
        addFile("Family", "b.png");
        addFile("Family", "c.mp4");
        // Creates Trips under Family's id; blockingFirst waits for the insert, so the following
        // addFile calls can find Trips.
        AccountScreens.repository().createFolder(folderId("Family"), "Trips", 1000L, false).blockingFirst();
        addFile("Trips", "d.jpg");
        addFile("Trips", "e.mp4");

        AlbumViewerActivity album = screens.album("Family").get();
        assertEquals("Family", album.getSupportActionBar().getTitle());
        // a.jpg and b.png count as photos and c.mp4 as a video.
        assertEquals("2", ((TextView) album.findViewById(R.id.tv_photos_count)).getText().toString());
        assertEquals("1", ((TextView) album.findViewById(R.id.tv_videos_count)).getText().toString());
        assertNotNull(((ImageView) album.findViewById(R.id.ivToolbarBackground)).getDrawable());
        assertTrue(menuItem(album, R.id.action_favourite).isVisible());

        // The files page: a header and the three files; its view button turns the grid into a list.
        RecyclerView grid = album.findViewById(R.id.recycler_gallery);
        // Four items: the header plus the three files.
        assertEquals(4, grid.getAdapter().getItemCount());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        // In grid mode a file takes one span.
        assertEquals(1, spans.getSpanSize(1));
        grid.getChildAt(0).findViewById(R.id.btn_view_mode).performClick();
        // After the view button, a file spans the whole column count, so the grid behaves as a
        // list.
        assertEquals(((GridLayoutManager) grid.getLayoutManager()).getSpanCount(), spans.getSpanSize(1));

        // The sub-albums page: Trips with its own count of files; tapped, it opens in its own viewer.
        RecyclerView subAlbums = album.findViewById(R.id.recycler_child_albums);
        // The row shows the sub-album's name and its own two files, not Family's.
        assertEquals(Arrays.asList("Trips 2"), rows(subAlbums));
        subAlbums.getChildAt(0).findViewById(R.id.folder_item_layout).performClick();
        Intent opened = shadowOf(album).getNextStartedActivityForResult().intent;
        AlbumViewerActivity trips = start(opened, AlbumViewerActivity.class).get();
        assertEquals("Trips", trips.getSupportActionBar().getTitle());
        assertEquals("1", ((TextView) trips.findViewById(R.id.tv_photos_count)).getText().toString());
        trips.onBackPressed();
        // Back finishes the sub-album viewer rather than returning inside it.
        assertTrue(trips.isFinishing());
    }
}

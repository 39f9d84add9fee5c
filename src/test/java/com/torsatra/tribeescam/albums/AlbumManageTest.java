/*
 * Toggles an album's favourite flag from its viewer menu and checks both the menu icon and the
 * Albums tab's dock, whose item count goes from 6 to 5 and back. After each toggle the main
 * activity is paused and resumed and idle runs before the dock is counted. The album is then moved
 * under Family with the move sheet. Reopened from Family's sub-albums, it is moved back to the top
 * level. Parents are checked through repository.getChildFolders, queried with the moved album's
 * id.
 */
package com.torsatra.tribeescam.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.albumviewer.AlbumViewerActivity;

import org.junit.Test;


/**
 * Unfavourite and favourite an album (the dock follows), move it under another album and back to the top level;
 * deleting one is in AlbumDeleteOptionsTest.
 */
public class AlbumManageTest extends AlbumsTestBase {

    @Test
    public void favouriteAndMove() throws Exception {
        signInToAlbums();
        assertTrue(rows(dock()).contains("Friends"));
        assertEquals(6, dock().getAdapter().getItemCount());
        AlbumViewerActivity friends = screens.album("Friends").get();
        // The icon's resource id shows the state: filled red while the album is a favourite, white
        // border otherwise.
        assertEquals(R.drawable.favourite_fill_red, iconOf(friends));
        tapMenu(friends, R.id.action_favourite);
        assertEquals(R.drawable.favourite_border_white, iconOf(friends));
        screens.controller.pause().resume();
        AppStart.idle();
        assertEquals(5, dock().getAdapter().getItemCount());
        tapMenu(friends, R.id.action_favourite);
        assertEquals(R.drawable.favourite_fill_red, iconOf(friends));
        screens.controller.pause().resume();
        AppStart.idle();
        assertEquals(6, dock().getAdapter().getItemCount());

        // Move it under Family ...
        tapMenu(friends, R.id.action_move_album);
        RecyclerView parents = sheetList(friends, R.id.recycler_album_list);
        parents.getChildAt(rows(parents).indexOf("Family")).performClick();
        AppStart.idle();
        // As in AlbumCreateTest, querying with the moved album's id returns its new parent first.
        assertEquals("Family", AccountScreens.repository().getChildFolders(folderId("Friends")).get(0).name);
        // The move's loading spinner is hidden again once idle has run.
        assertEquals(View.GONE, friends.findViewById(R.id.progress_loading).getVisibility());

        // ... and, opened from Family's sub-albums, back to the top level.
        AlbumViewerActivity family = screens.album("Family").get();
        ((RecyclerView) family.findViewById(R.id.recycler_child_albums)).getChildAt(0)
                .findViewById(R.id.folder_item_layout).performClick();
        // The tapped sub-album starts a viewer for result; starting it from that intent gives a
        // fresh Friends viewer for the second move.
        friends = start(shadowOf(family).getNextStartedActivityForResult().intent, AlbumViewerActivity.class).get();
        tapMenu(friends, R.id.action_move_album);
        parents = sheetList(friends, R.id.recycler_album_list);
        parents.getChildAt(rows(parents).indexOf("Top level")).performClick();
        AppStart.idle();
        // "Top level" leaves the album without a parent, so the lookup comes back empty.
        assertTrue(AccountScreens.repository().getChildFolders(folderId("Friends")).isEmpty());
    }

    /** The dock strip of the Albums tab: the favourite albums. */
    RecyclerView dock() {
        return main.findViewById(R.id.recycler_album_dock);
    }

    static int iconOf(AlbumViewerActivity album) {
        // getCreatedFromResId gives the drawable resource the icon was made from, so the checks
        // compare resource ids, not images.
        return shadowOf(menuItem(album, R.id.action_favourite).getIcon()).getCreatedFromResId();
    }
}

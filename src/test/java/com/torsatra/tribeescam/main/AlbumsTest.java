/*
 * Robolectric UI tests of the albums screen: the All page, the Dock page and the dock strip.
 * MainScreens opens the main activity and offers tap, tab, settle, nextStarted and again (a fresh
 * screen after the old one finished). The helpers find rows by the name text they show and read
 * drawables through Robolectric shadows. row() only sees rows the list has laid out as children,
 * which is why the screen size is fixed by @Config.
 */
package com.torsatra.tribeescam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsatra.tribeescam.AccountScreens;
import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.albumviewer.AlbumViewerActivity;
import com.torsatra.tribeescam.injection.RepositoryImpl;
import com.torsatra.tribeescam.room.models.TBFolder;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Albums › All and Albums › Dock; the favourite switch on both pages; the dock order. */
@Config(qualifiers = "w360dp-h1000dp")
public class AlbumsTest extends AppTest {

    @Test
    public void allShowsCountsAndChildAlbumsAndOpensAnAlbumInTheViewer() throws Exception {
        MainScreens first = MainScreens.open();
        MediaTest.photo("moment.jpg");
        RepositoryImpl repository = AccountScreens.repository();
        TBFolder family = MainScreens.folder("Family");
        // Adds Kids under Family with the first folder template. It is created through the
        // repository, so the open screen does not show it until it is rebuilt.
        TBFolder kids = repository.createFolder(family.getItemId(), "Kids",
                repository.getFolderTemplates().get(0).id, false).blockingFirst();
        // The screen is finished and opened again so that its lists are built with the new photo
        // and Kids.
        first.activity.finish();

        MainScreens s = first.again();
        RecyclerView all = s.activity.findViewById(R.id.recycler_all_albums_list);
        // The photo taken above is counted in Moments, so its counter reads 1.
        assertEquals("1", text(row(all, "Moments"), R.id.tv_info_counter));
        // Tapping the expansion layout shows Family's child albums in their own
        // recycler_child_album list.
        s.tap(row(all, "Family").findViewById(R.id.folder_expansionLayout));
        RecyclerView children = row(all, "Family").findViewById(R.id.recycler_child_album);
        // A child album opens the viewer with enter mode 1 and its parent's id. A root album such
        // as Food opens with enter mode 0 and parent id -4.
        assertOpens(s, row(children, "Kids").findViewById(R.id.folder_item_layout), 1, family.getItemId(), kids.getItemId());
        assertOpens(s, row(all, "Food").findViewById(R.id.folder_item_layout), 0, -4, MainScreens.folder("Food").getItemId());
    }

    @Test
    public void theFavouriteSwitchShowsOnBothPages() throws Exception {
        MainScreens s = MainScreens.open();
        RecyclerView all = s.activity.findViewById(R.id.recycler_all_albums_list);
        // Family starts in the dock. Its switch takes it out, and its icon turns to
        // album_dock_off.
        s.tap(row(all, "Family").findViewById(R.id.layout_dock_switch));
        assertEquals(R.drawable.album_dock_off, dockIcon(row(all, "Family")));
        assertDocked(s, "Weddings", "Selfies", "Friends", "Food", "Moments");

        s.tab("Dock");
        RecyclerView docked = s.activity.findViewById(R.id.recycler_favorite_albums_list);
        s.tap(row(docked, "Food").findViewById(R.id.layout_dock_switch));
        assertDocked(s, "Weddings", "Selfies", "Friends", "Moments");
        // A change made on the Dock page also shows on the All page's row for the same album.
        assertEquals(R.drawable.album_dock_off, dockIcon(row(all, "Food")));

        // tab returns the same MainScreens, so the tap can be chained onto it.
        s.tab("All").tap(row(all, "Family").findViewById(R.id.layout_dock_switch));
        assertEquals(R.drawable.album_dock_on, dockIcon(row(all, "Family")));
        // Docking Family again puts it at the front rather than back in its old place.
        assertDocked(s, "Family", "Weddings", "Selfies", "Friends", "Moments"); // a new favourite goes first
    }

    @Test
    public void aDragInTheDockReordersItTheOrderIsKeptAndAnAlbumOpens() throws Exception {
        MainScreens s = MainScreens.open();
        s.tab("Dock");
        RecyclerView dock = s.activity.findViewById(R.id.recycler_album_dock);
        // Dropping Family just past Food puts it right after Food in the dock.
        drag(dock, row(dock, "Family"), row(dock, "Food"));
        assertDocked(s, "Weddings", "Selfies", "Friends", "Food", "Family", "Moments");
        RecyclerView docked = s.activity.findViewById(R.id.recycler_favorite_albums_list);
        // Tapping an album's image in the favourites list opens the viewer the same way a root row
        // does: enter mode 0 and parent -4.
        assertOpens(s, row(docked, "Friends").findViewById(R.id.folder_imgView), 0, -4, MainScreens.folder("Friends").getItemId());
        // The tapped album is marked as selected.
        assertEquals(View.VISIBLE, row(docked, "Friends").findViewById(R.id.ivOverlayInternal).getVisibility());

        s.activity.finish();
        // The reopened screen shows the dragged order, so the new order was stored and not only
        // kept in the adapter.
        assertDocked(s.again(), "Weddings", "Selfies", "Friends", "Food", "Family", "Moments");
    }

    /**
     * Taps a view and checks that exactly one activity was started: the album viewer, with these
     * extras. The defaults -1 and 0 make a missing extra fail the check. The final assertNull
     * catches a second start caused by the same tap.
     */
    private static void assertOpens(MainScreens s, View tapped, int enterMode, long parentId, long folderId) {
        s.tap(tapped);
        Intent viewer = s.nextStarted();
        assertEquals(AlbumViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(enterMode, viewer.getIntExtra("EnterMode", -1));
        assertEquals(parentId, viewer.getLongExtra("ParentFolderId", 0));
        assertEquals(folderId, viewer.getLongExtra("FolderId", 0));
        assertNull(s.nextStarted());
    }

    /** The dock list and the dock strip both show these albums in this order. */
    private static void assertDocked(MainScreens s, String... names) {
        // Both lists are checked, so the Dock page list and the dock strip must agree on members
        // and order.
        for (int id : new int[]{R.id.recycler_favorite_albums_list, R.id.recycler_album_dock}) {
            RecyclerView list = s.activity.findViewById(id);
            List<String> shown = new ArrayList<>();
            for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
                // findViewHolderForAdapterPosition only returns rows that are laid out, so each
                // position is scrolled to and settled before it is read.
                list.scrollToPosition(position);
                s.settle();
                shown.add(name(list.findViewHolderForAdapterPosition(position).itemView));
            }
            assertEquals(Arrays.asList(names), shown);
        }
    }

    /** Long-presses the row and drags it just past the other one. */
    private static void drag(RecyclerView list, View from, View to) {
        // The touch stays on the row's vertical centre and only x moves, as in a horizontal strip.
        float y = from.getTop() + from.getHeight() / 2f;
        float x0 = from.getLeft() + from.getWidth() / 2f;
        // The end point lies 20 px beyond the target's centre, in the direction of the drag. With
        // from.left 0, to.left 300 and width 100, x0 is 50 and x1 is 350 + 20 = 370. With the
        // target on the left the 20 px are subtracted instead.
        float x1 = to.getLeft() + to.getWidth() / 2f + Math.signum(to.getLeft() - from.getLeft()) * 20;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y, 0));
        // Holding the press for 1.5 s of looper time passes the long-press timeout, so the drag
        // can start before any move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Ten moves of a tenth of the way each, with 20 ms of looper time between them, walk the
        // row across as a finger would.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * step / 10, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y, 0));
        // The second after the release lets posted work and animations finish, so the new order is
        // in place before it is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Only laid-out children are searched. A row that is scrolled away or missing throws
     * AssertionError with its name.
     */
    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(name(list.getChildAt(i)))) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    private static String name(View row) {
        // Album rows show their name in folder_nameTextView. Rows without it are read from
        // tag_item_textView, and a row with neither gives null.
        TextView name = row.findViewById(R.id.folder_nameTextView);
        if (name == null) name = row.findViewById(R.id.tag_item_textView);
        return name == null ? null : name.getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int dockIcon(View row) {
        // The result is the resource id the switch's drawable was created from, so it can be
        // compared with R.drawable.album_dock_on or album_dock_off.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_dock_switch)).getDrawable()).getCreatedFromResId();
    }
}

/*
 * Walks the main screen's bottom bar and the pages behind each tab, checking what each page sets
 * in the shared chrome: title, active bar icon, floating camera button, toolbar up icon and bar
 * shadow. assertTab holds the checks every tab shares. upShown reads the action bar's display
 * flags, and upIcon reads the toolbar's navigation icon by resource id. The first test ends with
 * the camera button and back, which both leave this screen for the camera hub.
 */
package com.torsatra.tribeescam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.camera.CameraActivity;
import com.torsatra.tribeescam.activities.editalbum.EditAlbumActivity;
import com.torsatra.tribeescam.activities.main.AlbumsAllFragment;
import com.torsatra.tribeescam.activities.main.AlbumsDockFragment;
import com.torsatra.tribeescam.activities.main.ConnectChatFragment;
import com.torsatra.tribeescam.activities.main.ConnectFriendsFragment;
import com.torsatra.tribeescam.activities.main.ConnectRequestsFragment;
import com.torsatra.tribeescam.activities.main.DiscoverShopFragment;
import com.torsatra.tribeescam.activities.main.MediaPicturesFragment;
import com.torsatra.tribeescam.activities.main.ProfileFragment;
import com.torsatra.tribeescam.shop.ShopScreens;

import org.junit.Rule;
import org.junit.Test;

/** The bottom bar, the pages of each tab, the camera button, back and up. */
public class MainShellTest extends AppTest {

    @Rule
    public final ShopScreens.Server api = new ShopScreens.Server();

    @Test
    public void eachBarButtonShowsItsPageTitleAndCameraButton() throws Exception {
        // Port 0 lets the server pick any free port; the server only needs to answer, not to be at
        // a fixed address.
        api.start(0); // the Discover tab's Projects page asks the API server
        MainScreens s = MainScreens.open();
        assertTab(s, AlbumsAllFragment.class, "Albums", R.id.iv_bottom_navi_albums, R.drawable.menu_albums_active, true);
        assertEquals(R.drawable.new_album_blue, upIcon(s));
        assertFalse(s.shown(R.id.progress_loading)); // shown while the albums load

        s.tap(R.id.layout_bottom_navi_discover);
        assertTab(s, DiscoverShopFragment.class, "Discover", R.id.iv_bottom_navi_discover, R.drawable.menu_discover_active, false);
        assertFalse(upShown(s));
        // Leaving Albums switches its bar icon to the inactive drawable.
        assertEquals(R.drawable.menu_albums_inactive, s.imageRes(R.id.iv_bottom_navi_albums));

        s.tap(R.id.layout_bottom_navi_media);
        assertTab(s, MediaPicturesFragment.class, "Media", R.id.iv_bottom_navi_media, R.drawable.menu_media_active, true);
        assertFalse(upShown(s));

        s.tap(R.id.layout_bottom_navi_connect);
        assertTab(s, ConnectChatFragment.class, "Connect", R.id.iv_bottom_navi_connect, R.drawable.menu_connect_active, true);
        assertEquals(R.drawable.friend_add_blue, upIcon(s));

        s.tap(R.id.layout_bottom_navi_profile);
        // The profile tab is checked directly instead of with assertTab, since its content is not
        // read through page(0).
        assertTrue(s.content() instanceof ProfileFragment);
        assertEquals("Account", s.title());
        assertEquals(R.drawable.menu_account_default_active, s.imageRes(R.id.iv_bottom_navi_profile));
        assertFalse(s.shown(R.id.btn_camera_floating));
        assertFalse(upShown(s));

        // The camera button and back both return to the camera hub, which is reused, and close this screen.
        s.tap(R.id.layout_bottom_navi_albums).tap(R.id.btn_camera_floating);
        Intent camera = s.nextStarted();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The flags are compared whole, so any further flag on the camera intent fails the test;
        // CLEAR_TOP with SINGLE_TOP reuses the hub already on the stack.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, camera.getFlags());
        assertTrue(s.activity.isFinishing());
        // The first screen is already finishing, so back is tried on a fresh one built from the
        // same intent.
        MainScreens again = s.again();
        again.activity.onBackPressed();
        assertEquals(CameraActivity.class.getName(), again.nextStarted().getComponent().getClassName());
    }

    @Test
    public void eachPageSetsTheBarItsTabAsks() throws Exception {
        MainScreens s = MainScreens.open();
        // Albums: up opens a new album on both pages; the dock hides the bar's shadow and lifts the camera button.
        int normal = margin(s);
        s.tab("Dock");
        assertTrue(s.page(1) instanceof AlbumsDockFragment && s.page(1).isResumed() && s.page(1).getView().isShown());
        assertFalse(s.shown(R.id.view_bottom_nav_shadow));
        assertEquals(s.activity.getResources().getDimensionPixelOffset(R.dimen.dock_floating_button_bottom_margin), margin(s));
        // Clicking android.R.id.home acts as pressing the up button.
        shadowOf(s.activity).clickMenuItem(android.R.id.home);
        assertEquals(EditAlbumActivity.class.getName(), s.nextStarted().getComponent().getClassName());
        s.tab("All");
        assertTrue(s.shown(R.id.view_bottom_nav_shadow));
        assertEquals(normal, margin(s));

        // Connect: its three pages show, each with the add-friend up button, which opens nothing.
        s.tap(R.id.layout_bottom_navi_connect);
        Class<?>[] pages = {ConnectChatFragment.class, ConnectFriendsFragment.class, ConnectRequestsFragment.class};
        String[] titles = {"Chat", "Friends", "Requests"};
        // Going from the last page back to the first makes every tab tap a real switch, since Chat
        // is already shown when Connect opens.
        for (int i = 2; i >= 0; i--) {
            s.tab(titles[i]);
            Fragment page = s.page(i);
            assertTrue(pages[i].isInstance(page) && page.getView().isShown());
            assertEquals(R.drawable.friend_add_blue, upIcon(s));
            shadowOf(s.activity).clickMenuItem(android.R.id.home);
            // Null means the up click started no activity.
            assertNull(s.nextStarted());
        }
    }

    private static void assertTab(MainScreens s, Class<?> firstPage, String title, int iconId, int activeIcon,
                                  boolean cameraButton) {
        // Only page 0 is checked, the page each tab shows first.
        assertTrue(firstPage.isInstance(s.page(0)) && s.page(0).getView().isShown());
        assertEquals(title, s.title());
        assertEquals(activeIcon, s.imageRes(iconId));
        assertEquals(cameraButton, s.shown(R.id.btn_camera_floating));
    }

    private static boolean upShown(MainScreens s) {
        // The up arrow counts as shown only when DISPLAY_HOME_AS_UP is set in the options mask.
        return (s.activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    private static int upIcon(MainScreens s) {
        // Requiring the up button first keeps an icon left on a hidden button from passing.
        assertTrue(upShown(s));
        Toolbar toolbar = s.activity.findViewById(R.id.toolbar);
        return shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId();
    }

    private static int margin(MainScreens s) {
        // Only the bottom margin is compared; the dock page lifts the camera button by changing
        // it.
        return ((ViewGroup.MarginLayoutParams) s.activity.findViewById(R.id.btn_camera_floating).getLayoutParams())
                .bottomMargin;
    }
}

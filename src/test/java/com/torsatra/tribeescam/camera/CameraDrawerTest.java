/*
 * Checks that the camera screen's drawer settings take effect and survive a reopen. One test reads
 * each toggle's shown value, flips all five through the drawer, and picks the second picture size.
 * It then destroys the screen and builds a new one from the same intent, and checks that the
 * values, shutter sound, guide lines and picture size all come back.
 */
package com.torsatra.tribeescam.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.HostCamera;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.camera.CameraActivity;
import com.torsatra.tribeescam.activities.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** The settings drawer; each item changes its setting, and the hub reads it back when it opens again. */
public class CameraDrawerTest extends HubTest {

    /**
     * The five toggle items, in the order values() reports them and the expected lists are
     * written.
     */
    private static final int[] TOGGLES = {R.string.camera_menu_multi_shutter, R.string.camera_menu_shutter_sound,
            R.string.camera_menu_location_tag, R.string.camera_menu_guide_lines, R.string.camera_menu_volume_keys};

    @Test
    public void drawerItemsChangeTheirSettingsAndTheHubKeepsThem() throws Exception {
        ActivityController<CameraActivity> first = openHub();
        CameraActivity hub = first.get();
        // The starting values follow TOGGLES order; the volume keys start on "Zoom", and one tap
        // switches them to "Take photos".
        assertEquals(Arrays.asList("Off", "On", "Off", "Off", "Zoom"), values(hub));
        assertTrue(HostCamera.last().isShutterSoundEnabled());

        for (int item : TOGGLES) drawer(hub, item);
        assertEquals(Arrays.asList("On", "Off", "On", "On", "Take photos"), values(hub));
        assertFalse(HostCamera.last().isShutterSoundEnabled());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.cameraOverlay_guideLines).getVisibility());

        // Picture size: the camera's sizes are listed; the chosen one is applied to the reopened camera.
        drawer(hub, R.string.camera_menu_picture_size);
        // choose(1) picks the second listed size, 1920x1080, which then shows as the camera info
        // item's value and as the opened camera's picture width.
        List<String> sizes = choose(1);
        assertEquals(Arrays.asList("4032x3024", "1920x1080", "640x480"), sizes);
        assertEquals("1920x1080", drawerValue(hub, R.string.camera_menu_camera_info));
        assertEquals(1920, HostCamera.opened.getParameters().getPictureSize().width);

        drawer(hub, R.string.camera_menu_close);
        assertFalse(((DrawerLayout) hub.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        drawer(hub, R.string.camera_menu_help);
        Intent help = shadowOf(hub).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), help.getComponent().getClassName());

        // The hub opened again shows and applies what was chosen.
        first.pause().stop().destroy();
        // The new screen is built from the first one's intent after a full pause, stop and
        // destroy, so what it shows must come from stored settings; time then moves on 1 s.
        CameraActivity again = Robolectric.buildActivity(CameraActivity.class, first.getIntent()).setup().get();
        AppStart.later(1000);
        assertEquals(Arrays.asList("On", "Off", "On", "On", "Take photos"), values(again));
        assertFalse(HostCamera.last().isShutterSoundEnabled());
        assertEquals(View.VISIBLE, again.findViewById(R.id.cameraOverlay_guideLines).getVisibility());
        assertEquals(1920, HostCamera.opened.getParameters().getPictureSize().width);
    }

    private static List<String> values(CameraActivity hub) {
        String[] values = new String[TOGGLES.length];
        // Each toggle's drawer value goes into the slot with the same index.
        for (int i = 0; i < TOGGLES.length; i++) values[i] = drawerValue(hub, TOGGLES[i]);
        return Arrays.asList(values);
    }
}

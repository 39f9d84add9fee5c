/*
 * Exercises the camera screen's controls in one test and checks each through the parameters of the
 * camera HostCamera opened, read afresh by params() after every step. Flash, zoom, tap-to-focus,
 * exposure and the flip run in that order. The flip comes last because it reopens the back camera,
 * which must find the flash mode the earlier loop left as "on". Input is sent as real key and
 * touch events built here, and AppStart.idle or AppStart.later let queued handlers run before each
 * check.
 */
package com.torsatra.tribeescam.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.HostCamera;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.camera.CameraActivity;

import org.junit.Test;


/** The hub's camera controls: front/back, flash, zoom, tap to focus and exposure. */
public class CameraControlsTest extends HubTest {

    @Test
    public void flashZoomFocusExposureAndTheFrontCamera() throws Exception {
        CameraActivity hub = openHub().get();

        // Flash: the camera opens with the stored mode (auto at first); the popup next to the flash
        // button sets the mode, and the button shows it.
        assertEquals("auto", params().getFlashMode());
        // The loop ends on "on", the mode the back camera must still have after the flip at the
        // end.
        for (String mode : new String[] {"off", "auto", "on"}) {
            hub.findViewById(R.id.touchLayoutFlash).performClick();
            AppStart.idle();
            PopupWindow popup = shadowOf(hub.getApplication()).getLatestPopupWindow();
            // Each mode maps to its popup button; any mode other than "on" or "auto" picks off.
            popup.getContentView().findViewById(mode.equals("on") ? R.id.camera_flash_on
                    : mode.equals("auto") ? R.id.camera_flash_auto : R.id.camera_flash_off).performClick();
            AppStart.idle();
            assertFalse(popup.isShowing());
            assertEquals(mode, params().getFlashMode());
            // The flash label is compared with the app's own string resource for the mode, not
            // with a literal.
            assertEquals(hub.getString(mode.equals("on") ? R.string.text_camera_flash_on : mode.equals("auto")
                    ? R.string.text_camera_flash_auto : R.string.text_camera_flash_off), text(hub, R.id.textFlash));
        }

        // Zoom: the volume keys (zoom is their first setting), then a pinch.
        key(hub, KeyEvent.KEYCODE_VOLUME_UP);
        key(hub, KeyEvent.KEYCODE_VOLUME_UP);
        // Each press moves zoom by one step: two presses up give 2, and one press down brings it
        // back to 1.
        assertEquals(2, params().getZoom());
        key(hub, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(1, params().getZoom());
        View preview = hub.findViewById(R.id.surfaceView);
        // Widening the finger gap from 180 to 310 pixels must raise zoom above the 1 left by the
        // keys.
        pinch(preview, 180, 310);
        assertTrue(params().getZoom() > 1);

        // A tap on the preview focuses there: the indicator shows, green once the camera has focused.
        tap(preview);
        // Time moves on 300 ms before the focus request and the single focus area are checked.
        AppStart.later(300);
        assertTrue(HostCamera.last().hasRequestedAutoFocus());
        assertEquals(1, params().getFocusAreas().size());
        // The test invokes the autofocus callback with success on the opened camera before it
        // checks the indicator.
        HostCamera.last().invokeAutoFocusCallback(true, HostCamera.opened);
        AppStart.idle();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.focusImageLayout).getVisibility());

        // Exposure: the drawer item shows the slider; a step right raises the compensation by one.
        drawer(hub, R.string.camera_menu_exposure);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.layout_camera_exposure).getVisibility());
        SeekBar slider = hub.findViewById(R.id.seekbar_camera_exposure);
        // The key goes straight to the SeekBar, where one DPAD_RIGHT is one step, here one unit of
        // compensation.
        slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(1, params().getExposureCompensation());
        back(hub);

        // The flip button opens the front camera, which has no flash.
        hub.findViewById(R.id.touchLayoutFlip).performClick();
        AppStart.idle();
        // After the flip, camera id 1 is open with a running preview, and the flash control is
        // disabled.
        assertEquals(1, HostCamera.getLastOpenedCameraId());
        assertTrue(HostCamera.last().isPreviewing());
        assertFalse(hub.findViewById(R.id.touchLayoutFlash).isEnabled());
        hub.findViewById(R.id.touchLayoutFlip).performClick();
        AppStart.idle();
        assertEquals(0, HostCamera.getLastOpenedCameraId());
        // Flipping back reopens camera 0, which again gets the stored flash mode "on".
        assertEquals("on", params().getFlashMode());
    }

    private static Camera.Parameters params() {
        return HostCamera.opened.getParameters();
    }

    private static String text(CameraActivity hub, int id) {
        return ((TextView) hub.findViewById(id)).getText().toString();
    }

    private static void key(CameraActivity hub, int keyCode) {
        // Both a down and an up are sent, as a real key press does, then idling lets the handler's
        // change reach the camera.
        hub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        hub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        AppStart.idle();
    }

    /** Two fingers moving apart on the view, from gap `from` to gap `to` pixels. */
    private static void pinch(View view, int from, int to) {
        long t = SystemClock.uptimeMillis();
        // The gesture's fixed centre, in the view's coordinates.
        float cx = 160, cy = 200;
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        // The first pointer goes down alone at the centre minus half the start gap, e.g. 160 -
        // 180/2 = 70.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - from / 2f, cy, 0));
        for (int i = 0; i <= 10; i++) {
            // Eleven frames step the gap linearly, e.g. frame 5 of 180 to 310 gives 180 + 130 * 5
            // / 10 = 245 pixels.
            float gap = from + (to - from) * i / 10f;
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
            MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
            a.x = cx - gap / 2; a.y = cy;
            b.x = cx + gap / 2; b.y = cy;
            // Frame 0 is the second finger's POINTER_DOWN, with pointer index 1 packed into the
            // action bits; every later frame moves both fingers.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            // Frames are 20 ms apart and carry two pointers with ids 0 and 1, precisions of 1, and
            // zero for the other fields.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 2, props,
                    new MotionEvent.PointerCoords[] {a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        AppStart.idle();
    }
}

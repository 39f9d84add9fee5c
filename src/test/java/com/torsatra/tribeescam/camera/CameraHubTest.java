package com.torsatra.tribeescam.camera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.HostCamera;
import com.torsatra.tribeescam.activities.camera.CameraActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class CameraHubTest extends AppTest {

    @Test
    public void hubOpens() throws Exception {
        ActivityController<CameraActivity> hub = AppStart.signedInCameraHub();
        assertFalse(hub.get().isFinishing());
        assertTrue(HostCamera.last().isPreviewing());
    }
}

/*
 * Holds one label per camera index, "Front" or "Back", built by init from Camera info.
 */
package com.torsatra.tribeescam.util;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * Display names of the device's cameras, one per camera index ("Back" or "Front" by facing).
 * init() rebuilds the list.
 */
public class CameraNames {
    private static final List<String> names = new ArrayList<String>();

    public static void init() {
        // Clearing first means repeated calls rebuild the list instead of appending duplicates.
        names.clear();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            names.add(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "Front" : "Back");
        }
    }

    /**
     * Returns the live list, so a later init changes what earlier callers see.
     */
    public static List<String> getList() {
        return names;
    }
}

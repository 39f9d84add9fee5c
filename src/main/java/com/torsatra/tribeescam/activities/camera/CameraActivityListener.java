/*
 * Callback interface through which a CameraActivity instance is handed to a listener.
 */
package com.torsatra.tribeescam.activities.camera;

public interface CameraActivityListener {
    void onCameraActivity(CameraActivity camera);
}

package com.torsatra.tribeescam;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.ByteArrayOutputStream;

/**
 * The device's cameras on the host: a back and a front camera reporting their parameters as a phone does,
 * their camcorder profiles, a shutter that hands the picture callback a real (small) JPEG, and a media scanner
 * that answers when it has scanned a file. Registered for every test in robolectric.properties; AppTest installs
 * the cameras before each test.
 */
@Implements(Camera.class)
public class HostCamera extends ShadowCamera {

    /** The camera the app opened last. */
    public static Camera opened;

    @RealObject
    private Camera realCamera;
    private Camera.Parameters parameters;

    /** Registers the two cameras and their video profiles, as the device reports them. */
    public static void install() {
        opened = null;
        ShadowCamera.clearCameraInfo();
        ShadowCamcorderProfile.reset();
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = id == 0 ? 90 : 270;
            info.canDisableShutterSound = true;
            ShadowCamera.addCameraInfo(id, info);
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_HIGH, profile(CamcorderProfile.QUALITY_HIGH, 1920, 1080));
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_1080P, profile(CamcorderProfile.QUALITY_1080P, 1920, 1080));
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_720P, profile(CamcorderProfile.QUALITY_720P, 1280, 720));
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_LOW, profile(CamcorderProfile.QUALITY_LOW, 176, 144));
        }
    }

    @Implementation
    protected static Camera open(int cameraId) {
        opened = ShadowCamera.open(cameraId);
        return opened;
    }

    /** The shadow of the camera the app opened last. */
    public static HostCamera last() {
        return Shadow.extract(opened);
    }

    private static CamcorderProfile profile(int quality, int width, int height) {
        return ShadowCamcorderProfile.createProfile(30, quality, 2, 2, 17000000, 30, width, height, 3, 128000, 2, 48000);
    }

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        if (parameters == null) {
            parameters = super.getParameters();
            boolean back = getLastOpenedCameraId() == 0;
            String[][] device = {
                    {"preview-size-values", "1920x1080,1280x720,640x480,320x240"},
                    {"preview-size", "1280x720"},
                    {"picture-size-values", back ? "4032x3024,1920x1080,640x480" : "2560x1920,1280x960"},
                    {"picture-size", back ? "4032x3024" : "2560x1920"},
                    {"focus-mode-values", back ? "auto,continuous-picture,continuous-video,infinity" : "fixed"},
                    {"focus-mode", back ? "auto" : "fixed"},
                    {"max-num-focus-areas", back ? "1" : "0"},
                    {"max-num-metering-areas", back ? "1" : "0"},
                    {"flash-mode-values", back ? "off,auto,on,torch" : null},
                    {"flash-mode", back ? "off" : null},
                    {"zoom-supported", "true"},
                    {"max-zoom", "4"},
                    {"zoom-ratios", "100,150,200,300,400"},
                    {"zoom", "0"},
                    {"whitebalance-values", "auto,incandescent,fluorescent,daylight,cloudy-daylight"},
                    {"whitebalance", "auto"},
                    {"effect-values", "none,mono,negative,sepia"},
                    {"effect", "none"},
                    {"scene-mode-values", "auto,night,hdr"},
                    {"scene-mode", "auto"},
                    {"jpeg-quality", "95"},
            };
            for (String[] entry : device) {
                if (entry[1] != null) parameters.set(entry[0], entry[1]);
            }
        }
        return parameters;
    }

    @Implementation
    @Override
    protected void setParameters(Camera.Parameters params) {
        parameters = params;
        super.setParameters(params);
    }

    /** The sensor's picture: a small real JPEG. */
    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        if (jpeg != null) jpeg.onPictureTaken(jpeg(), realCamera);
    }

    public static byte[] jpeg() {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The media scanner: records the paths, enters each in the media store and answers with its entry's uri, as the system's does. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner extends ShadowMediaScannerConnection {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, callback);
            if (callback == null) return;
            for (int i = 0; i < paths.length; i++) {
                ContentValues entry = new ContentValues();
                entry.put(MediaStore.MediaColumns.DISPLAY_NAME, new java.io.File(paths[i]).getName());
                callback.onScanCompleted(paths[i],
                        context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), entry));
            }
        }
    }
}

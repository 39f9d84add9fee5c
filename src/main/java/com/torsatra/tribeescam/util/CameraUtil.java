/*
 * Stateless helpers for the legacy camera path. They cover orientation rounding and JPEG rotation,
 * preview size choice, mapping focus coordinates, GPS tagging of parameters, bitmap sampling and
 * video thumbnails. They also query the device for camera infos, the display size and the largest
 * value of one EGL config attribute. CameraManager.loadCameraInfos uses getCameraInfos, whose
 * array index is the camera id that Camera.open takes.
 */
package com.torsatra.tribeescam.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.location.Location;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.Display;

import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class CameraUtil {
    public CameraUtil() {
    }

    /**
     * Snaps to the nearest multiple of 90 only once the angle has moved at least 50 degrees from
     * the last result, measured the short way round; -1 means there is no history yet, so it
     * always snaps. Example: history 0 and reading 40 keeps 0; reading 60 gives (60+45)/90*90 =
     * 90. Reading 330 is only 30 away from 0, so it keeps 0.
     */
    public static int roundOrientation(int orientation, int orientationHistory)
    {
        boolean changeOrientation = false;
        if(orientationHistory == -1) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            dist = Math.min(dist, 360 - dist);
            changeOrientation = dist >= 50;
        }

        return changeOrientation?(orientation + 45) / 90 * 90 % 360:orientationHistory;
    }

    /**
     * max is tested first, so if min exceeds max the result is max.
     */
    public static int clamp(int x, int min, int max)
    {
        return x > max?max:x < min?min:x;
    }

    /**
     * Rounds each side's ratio and takes the smaller one, so neither side falls far below the
     * request. Example: 4000x3000 into 1000x1000 gives height 3 and width 4, so the result is 3.
     * The value is not forced to a power of two.
     */
    public static int calculateInSampleSize(Options options, int width, int height)
    {
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int inSampleSize = 1;
        if(outHeight > height || outWidth > width) {
            int halfHeight = Math.round((float)outHeight / (float)height);
            int halfWidth = Math.round((float)outWidth / (float)width);
            inSampleSize = halfHeight < halfWidth?halfHeight:halfWidth;
        }

        return inSampleSize;
    }

    /**
     * Front cameras subtract the device angle and back cameras add it, both reduced modulo 360; -1
     * means an unknown orientation and gives 0. Example: back sensor 90 with device 270 gives 0;
     * front sensor 270 with device 90 gives 540 % 360 = 180.
     */
    public static int getJpegRotation(CameraInfo cameraInfo, int orientation)
    {
        int rotation;
        if(orientation != -1) {
            rotation = 0;
            if(cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
                rotation = cameraInfo.orientation - orientation + 360;
            } else {
                rotation = cameraInfo.orientation + orientation;
            }

            rotation %= 360;
        } else {
            rotation = 0;
        }

        return rotation;
    }

    /**
     * Returns a square thumbnail from near the start of the video, or null when no frame can be
     * read. The side is the shorter edge after any downscale, so it can be smaller than
     * targetWidth.
     */
    public static Bitmap getVideoThumbnail(String filePath, int targetWidth)
    {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bm = null;

        try {
            try {
                if(filePath != null) {
                    retriever.setDataSource(filePath);
                }

                // The time is in microseconds, so this asks for a frame near 1 ms. Any runtime
                // failure, including a null path, leaves bm null.
                bm = retriever.getFrameAtTime(1000L);
            } catch (RuntimeException ignored) {
                ;
            }

            if(bm == null) {
                return null;
            }
        } finally {
            // Runs on every path, including the early null return, so the retriever is always
            // released.
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ignored) {
                ;
            }

        }

        int width = bm.getWidth();
        int height = bm.getHeight();
        Bitmap target;
        // Scales down only; example: 1920x1080 with targetWidth 480 uses scale 0.25 and gives
        // 480x270.
        if(width > targetWidth) {
            float scale = (float)targetWidth / (float)width;
            int w = Math.round((float)width * scale);
            int h = Math.round((float)height * scale);
            target = Bitmap.createScaledBitmap(bm, w, h, true);
            bm.recycle();
            bm = target;
        }

        // Crops the centre square from the longer side; for 480x270 the x offset is 240-135 = 105
        // and the side is 270.
        if(bm != null && bm.getWidth() != bm.getHeight()) {
            if(bm.getWidth() > bm.getHeight()) {
                target = Bitmap.createBitmap(bm, bm.getWidth() / 2 - bm.getHeight() / 2, 0, bm.getHeight(), bm.getHeight());
            } else {
                target = Bitmap.createBitmap(bm, 0, bm.getHeight() / 2 - bm.getWidth() / 2, bm.getWidth(), bm.getWidth());
            }

            bm.recycle();
            bm = target;
        }

        return bm;
    }

    public static Point getDisplaySize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Writes into the caller's Point instead of allocating a new one, and returns it.
     */
    public static Point fillDisplaySize(Activity activity, Point size) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        return size;
    }

    /**
     * Prefers sizes whose ratio is within 0.001 of targetRatio, then takes the one whose height is
     * closest to the shorter display side; ties keep the earlier size. Example: on a 1080x2340
     * display with ratio 16/9, the candidates 1920x1080 and 1280x720 give 1920x1080 with
     * difference 0. An empty list returns null.
     */
    public static Size getOptimalPreviewSize(Activity currentActivity, List<Size> sizes, double targetRatio) {
        if(sizes == null) {
            return null;
        }
        Size optimalSize = null;
        double minDiffHeight = Double.MAX_VALUE;
        Point displaySize = fillDisplaySize(currentActivity,new Point());
        int targetHeight = Math.min(displaySize.x, displaySize.y);

        // Try to find an size match aspect ratio and size
        for (Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > 0.001) continue;
            if (Math.abs(size.height - targetHeight) < minDiffHeight) {
                optimalSize = size;
                minDiffHeight = Math.abs(size.height - targetHeight);
            }
        }
        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            AppLog.logDebug("CameraUtil", "No preview size match the aspect ratio");
            minDiffHeight = Double.MAX_VALUE;
            for (Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiffHeight) {
                    optimalSize = size;
                    minDiffHeight = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    public static void setFocusMatrix(Matrix matrix, boolean mirror,int displayOrientation, int previewWidth, int previewHeight) {
        // Mirroring and rotation happen first, around the driver origin, before scaling and
        // shifting move the coordinates into view space.
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(displayOrientation);
        // Camera driver coordinates range from (-1000, -1000) to (1000, 1000).
        // UI coordinates range from (0, 0) to (width, height).
        matrix.postScale(previewWidth / 2000f, previewHeight / 2000f);
        matrix.postTranslate(previewWidth / 2f, previewHeight / 2f);
    }

    /**
     * Clears old GPS data and stamps the current time in seconds, so a missing location still
     * leaves a timestamp.
     */
    public static void applyGpsData(Parameters parameters, Location location) {
        parameters.removeGpsData();
        parameters.setGpsTimestamp(System.currentTimeMillis() / 1000L);
        if(location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // A fix at exactly 0,0 counts as no location, so only the current-time stamp remains.
            boolean hasLatLon = latitude != 0.0D || longitude != 0.0D;
            if(hasLatLon) {
                parameters.setGpsLatitude(latitude);
                parameters.setGpsLongitude(longitude);
                parameters.setGpsProcessingMethod(location.getProvider().toUpperCase());
                if(location.hasAltitude()) {
                    parameters.setGpsAltitude(location.getAltitude());
                } else {
                    parameters.setGpsAltitude(0.0D);
                }

                // Replaces the current-time stamp with the fix time in seconds when the location
                // carries one.
                if(location.getTime() != 0L) {
                    parameters.setGpsTimestamp(location.getTime() / 1000L);
                }
            }
        }

    }

    /**
     * One CameraInfo per camera; the index is the id passed to getCameraInfo and later to
     * Camera.open.
     */
    public static CameraInfo[] getCameraInfos() {
        int numCameras = android.hardware.Camera.getNumberOfCameras();
        CameraInfo[] cameraInfo = new CameraInfo[numCameras];
        for(int i = 0; i < numCameras; i++) {
            cameraInfo[i] = new CameraInfo();
            android.hardware.Camera.getCameraInfo(i, cameraInfo[i]);
        }
        return cameraInfo;
    }

    /**
     * Rounds each edge on its own, so the width and height can differ by one from the rounded
     * float size.
     */
    public static void rectFToRect(RectF rectF, Rect rect) {
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
    }

    /**
     * Initializes the default EGL display, scans every config for one attribute, logs each value,
     * keeps the largest and terminates the display before returning. It returns 0 when there are
     * no configs.
     */
    public static int getMaxTextureSize() {
        EGL10 egl = (EGL10)EGLContext.getEGL();
        EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] vers = new int[2];
        egl.eglInitialize(dpy, vers);
        int[] result = new int[1];
        // The call with a null array only counts the configs; the next call fills an array of that
        // size.
        egl.eglGetConfigs(dpy, null, 0, result);
        int configCount = result[0];
        EGLConfig[] cs = new EGLConfig[configCount];
        egl.eglGetConfigs(dpy, cs, configCount, result);
        int[] value = new int[1];
        int maxSize = 0;

        for(int npot = 0; npot < result[0]; ++npot) {
            egl.eglGetConfigAttrib(dpy, cs[npot], 12332, value);
            if(maxSize < value[0]) {
                maxSize = value[0];
            }

            Log.i("GLHelper", Integer.toString(value[0]));
        }

        egl.eglTerminate(dpy);
        Log.i("GLHelper", "Maximum GL texture size: " + Integer.toString(maxSize));
        return maxSize;
    }
}

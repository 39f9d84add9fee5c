/*
 * Shared state and plumbing for camera controllers: subclasses supply the camera-specific
 * CameraService methods, while this class holds the context, activity, listener, surfaces, preview
 * size, mode and camera id. attach must run first, because it creates the preferences and the
 * focusMatrix that updateFocusMatrix writes into. setSurfaceView must precede updateFocusMatrix,
 * which reads the view's size. Status flags such as previewing, capturing, paused and ready are
 * only read here, so subclasses are responsible for setting them.
 */
package com.torsatra.tribeescam.services.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.util.CameraManager;
import com.torsatra.tribeescam.util.CameraPreferences;
import com.torsatra.tribeescam.util.CameraUtil;
import com.torsatra.tribeescam.util.FileUtils;
import com.torsatra.tribeescam.util.ImageUtils;

import java.io.File;
import java.util.List;

public abstract class BaseCameraController implements CameraService {

    protected Context context;
    protected Activity activity;
    protected CameraServiceListener listener = null;
    protected CameraPreferences preferences;

    protected SurfaceView surfaceView = null;
    protected GLSurfaceView glSurfaceView = null;
    protected SurfaceHolder surfaceHolder;

    protected boolean paused;
    protected boolean focusing;

    protected boolean previewing = false;
    protected boolean capturing = false;
    protected Matrix focusMatrix;

    protected int previewWidth = 0;
    protected int previewHeight;
    /**
     * Read from preferences once in attach, so later preference changes are not picked up here.
     */
    private boolean shutterSoundEnabled;
    protected int viewWidth;
    protected int viewHeight;
    protected boolean zoomEnabled;
    protected List<String> supportedValues;
    protected boolean mirrored;

    protected BaseCameraController() {

    }

    boolean ready = false;

    public boolean isReady() {
        return ready;
    }

    public boolean checkCameraPermission() {
        // Check if the Camera permission has been granted
        int permissionCheck = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA);
        boolean has = permissionCheck == PackageManager.PERMISSION_GRANTED;
        // The rationale query's result is not used and no request is made here, so callers must
        // ask for the permission themselves when this returns false.
        if (!has) {
            ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.CAMERA);
        }

        return has;
    }

    int mode = 0;
    /**
     * Defaults to camera 0 until setCameraId is called.
     */
    int cameraId = 0;

    protected void updateFocusMatrix() {
        this.viewWidth = this.surfaceView.getWidth();
        this.viewHeight = this.surfaceView.getHeight();
        // A view that has not been laid out reports 0, in which case the previous focusMatrix is
        // kept.
        if (this.viewWidth != 0 && this.viewHeight != 0) {
            Matrix matrix = new Matrix();
            CameraUtil.setFocusMatrix(matrix, false, 0, this.viewWidth, this.viewHeight);
            // The inverse of the matrix built by CameraUtil is stored, so focusMatrix maps in the
            // opposite direction to it.
            matrix.invert(this.focusMatrix);
        }
    }

    public File createOutputFile() {
        return FileUtils.createJpegFile(context);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void attach(Context context) {
        this.context = context;
        preferences = new CameraPreferences(this.context);
        shutterSoundEnabled = preferences.isShutterSoundEnabled();
        focusMatrix = new Matrix();
    }

    public void setGlSurfaceView(GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
        if (this.glSurfaceView != null) {
            this.glSurfaceView.setKeepScreenOn(true);
        }
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        // Passing null keeps the old surfaceHolder, since only a non-null view replaces it.
        if (this.surfaceView != null) {
            this.surfaceView.setKeepScreenOn(true);
            this.surfaceHolder = this.surfaceView.getHolder();
        }
    }

    public void setListener(CameraServiceListener cameraListener) {
        this.listener = cameraListener;
    }

    public void setCameraId(int id) {
        this.cameraId = id;
    }

    public void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
    }


    public Bitmap getImageThumbnail(String path) {

        // thumbnail size from the dimension resources
        int targetW = (int)context.getResources().getDimension(R.dimen.thumbnail_image_width);
        int targetH = (int)context.getResources().getDimension(R.dimen.thumbnail_image_height);

        // getDimension returns pixels as a float, which the int casts truncate, so 120.75 becomes
        // 120.
        return ImageUtils.decodeSampledBitmap(path, targetW, targetH);

    }

    public Bitmap getVideoThumbnail(String path) {

        // thumbnail width from the dimension resources
        int targetW = (int)context.getResources().getDimension(R.dimen.thumbnail_image_width);

        // Only the width target is passed for video thumbnails.
        return CameraUtil.getVideoThumbnail(path, targetW);

    }

    public void setMode(int mode) {
        // CameraManager holds the mode statically, and getMode reads it back from there rather
        // than from the field.
        CameraManager.setMode(mode);
        this.mode = mode;
    }

    public int getMode() {
        return CameraManager.getMode();
    }

    public int getCameraId() {
        return cameraId;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isCapturing() {
        return capturing;
    }

    public boolean isPreviewPaused() {
        return paused;
    }

    /**
     * Called after a successful autofocus, just before the picture is taken: the focus run is over.
     */
    public void prepareCapture() {
        focusing = false;
    }

}

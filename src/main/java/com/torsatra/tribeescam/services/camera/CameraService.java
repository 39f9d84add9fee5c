/*
 * Contract between camera screens and a controller covering setup, preview, focus, exposure, zoom,
 * flash, photo and video capture and their settings, with results reported through a single
 * CameraServiceListener. BaseCameraController implements the setup setters, thumbnails, mode and
 * state queries, and leaves capture and hardware control to subclasses.
 */
package com.torsatra.tribeescam.services.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;

import java.io.File;
import java.util.List;

public interface CameraService {

    boolean isReady();

    void setRecordLocation(boolean location);

    void setExposureCompensation(int value);

    void touchFocus(int x, int y);

    void updateFocusAreas(int x, int y, int viewWidth, int viewHeight);

    void takePicture(long timerDuration);

    void setActivity(Activity activity);

    /**
     * In BaseCameraController this creates the preferences and the focus matrix, so it must come
     * before the methods that rely on them.
     */
    void attach(Context context);

    void setGlSurfaceView(GLSurfaceView glSurfaceView);

    void setSurfaceView(SurfaceView surfaceView);

    /**
     * In the base controller only one listener is held, and each call replaces the previous one.
     */
    void setListener(CameraServiceListener cameraListener);

    void applyColorEffect(boolean enabled);

    boolean onPinchZoom(float diffDistance);

    void updateExposureInfo();

    void switchCamera(int switchCamera);

    void setPreviewSize(int width, int height);

    void startRecording(long recordingDuration);

    Bitmap getImageThumbnail(String path);

    void selectPictureSize(int index);

    void selectVideoSize(int index);

    Bitmap getVideoThumbnail(String path);

    void restartPreview();

    boolean isFlashOn();

    List<String> getPictureSizes();

    List<String> getSupportedWhiteBalances();

    void stopVideoRecording();

    void cancelRecording();

    void startAutoFocus();

    void updateRecordingTimer();

    void cancelAutoFocus();

    void setCameraId(int cameraId);

    void setFlashMode(String flashMode);

    void setSceneMode(String sceneMode);

    void zoomBy(int direction);

    void setShutterSoundEnabled(boolean enabled);

    void updateCameraCapabilities();

    String getSelectedPictureSize();

    String getWhiteBalance();

    /**
     * The base controller stores the mode in the static CameraManager, so getMode returns whatever
     * was last set there.
     */
    void setMode(int mode);

    void showPreview();

    boolean isShutterSoundSupported();

    boolean isAutoFocusSupported();

    boolean isAutoFlashSupported();

    void releaseCamera();

    boolean checkCameraPermission();

    int getMode();

    int getCameraId();

    boolean isPreviewing();

    boolean isCapturing();

    boolean isPreviewPaused();

    void prepareCapture();

    boolean isFlashLightOn();

    void setFlashLight(boolean on);


    /**
     * Callbacks through which implementations report camera events. The base controller keeps one
     * instance in its listener field.
     */
    interface CameraServiceListener {

        void onRecordingStarted();

        void onFocusStart(int x, int y);

        void onSettingsChanged();

        void onCameraSwitched(int cameraId);

        void onPreviewSizeChanged(int width, int height);

        void onExposureChanged(int stepCount, int compensation, int minCompensation, float step);

        void onPhotoSaved(Uri uri, Bitmap bmp);

        void onVideoSaved(File video);

        void onMediaScanned(File file, long folderId);

        void onMessage(String message);

        void onTimerUpdate(String time, int color, long nextUpdateMillis);

        void onAutoFocusResult(boolean success);

        void onZoomChanged(boolean show, int maxZoom, int zoom, int ratio);

        void onShutterFired();

        void onMediaPathReady(String path);

        void onTouchFocusResult(boolean success);

        void onRecordingStopped();

        void onAutoFocusMoving(boolean moving);


        void onAutoFocusStart();

    }
}

package com.torsatra.tribeescam.services.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;

import java.io.File;
import java.util.List;

/**
 * Camera control contract. Results, state changes and errors come back through one
 * CameraServiceListener.
 */
public interface CameraService {

    boolean isReady();

    void setRecordLocation(boolean location);

    void setExposureCompensation(int value);

    void touchFocus(int x, int y);

    void updateFocusAreas(int x, int y, int viewWidth, int viewHeight);

    void takePicture(long timerDuration);

    void setActivity(Activity activity);

    /**
     * In BaseCameraController this sets up the context, preferences and focus matrix that later
     * calls read.
     */
    void attach(Context context);

    void setGlSurfaceView(GLSurfaceView glSurfaceView);

    void setSurfaceView(SurfaceView surfaceView);

    void setListener(CameraServiceListener cameraListener);

    void applyColorEffect(boolean enabled);

    boolean onPinchZoom(float diffDistance);

    void updateExposureInfo();

    void switchCamera(int switchCamera);

    void setPreviewSize(int width, int height);

    void startRecording(long recordingDuration);

    Bitmap getImageThumbnail(String path);

    void selectWhiteBalance(int index);

    Bitmap getVideoThumbnail(String path);

    void restartPreview();

    boolean isFlashOn();

    List<String> getSceneModeOptions();

    List<String> getSupportedWhiteBalances();

    void stopVideoRecording();

    void cancelRecording();

    void startAutoFocus();

    void updateRecordingTimer();

    void cancelAutoFocus();

    void setCameraId(int cameraId);

    void setWhiteBalance(String whiteBalance);

    void setColorEffect(String effect);

    void zoomBy(int direction);

    void setExposureLock(boolean lock);

    void updateCameraCapabilities();

    String getSelectedSceneMode();

    String getWhiteBalance();

    void setMode(int mode);

    void showPreview();

    boolean canSwitchCamera();

    boolean isAutoFocusSupported();

    boolean isAutoFlashSupported();

    void releaseCamera();

    /**
     * In BaseCameraController this is true only when CAMERA is granted. It does not ask the user.
     */
    boolean checkCameraPermission();

    /**
     * In BaseCameraController this returns the mode held by CameraManager, which setMode() also
     * updates.
     */
    int getMode();

    int getCameraId();

    boolean isPreviewing();

    boolean isCapturing();


    interface CameraServiceListener {

        void onCameraOpened();

        void onSizeChanged(int width, int height);

        void onCameraReady();

        void onZoomChanged(int percent);

        void onPreviewSizeChanged(int width, int height);

        void onExposureChanged(int min, int max, int cur, float exposureValue);

        void onImageCaptured(Uri uri, Bitmap bmp);

        void onImageSaved(File img);

        void onVideoSaved(File video, long duration);

        void onMessage(String message);

        void onRecordingCompleted(String uri, int duration, long durationInSeconds);

        void onAutoFocusResult(boolean success);

        void onFocusChanged(boolean focus, int x, int y, int radius);

        void onPictureTaken();

        void onStateChanged(String comboBoxTitle);

        void onShutterStateChanged(boolean ready);

        void onCameraClosed();

        void onRecordLocationChanged(boolean saveLocation);


        void onCameraError();

    }
}

/*
 * Runs a full-screen photo screen on the legacy android.hardware.Camera API. It takes one picture,
 * sends it to a crop activity, and returns the cropped image path to its caller. The lifecycle
 * methods open and release the camera through CameraManager, and onCameraOpened sets up zoom,
 * focus mode and preview size; the SurfaceHolder callbacks attach, restart and stop the preview.
 * Touch, key and pinch input update a group of shared flags (shutterReady, longPressPending,
 * touchDown, touchFocusLocked, focusState, scaling), and these flags decide when focus runs and
 * when the shutter fires. Delayed work goes through handler2 messages: SaveImageTask writes the
 * JPEG and posts message 1001 to start cropping, and onActivityResult passes the crop result back
 * and finishes.
 */
package com.torsatra.tribeescam.activities.simplesnap;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.MediaObserverActivity;
import com.torsatra.tribeescam.activities.photoeditor.CropIntentBuilder;
import com.torsatra.tribeescam.camera.CameraControls;
import com.torsatra.tribeescam.camera.CameraOverlay;
import com.torsatra.tribeescam.util.AppLog;
import com.torsatra.tribeescam.util.CameraManager;
import com.torsatra.tribeescam.util.CameraPreferences;
import com.torsatra.tribeescam.util.CameraUtil;
import com.torsatra.tribeescam.util.FileUtils;
import com.torsatra.tribeescam.widget.RotateImageView;
import com.torsatra.tribeescam.widget.RotateToast;
import com.torsatra.tribeescam.widget.SwipeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own SurfaceHolder.Callback, so the preview surface's lifecycle attaches,
 * restarts and stops the preview. The camera itself is opened in onResume and released in onPause,
 * so the surface callbacks must tolerate a null camera.
 */
public class SimpleSnapActivity extends MediaObserverActivity implements SurfaceHolder.Callback {
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;

    private Context context;
    private Camera camera;
    private Activity activity;
    private OrientationEventListener orientationListener;
    /**
     * Gate for capture. It is cleared as soon as a picture is requested and set again after the
     * JPEG is saved, after a failed focus, on resume and on camera switch, so a second press
     * cannot start another takePicture while one is in flight.
     */
    private boolean shutterReady;
    /**
     * Cached result of isLandscape, computed once in setupListeners. When true, sensor angles are
     * shifted back by 90 degrees and the picture rotation gets an extra 90.
     */
    private boolean landscape;
    private int deviceOrientation;
    /**
     * True while the shutter button or focus key is held. It is set on press and cleared after a
     * capture is requested, or on release while focus is still pending. The focus callbacks read
     * it to choose between locking focus and shooting immediately.
     */
    private boolean touchDown;
    /**
     * Set when a press or tap schedules a focus message (103 or 104). It is cleared when that
     * message runs, when the focus key is released, or when a capture or pinch pre-empts it. While
     * it is true, a shutter click shoots at once instead of waiting for focus.
     */
    private boolean longPressPending;
    /**
     * Set only by a successful tap-to-focus that finished while no button was held. It lets the
     * shutter fire without a fresh press, and is cleared by a new tap focus, a pinch, or a saved
     * picture.
     */
    private boolean touchFocusLocked;
    /**
     * Stops repeated KEYCODE_FOCUS key-down events, sent while the key is held, from scheduling
     * focus more than once. onKeyUp and the camera key clear it.
     */
    private boolean keyZoomPending = false;
    public  int screenOrientation;
    private int cameraId;
    private int cameraCount;
    private Camera.CameraInfo[] cameraInfos;
    private Display display;
    private int displayRotation;
    private Point screenSize;
    /**
     * -1 until the orientation listener reports its first rounded angle. After that it holds the
     * angle used to rotate the flip control and shutter icon.
     */
    private int previewOrientation = -1;
    private int pictureRotation;
    private int zoomBoxMin;
    private int zoomBoxMax;
    /**
     * Virtual box size in pixels that pinch gestures grow and shrink between zoomBoxMin and
     * zoomBoxMax. Its position in that range is mapped linearly onto the camera zoom steps
     * 0..maxZoom.
     */
    private int zoomBox;
    private List<Camera.Size> supportedPreviewSizes ;
    private List<String> whiteBalanceModes;
    private List<String> colorEffectModes;
    private List<String> sceneModes;
    private int previewWidth        ;
    private int previewHeight;
    private  Camera.Size previewSize ;
    private boolean soundOn;
    private int scaling ;
    private int captureCount = 0;
    private View focusImageLayout;
    private ImageView focusPoint;
    private Animation focusShowAnim;
    private Animation focusHideAnim;
    /**
     * Read from the "EnterMode" intent extra, default 0. A value of 1002 makes the crop circular;
     * any other value gives a non-circular crop.
     */
    private int enterMode = 0;
    private CameraOverlay cameraOverlay;
    private Camera.Parameters cameraParams;
    private LinearLayout guideLines;
    private CameraControls flipController;
    /**
     * Maps preview view coordinates to the coordinates the focus and metering areas are written
     * in. It stays an identity matrix until updatePreviewMatrix runs with a non-zero surface size.
     */
    private Matrix previewMatrix;
    private ScaleGestureDetector scaleDetector;

    private boolean zoomSupported;
    private List<Integer> zoomRatios;
    private List<String> supportedFocusModes;
    /**
     * Focus progress shared by the touch, key and callback code. It becomes 1 when a press
     * schedules focus, 2 when the delayed focus starts, 3 on a successful focus callback and 4 on
     * a failed one; 0 resets it.
     */
    private int focusState;
    private boolean focusAreasSupported;
    private boolean continuousFocusSupported;
    private boolean meteringAreasSupported;
    private AnimatorSet flipAnimator;
    private int maxZoom = 0;
    private CameraPreferences settings;
    private String emptyText    = "";
    private File croppedFile;
    /**
     * Holds a single Camera.Area that is created once. Its rect is overwritten in place by
     * setMeteringArea on each tap.
     */
    private List<Object> meteringAreas;


    /**
     * A single reused Camera.Area whose rect setFocusArea rewrites. touchFocus passes this list to
     * setFocusAreas.
     */
    private List<Camera.Area> focusAreas;

    /**
     * Turns pinch gestures on the preview into camera zoom steps. It also raises the scaling flag
     * so a pinch is not taken as a tap to focus.
     */
    private class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            AppLog.logWarn("SimpleSnapActivityOld", "onZoomScale mScaleFactor=" + detector.getScaleFactor());
            float scale = detector.getScaleFactor();

            // The factor is squared so a pinch zooms faster than the finger spread. For example,
            // zoomBox 100 with a factor of 1.1 becomes (int)(100 * 1.21) = 121 before clamping.
            scale = (int) (zoomBox * scale * scale);

            scale = Math.max(zoomBoxMin, scale);
            int newZoomBox = (int) Math.min(zoomBoxMax, scale);

            if (newZoomBox != zoomBox) {
                zoomBox = newZoomBox;
                // Linear mapping from box size to zoom step. With zoomBoxMin 60, zoomBoxMax 510,
                // zoomBox 285 and maxZoom 30, this gives (285 - 60) * 30 / 450 = 15.
                int zoom = (zoomBox - zoomBoxMin) * maxZoom / (zoomBoxMax - zoomBoxMin);
                AppLog.logWarn("SimpleSnapActivityOld", "onZoomScale zoom=" + zoom);
                zoomTo(zoom);
            }

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            AppLog.logWarn("SimpleSnapActivityOld", "onZoomScaleBegin!!");
            // A pinch cancels any pending tap focus. Message 105 hides the focus indicator, and a
            // queued 104 is removed with focusState reset, so the touch that started the pinch
            // does not also focus.
            scaling = 1;
            longPressPending = false;
            touchFocusLocked = false;
            handler2.sendEmptyMessage(105);
                if (handler2.hasMessages(104)) {
                    handler2.removeMessages(104);
                    focusState = 0;
                }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            AppLog.logWarn("SimpleSnapActivityOld", "onZoomScaleEnd!!");
            // scaling is cleared 300 ms later through message 110, not at once. This keeps the
            // finger-up that ends the pinch from passing the scaling == 0 check in the preview's
            // tap-to-focus code.
            handler2.sendEmptyMessageDelayed(110, 300);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        AppLog.logWarn("SimpleSnapActivityOld", "surfaceChanged!");
        // Reapplies the chosen previewSize and re-sizes the guide lines to the surface's layout
        // size. It then starts the preview and rebuilds the focus matrix from the new surface
        // dimensions.
        if(null != camera) {
                cameraParams = CameraManager.getParameters();
            cameraParams.setPreviewSize(previewSize.width, previewSize.height);

            surfaceView.requestLayout();
                ViewGroup.LayoutParams previewParams = surfaceView.getLayoutParams();
            updatePreviewLayout(previewParams.width, previewParams.height);
                CameraManager.applyParameters(cameraParams);
                camera.startPreview();
                updatePreviewMatrix();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
            AppLog.logWarn("SimpleSnapActivityOld", "surfaceCreated");
        try {
            // The camera may already be open when the surface appears, for example after onResume.
            // Attaching the holder here covers a surface that became ready after the camera was
            // opened.
            if(null != camera){
                    camera.setPreviewDisplay(holder);
            }
        } catch (IOException exception) {
            AppLog.logError("SimpleSnapActivityOld", "IOException in setPreviewDisplay()" , exception);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        AppLog.logWarn("SimpleSnapActivityOld", "surfaceDestroyed");
        // Stops only the preview. Releasing the camera is left to onPause and releaseCamera.
        if ( null != camera ) {
            camera.stopPreview();
        }
    }

    /**
     * Computes the clockwise degrees passed to setDisplayOrientation from the display rotation and
     * the sensor mount angle. Example: a back camera mounted at 90 with rotation 0 gives (90 - 0 +
     * 360) % 360 = 90. A front camera at 270 with rotation 90 gives (270 + 90) % 360 = 0, then
     * (360 - 0) % 360 = 0. displayRotation is filled by isLandscape.
     */
    public int getDisplayOrientation() {
        int degrees = 0;
        switch (displayRotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }

        int result;
        if (cameraId == CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfos[cameraId].orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            result = (cameraInfos[cameraId].orientation - degrees + 360) % 360;
        }

        return result;
    }

    /**
     * Fills the shared focus and/or metering area rects for a screen point, using the focus
     * indicator's size as the box size. Each is done only if the camera reported support in
     * queryCameraCapabilities; this step does not apply them to the camera.
     */
    public void focusAtPoint(int x, int y) {
        int focusWidth = focusPoint.getWidth();
        int focusHeight = focusPoint.getHeight();
        if (focusAreasSupported) {
            setFocusArea(focusWidth, focusHeight, x, y, previewWidth, previewHeight);
        }
        if (meteringAreasSupported) {
            setMeteringArea(focusWidth, focusHeight, x, y, previewWidth, previewHeight);
        }
    }

    /**
     * Central setup after a camera is opened. It registers the camera with CameraManager, sets the
     * display orientation and shutter sound, initialises zoom and overlay state, picks picture and
     * preview sizes, sizes the SurfaceView to the preview aspect, and chooses a focus mode.
     * Callers still attach the surface and start the preview afterwards.
     */
    @SuppressLint("NewApi")
    public void onCameraOpened(Camera camera) {
                this.camera = camera;
                if (this.camera != null) {
            CameraManager.setCamera(this.camera);
            camera.setDisplayOrientation(getDisplayOrientation());
                    CameraManager.reset();
                    cameraParams = CameraManager.getParameters();
                    supportedFocusModes = cameraParams.getSupportedFocusModes();
                    AppLog.logWarn("SimpleSnapActivityOld","FocusModes :" + supportedFocusModes);
                    CameraManager.enableShutterSound(soundOn);
                    zoomSupported = cameraParams.isZoomSupported();
                            if (zoomSupported) {
                                // Each new camera starts zoomed out on the pinch scale. The
                                // overlay is seeded from the camera's current zoom step and its
                                // ratio entry.
                                zoomBox = zoomBoxMin;
                                maxZoom = cameraParams.getMaxZoom();
                        cameraOverlay.setZoomMax(maxZoom);
                                zoomRatios = cameraParams.getZoomRatios();
                        cameraOverlay.setZoom(cameraParams.getZoom());
                        cameraOverlay.setZoomValue(zoomRatios.get(cameraParams.getZoom()));
                            }
                    configurePreviewSize();

            // Fits the SurfaceView to the preview's aspect ratio along the screen's shorter side.
            // Example: a 1920x1080 preview gives ratio 1.777; on a 1080x2340 portrait screen the
            // view becomes 1080 wide and round(1080 * 1.777) = 1920 tall. On a landscape screen
            // the height is the screen height and the width is height * ratio.
            Camera.Size cameraSize = CameraManager.getParameters().getPreviewSize();
            float ratio = (float) cameraSize.width / (float) cameraSize.height;
            int newHeight = 0, newWidth = 0;
            if(screenSize.x > screenSize.y){
                newWidth = Math.round((float) screenSize.y * ratio);
                newHeight = screenSize.y;
            }else{
                newWidth = screenSize.x;
                newHeight = Math.round((float) screenSize.x * ratio);
            }
            AppLog.logWarn("SimpleSnapActivityOld", "Preview LayoutSize ratio:" + ratio + ", new_width:"+ newWidth + ",new_height:" + newHeight);
            ViewGroup.LayoutParams previewParam = surfaceView.getLayoutParams();
           previewParam.width = newWidth;
           previewParam.height = newHeight;
            surfaceView.setLayoutParams(previewParam);

            updatePreviewLayout(previewParam.width, previewParam.height);

                    // Continuous-picture focus is preferred, with plain auto focus as the
                    // fallback. The continuous branch only changes the mode and registers the move
                    // callback when the camera is not already in that mode.
                    if(supportedFocusModes.contains(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
                        if(!cameraParams.getFocusMode().equalsIgnoreCase(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
                            cameraParams.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                            CameraManager.applyParameters(cameraParams);
                            AppLog.logWarn("SimpleSnapActivityOld", "setFocusMode- FOCUS_MODE_CONTINUOUS_PICTURE");
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                                // AutoFocusMoveCallback exists from API 16, hence the version
                                // check. It shows the focus indicator at the centre of the preview
                                // while the lens moves and hides it when the movement stops.
                                this.camera.setAutoFocusMoveCallback(new Camera.AutoFocusMoveCallback() {
                                    @Override public void onAutoFocusMoving(boolean start,Camera camera){
                                        AppLog.logWarn("SimpleSnapActivityOld", "onAutoFocusMoving:" + start);
                                        if(start){
                                            showFocusIndicator((int)(surfaceView.getX()) + (surfaceView.getWidth() / 2), (int)(surfaceView.getY()) + (surfaceView.getHeight()/2));
                                        }else{
                                            focusImageLayout.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                });
                            }
                        }
                    }else if(supportedFocusModes.contains(Parameters.FOCUS_MODE_AUTO)){
                        AppLog.logWarn("SimpleSnapActivityOld", "setFocusMode- FOCUS_MODE_AUTO");
                        cameraParams.setFocusMode(Parameters.FOCUS_MODE_AUTO);
                        CameraManager.applyParameters(cameraParams);
                    }
                }
    }

    /**
     * Used by the zoom keys. The step is clamped to 0..maxZoom before zoomTo, so repeated presses
     * at the limit stay there: with zoom 30 and maxZoom 30, +1 gives 31, which is clamped back to
     * 30.
     */
    private void zoomBy(int delta) {
        try {
                    cameraParams = CameraManager.getParameters();
            maxZoom = cameraParams.getMaxZoom();
            int zoom = cameraParams.getZoom() + delta;
            if (zoom < 0) {
                zoom = 0;
            } else if (zoom > maxZoom) {
                zoom = maxZoom;
            }
            zoomTo(zoom);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Applies a zoom step and shows it on the overlay. It returns false with no camera, with zoom
     * unsupported, or with a step outside 0..maxZoom, and also when setting it throws.
     */
    private boolean zoomTo(int zoom) {
        if (null == camera) {
            return false;
        }
        if (!zoomSupported) {
            return false;
        }
        try {
            if (zoom > maxZoom) {
                return false;
            }
            if (zoom < 0) {
                return false;
            }
            CameraManager.setZoom(zoom);
            // Each zoom change restarts a one-second timer. Message 115 hides the zoom display
            // only after that second passes with no further zooming.
            if (handler2.hasMessages(115)) {
                handler2.removeMessages(115);
            }
                    cameraParams = CameraManager.getParameters();
            cameraOverlay.setZoom(cameraParams.getZoom());
            cameraOverlay.setZoomValue(zoomRatios.get(cameraParams.getZoom()));
            cameraOverlay.setShowingZoom(true);
            handler2.sendEmptyMessageDelayed(115, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }


	/**
	 * Swaps between the two facing constants used as camera ids. It releases the current camera
	 * first and repeats the open, configure and preview sequence used by onResume. A
	 * RuntimeException from opening or configuring shows a toast and leaves camera unset.
	 */
	public void switchCamera() {
        shutterReady = true;
        try {
            releaseCamera();
            if(cameraId == CameraInfo.CAMERA_FACING_BACK){
                cameraId = CameraInfo.CAMERA_FACING_FRONT;
                // Switching to the front camera hides the focus indicator, since tap and
                // long-press focus only run when cameraId is the back-facing id.
                handler2.sendEmptyMessage(105);
            }else{
                cameraId = CameraInfo.CAMERA_FACING_BACK;
            }
            Camera cameraObj = CameraManager.openCamera(cameraId);
            onCameraOpened(cameraObj);
            queryCameraCapabilities();
            cameraObj.setPreviewDisplay(surfaceHolder);
            cameraObj.startPreview();
        } catch (RuntimeException e) {
            RotateToast.makeToast(context,"Camera is not working properly #8",Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the capability flags used by focusAtPoint and the supported mode lists.
     * focusAreasSupported and meteringAreasSupported are only set when auto focus is available and
     * the camera reports at least one area of that kind.
     */
    public void queryCameraCapabilities() {
        if(null != camera){
                    cameraParams = CameraManager.getParameters();
                    supportedFocusModes = cameraParams.getSupportedFocusModes();
                    if(supportedFocusModes.contains(Parameters.FOCUS_MODE_AUTO)) {
                        if(cameraParams.getMaxNumFocusAreas() > 0) {
                            focusAreasSupported = true;
                        }
                        if(cameraParams.getMaxNumMeteringAreas() > 0) {
                            meteringAreasSupported = true;
                        }
                    }
                    if(cameraParams.getSupportedFocusModes().contains(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        continuousFocusSupported = true;
                    } else {
                        continuousFocusSupported = false;
                    }
                    whiteBalanceModes = cameraParams.getSupportedWhiteBalance();
                    AppLog.logWarn("SimpleSnapActivityOld","mSupportedWhiteBalance : " + whiteBalanceModes);
                    colorEffectModes = cameraParams.getSupportedColorEffects();
                    AppLog.logWarn("SimpleSnapActivityOld","mSupportedColorEffects : " + colorEffectModes);
                    sceneModes = cameraParams.getSupportedSceneModes();
                    AppLog.logWarn("SimpleSnapActivityOld","mSupportedSceneModes : " + sceneModes);
        }
    }
    private RotateImageView shutterButton;
    private LinearLayout previewScreen;


    /**
     * Main-thread handler that carries all delayed UI and camera work, keyed by msg.what. Timers
     * are cancelled by removing the same what code, so each code must keep a single meaning.
     */
    public Handler handler2 = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Syncs guide-line visibility with the current preference value.
                case 119: {
                    if (settings.isGuideLinesEnabled()) {
                        guideLines.setVisibility(View.VISIBLE);
                    } else {
                        guideLines.setVisibility(View.INVISIBLE);
                    }
                }
                break;
                // Runs 300 ms after a press on the shutter or focus key. If the press is still
                // pending, it starts a centre auto focus, whose callback may take the picture
                // itself.
                case 103: {
                    if (camera == null) {
                        break;
                    }
                    if (longPressPending) {
                        longPressPending = false;
                        focusState = 2;
                        autoFocus(camera);
                    }
                    break;
                }
                // Fired one second after the last zoom change to hide the zoom display on the
                // overlay.
                case 115: {
                    cameraOverlay.setShowingZoom(false);
                }
                break;
                // The inactivity timeout: resetBatterySaver schedules this after 90 seconds
                // without input, and it closes the activity.
                case 113: {
                    finish();
                }
                break;
                // Refreshes the manager's parameters, releases any open camera, then reopens
                // cameraId and restarts the preview. It does not call queryCameraCapabilities.
                case 108: {
                    try {
                        if (null != camera) {
                            CameraManager.refreshParameters();
                            releaseCamera();
                        }

                        Camera cameraObj = CameraManager.openCamera(cameraId);
                        onCameraOpened(cameraObj);
                        camera.setPreviewDisplay(surfaceHolder);
                        camera.startPreview();
                    } catch (RuntimeException e) {
                        RotateToast.makeToast(context,"Camera is not working properly #8",Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        RotateToast.makeToast(context,"Camera is not working properly #9",Toast.LENGTH_LONG).show();
                    }
                }
                break;
                // Runs the tap-to-focus that the preview touch listener queued, with the tap's
                // screen coordinates in arg1 and arg2. It does nothing if a pinch or capture has
                // already cleared longPressPending.
                case 104: {
                    if (longPressPending) {
                        longPressPending = false;
                        focusState = 2;
                        touchFocusLocked = false;
                        touchFocus(msg.arg1, msg.arg2);
                    }
                    break;
                }
                // Ends the pinch guard set in onScaleBegin, re-enabling tap focus.
                case 110: {
                    scaling = 0;
                }
                break;
                    // Clears the green or red focus tint and plays the hide animation. The layout
                    // is made invisible only when the animation ends; showFocusIndicator removes a
                    // queued 105 so a pending hide cannot hide a freshly shown indicator.
                    case 105: {
                        if (null != focusPoint) {
                            focusPoint.clearColorFilter();
                        focusHideAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                focusImageLayout.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        focusPoint.startAnimation(focusHideAnim);
                    }
                }
                break;
                // Launches the crop screen for the saved temp JPEG. The output file is a new PNG,
                // the target size comes from the dimension resources, and the result returns
                // through request code 10002 in onActivityResult.
                case 1001: {
                    Uri imageUri = Uri.fromFile((File)msg.obj);
                    croppedFile = FileUtils.createPngFile(context);
                    Uri saveUri = Uri.fromFile(croppedFile);

                    BitmapFactory.decodeResource(context.getResources(),R.drawable.hexagon_mask);
                    CropIntentBuilder cropIntent = new CropIntentBuilder((int)context.getResources().getDimension(R.dimen.cam_folder_imageview_width),(int)context.getResources().getDimension(R.dimen.cam_folder_imageview_height), saveUri);
                    if (enterMode == 1002) {
                        cropIntent.setCircleCrop(true);
                    } else {
                        cropIntent.setCircleCrop(false);
                    }
                    cropIntent.setPickPhotoIcon(true);
                    cropIntent.setSourceUri(imageUri);
                    cropIntent.setOutputQuality(100);
                    Intent intent = cropIntent.buildSimpleCropIntent(activity);
                    activity.startActivityForResult(intent, 10002);
                }
                break;
                // Rereads the shutter-sound preference and applies it to the camera.
                case 120: {
                    soundOn = settings.isShutterSoundEnabled();
                    CameraManager.enableShutterSound(soundOn);
                }
                break;
                default:
                    AppLog.logInfo("SimpleSnapActivityOld","handleMessage unhandled msg what=" + msg.what);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Writes the JPEG bytes off the main thread, resets the capture flags, and posts message 1001
     * with the file so the crop starts on the main thread. If the write throws an IOException,
     * file becomes null and no crop is launched, but the flags are still reset so another shot can
     * be taken.
     */
    private class SaveImageTask extends AsyncTask<byte[], Void, Void> {

        @Override
        protected Void doInBackground(byte[]... data) {

            File dir = FileUtils.getTempDir(context);
            // A fixed file name in the temp directory, so each capture overwrites the previous
            // temp image.
            File file = new File(dir, "tmpImageForCrop" + ".jpg");

            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(data[0]);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                file = null;
            }
            // Re-enables the shutter and clears focus and press state once the bytes are on disk.
            // The indicator hide is delayed 300 ms.
            shutterReady = true;
            longPressPending = false;
            touchFocusLocked = false;
            touchDown = false;
            handler2.sendEmptyMessageDelayed(105, 300);
            if (file != null) {
                AppLog.logInfo("SimpleSnapActivityOld", "onPictureTaken - wrote bytes: " + data[0].length + " to " + file.getAbsolutePath());
                Message msg = Message.obtain();
                msg.what = 1001;
                msg.obj = file;

                handler2.sendMessage(msg);
            }
            return null;
        }

    }

    /**
     * Only logs. It is passed to every takePicture call alongside jpegCallback; no raw callback is
     * requested.
     */
    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            AppLog.logWarn("SimpleSnapActivityOld", "onShutter");

        }
    };

    Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            AppLog.logWarn("SimpleSnapActivityOld", "onPictureTaken for raw");

        }
    };

    Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // The JPEG bytes go to a background task so the file write does not block the main
            // thread.
            new SaveImageTask().execute(data);
        }
    };

    /**
     * Request 10001 clears the stored last-saved path when no data comes back. Request 10002 is
     * the crop screen: on RESULT_OK the cropped path, if present, is passed to this activity's
     * caller and the activity finishes. Other result codes leave the camera screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10001) {
            if (data == null) {
                settings.setLastSavedPath(0, null);
            }
        }else if(requestCode == 10002) {
            if (resultCode == Activity.RESULT_OK) {
                String addedPath = data.getStringExtra("folderCroppedImagePath");
                if(addedPath != null){
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("folderCroppedImagePath", addedPath);
                    setResult(Activity.RESULT_OK,returnIntent);
                }else{
                    setResult(Activity.RESULT_CANCELED);
                }
                finish();
            }
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, otherwise Android throws. That is
        // why it runs first, with the full-screen flag set before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        activity = this;
        context = activity;
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.simple_snap_act);
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            enterMode = extras.getInt("EnterMode",0);
        }
        settings = new CameraPreferences(context);
        if(screenSize == null) {
            screenSize = new Point();
        }

        screenSize = CameraUtil.fillDisplaySize(activity, screenSize);
        CameraManager.loadCameraInfos();

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceView.setKeepScreenOn(true);
        cameraOverlay = (CameraOverlay) findViewById(R.id.cameraOverlay);
        guideLines = (LinearLayout) findViewById(R.id.cameraOverlay_guideLines);
        if (settings.isGuideLinesEnabled()) {
            guideLines.setVisibility(View.VISIBLE);
        } else {
            guideLines.setVisibility(View.INVISIBLE);
        }
        soundOn       = settings.isShutterSoundEnabled();
        cameraCount  = Camera.getNumberOfCameras();
        cameraInfos = CameraUtil.getCameraInfos();

        shutterButton = (RotateImageView) findViewById(R.id.buttonShutter);
        shutterButton.setScalePressedEffect(true);
        View topMostLayout = findViewById(R.id.topMostLayout);

        flipController = new CameraControls(topMostLayout, R.id.rotateFlip, R.id.touchLayoutFlip, R.id.buttonFlip, 0);
        flipController.setRotation(0.0F);

        // With fewer than two cameras there is nothing to switch to, so the flip control is
        // disabled. restartPreview re-checks this on each resume.
        if(CameraManager.getCameraCount() < 2){
            flipController.setEnabled(false);
        }

        previewMatrix = new Matrix();
        focusPoint = (ImageView) findViewById(R.id.focusPoint);
        focusImageLayout = findViewById(R.id.focusImageLayout);
        focusImageLayout.setVisibility(View.INVISIBLE);
        focusShowAnim = AnimationUtils.loadAnimation(activity, R.anim.focus_showing_up);
        focusHideAnim = AnimationUtils.loadAnimation(activity, R.anim.focus_showing_off);
        previewScreen = (LinearLayout) findViewById(R.id.previewScreen);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        CameraManager.setMode(0);

        // Pinch range bounds. Example: a 1080x1920 screen with a 60 px minimum gives zoomBoxMax =
        // (1080 - 60) / 2 = 510, so the box can grow across 450 px of pinch.
        zoomBoxMin = (int)context.getResources().getDimension(R.dimen.cam_zoom_box_min);
        zoomBoxMax = Math.min(screenSize.x, screenSize.y);
        zoomBoxMax = (zoomBoxMax - zoomBoxMin) / 2;

        zoomBox = zoomBoxMin;
        flipAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.camera_switch_flip);

        // setupListeners creates orientationListener, so it must run before enable() here.
        // isLandscape, which it calls, also fills displayRotation, which getDisplayOrientation
        // needs.
        setupListeners();
        orientationListener.enable();

    }

    /**
     * Disables and drops the orientation listener so no sensor callbacks reach a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ( null != orientationListener ) {
            orientationListener.disable();
            orientationListener = null;
        }
    }
    /**
     * Hardware keys: volume and zoom keys step the zoom by one, the camera key behaves like the
     * shutter button, and the focus key starts a delayed centre focus. Handled keys return true so
     * the system does not also act on them, for example by changing the volume.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppLog.logInfo("SimpleSnapActivityOld", "onKeyDown keycode=" + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_ZOOM_IN:
                zoomBy(1);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_ZOOM_OUT:
                zoomBy(-1);
                return true;
            case KeyEvent.KEYCODE_CAMERA:
                keyZoomPending = false;
                // Same shutter rule as the on-screen button. A picture is taken only with an open
                // camera, shutterReady set, and either the camera id 1, a held press, a locked tap
                // focus, or a focus still pending.
                if (null != camera && shutterReady && (cameraId == 1 || touchDown || touchFocusLocked || longPressPending)) {
                    shutterReady = false;
                    if (longPressPending) {
                        longPressPending = false;
                        focusState = 0;
                        if (handler2.hasMessages(103)) {
                            handler2.removeMessages(103);
                        }
                        if (handler2.hasMessages(104)) {
                            handler2.removeMessages(104);
                        }
                    }
                    // The JPEG rotation is derived from the sensor info and the latest
                    // pictureRotation from the orientation listener, then written into the
                    // parameters before takePicture, so the saved image matches how the device was
                    // held.
                    int jpegRotation = CameraUtil.getJpegRotation(cameraInfos[cameraId], pictureRotation);
                    cameraParams = CameraManager.getParameters();
                    cameraParams.setRotation(jpegRotation);
                    CameraUtil.applyGpsData(cameraParams, null);
                    CameraManager.applyParameters(cameraParams);
                    camera.takePicture(shutterCallback, null, jpegCallback);
                    touchDown = false;
                }
                return true;
            // Only camera id 0 gets key focus. keyZoomPending stops auto-repeated key-down events
            // from queuing 103 again, and touchDown is set so a successful focus does not shoot on
            // its own.
            case KeyEvent.KEYCODE_FOCUS:
                AppLog.logWarn("SimpleSnapActivityOld", "folderAdapter onTouch() - MotionEvent.ACTION_DOWN");
                if (cameraId == 0 && !longPressPending && (focusState != 2 && shutterReady)) {
                    if (!touchFocusLocked && !keyZoomPending) {
                        keyZoomPending = true;
                        longPressPending = true;
                        focusState = 1;
                        handler2.sendEmptyMessageDelayed(103, 300);

                    }
                }
                touchDown = true;
                return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releasing the focus key drops a focus that has not started yet; once message 103 has run,
     * focus continues. The camera key's release is consumed to match its press.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        AppLog.logInfo("SimpleSnapActivityOld", "onKeyUp keycode=" + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_FOCUS:
                keyZoomPending = false;
                longPressPending = false;
                return true;
            case KeyEvent.KEYCODE_CAMERA:
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * Cancels the pending 90-second auto-finish.
     */
    private void cancelBatterySaver() {
        AppLog.logWarn("SimpleSnapActivityOld", "killBatterySavingTimer() called!!");
        handler2.removeMessages(113);
    }
    /**
     * Restarts the inactivity timer. Removing 113 first keeps only one timer queued, so every call
     * pushes the deadline 90 seconds past the latest input.
     */
    private void resetBatterySaver() {
        AppLog.logWarn("SimpleSnapActivityOld", "updateBatterySavingTimer() called!!");
        handler2.removeMessages(113);
        handler2.sendEmptyMessageDelayed(113, 90000);
    }

    /**
     * Stops sensor input and the inactivity timer, then releases the camera so other apps can open
     * it. onResume performs the reverse steps.
     */
    @Override
    protected void onPause() {
        if ( null != orientationListener ) {
            orientationListener.disable();
        }
        cancelBatterySaver();
        if ( null != camera ) {
            CameraManager.refreshParameters();
            releaseCamera();
        }
        super.onPause();
    }
    /**
     * The preview callback is cleared before stopping and releasing. Setting the field to null
     * makes every later camera null check skip work until a new camera is opened.
     */
    private void releaseCamera() {
        if (null != camera) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
            camera = null;
		}
    }
    /**
     * restartPreview re-enables the orientation listener and resets state before the camera opens.
     * The screen size is refreshed before onCameraOpened uses it to size the preview. A
     * RuntimeException or IOException while opening shows a toast instead of crashing.
     */
    @Override
    protected void onResume() {
        super.onResume();
       AppLog.logWarn("SimpleSnapActivityOld", "onResume()");
        restartPreview();

        resetBatterySaver();
        screenSize = CameraUtil.fillDisplaySize(activity, screenSize);

        if(cameraCount > 0 ){
                    try{
                        Camera cameraObj = CameraManager.openCamera(cameraId);
                        onCameraOpened(cameraObj);
                        queryCameraCapabilities();
                        cameraObj.setPreviewDisplay(surfaceHolder);
                        cameraObj.startPreview();
                    } catch (RuntimeException e) {
                        RotateToast.makeToast(context,"Camera is not working properly #13",Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        RotateToast.makeToast(context,"Camera is not working properly #14",Toast.LENGTH_LONG).show();
                    }
        }else{
            RotateToast.makeToast(context,"Camera is not found",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Resets per-session state: unknown device orientation, shutter enabled, flip control enabled
     * only with two or more cameras, and the focus indicator hidden.
     */
    private void restartPreview() {
        CameraManager.loadCameraInfos();
        orientationListener.enable();
        shutterReady = true;
        deviceOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
        if(CameraManager.getCameraCount() < 2){
            flipController.setEnabled(false);
        }else{
            flipController.setEnabled(true);
        }
        focusImageLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns true when the display at its natural rotation is wider than tall. That is the case
     * for a landscape screen at rotation 0 or 180, or a portrait screen at rotation 90 or 270. As
     * side effects it refreshes screenSize, screenOrientation and displayRotation.
     */
    @SuppressLint("WrongConstant")
    private boolean isLandscape() {
        display = getWindowManager().getDefaultDisplay();
        if (screenSize == null) {
            screenSize = new Point();
        }
        display.getSize(screenSize);
        screenOrientation = ( screenSize.x <= screenSize.y ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE);
        displayRotation = display.getRotation();
        if( (screenOrientation == Configuration.ORIENTATION_LANDSCAPE && displayRotation == Surface.ROTATION_0) ||
            (screenOrientation == Configuration.ORIENTATION_LANDSCAPE && displayRotation == Surface.ROTATION_180) ||
            (screenOrientation == Configuration.ORIENTATION_PORTRAIT  && displayRotation == Surface.ROTATION_90) ){
            return true;
        }

        if( (screenOrientation == Configuration.ORIENTATION_PORTRAIT && displayRotation == Surface.ROTATION_270) ){
            return true;
        }

        return false;
    }

    /**
     * Builds the orientation listener and wires the flip, shutter, preview and cancel controls.
     * orientationListener is only created here, so enable() calls elsewhere depend on this having
     * run.
     */
    private void setupListeners() {
        landscape = isLandscape();
        orientationListener = new OrientationEventListener(context,SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                // On devices whose natural orientation is landscape, the sensor angle is shifted
                // back by 90 degrees so later code can treat it as portrait-based. Example: 30
                // becomes -60, then (-60 + 360) % 360 = 300.
                if (landscape) {
                    orientation -= 90;
                    orientation = (orientation + 360) % 360;
                }

                int newDeviceOrientation = CameraUtil.roundOrientation(orientation, deviceOrientation);
                // Only an actual change in the rounded orientation updates the UI. It also counts
                // as activity and restarts the inactivity timer.
                if (deviceOrientation != newDeviceOrientation) {
                    AppLog.logWarn("SimpleSnapActivityOld","onOrientationChanged mDeviceOrientation: " + deviceOrientation);
                    resetBatterySaver();
                    deviceOrientation = newDeviceOrientation;
                    // Example: with a landscape screen and deviceOrientation 270,
                    // previewOrientation is (270 + 90) % 360 = 0. pictureRotation gets the same
                    // shift only when the device's natural orientation is landscape.
                    previewOrientation = (screenOrientation == Configuration.ORIENTATION_LANDSCAPE ? (deviceOrientation + 90) % 360 : deviceOrientation);
                    pictureRotation = (landscape ? (deviceOrientation + 90) % 360 : deviceOrientation);

                    flipController.setItemEnabled(previewOrientation,true);
                    shutterButton.setOrientation(previewOrientation);
                }
            }
        };

        flipController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetBatterySaver();
                switchCamera();
            }
        });

        // Fires after the touch listener below has seen ACTION_UP. A quick tap still has
        // longPressPending set, so it cancels the queued focus and shoots at once. If focus
        // already started and touchDown was cleared, this click usually does nothing, and the auto
        // focus callback takes the picture instead.
        shutterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != camera && (shutterReady && (cameraId == 1 || touchDown || touchFocusLocked || longPressPending))) {
                    shutterReady = false;
                    if (longPressPending) {
                        longPressPending = false;
                        focusState = 0;
                        if (handler2.hasMessages(103)) handler2.removeMessages(103);
                        if (handler2.hasMessages(104)) {
                            handler2.removeMessages(104);
                        }
                    }

                    int jpegRotation = CameraUtil.getJpegRotation(cameraInfos[cameraId], pictureRotation);

                    cameraParams = CameraManager.getParameters();
                    cameraParams.setRotation(jpegRotation);
                    CameraUtil.applyGpsData(cameraParams, null);
                    CameraManager.applyParameters(cameraParams);
                    camera.takePicture(shutterCallback, null, jpegCallback);
                   touchDown = false;
                }
            }
        });

        // Tracks press state for the shutter button. It returns false so the view still performs
        // its own click handling, and the click listener above then decides whether to shoot.
        shutterButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppLog.logWarn("SimpleSnapActivityOld", "folderAdapter onTouch() - CODE :" + event.getAction());
                resetBatterySaver();

                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    AppLog.logWarn("SimpleSnapActivityOld", "folderAdapter onTouch() - MotionEvent.ACTION_DOWN");
                // On the back camera with auto focus, a press schedules a centre focus 300 ms
                // later (message 103). This is skipped while focus is already running, a capture
                // is in flight, or a tap focus is locked.
                if (cameraId == CameraInfo.CAMERA_FACING_BACK && supportedFocusModes.contains(Parameters.FOCUS_MODE_AUTO)) {
                    if (!longPressPending && (focusState != 2 && shutterReady)) {
                        if (!touchFocusLocked) {
                            longPressPending = true;
                            focusState = 1;
                            handler2.sendEmptyMessageDelayed(103, 300);
                        }
                    }
                }
                touchDown = true;
                    }
                break;
                case MotionEvent.ACTION_CANCEL: {
                    AppLog.logWarn("SimpleSnapActivityOld", "folderAdapter onTouch() - MotionEvent.ACTION_CANCEL");
                    // A cancelled gesture after a finished focus (success or failure) resets focus
                    // state and hides the indicator, unless a tap focus is locked.
                    if (!touchFocusLocked && (focusState == 3 || focusState == 4)) {
                        focusState = 0;
                        handler2.sendEmptyMessage(105);
                    }
                }
                break;
                case MotionEvent.ACTION_UP: {
                    // touchDown is cleared only while focus is scheduled or running. The auto
                    // focus callback then sees no held press and fires the shutter itself; after
                    // focus has completed, the flag stays set so the following click shoots.
                    if (focusState == 1 || focusState == 2) {
                        touchDown = false;
                    }
                    AppLog.logWarn("SimpleSnapActivityOld", "folderAdapter onTouch() - MotionEvent.ACTION_HOVER_EXIT");
                }
                break;
                case MotionEvent.ACTION_HOVER_EXIT: {
                    AppLog.logWarn("SimpleSnapActivityOld", "folderAdapter onTouch() - MotionEvent.ACTION_HOVER_EXIT");
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    AppLog.logWarn("SimpleSnapActivityOld", "folderAdapter onTouch() - MotionEvent.ACTION_MOVE");
                }
                break;
                default:break;
                }
                return false;
            }
        });

        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener());

        // The pinch detector sees every event first. A finger-up on the back camera with auto
        // focus, when no focus is pending, no pinch is active and the shutter is ready, becomes
        // tap-to-focus at the touch point.
        previewScreen.setOnTouchListener(new SwipeListener(context) {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scaleDetector.onTouchEvent(event);
                resetBatterySaver();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:

                        if (cameraId == CameraInfo.CAMERA_FACING_BACK && supportedFocusModes.contains(Parameters.FOCUS_MODE_AUTO) && !longPressPending && scaling == 0 && shutterReady) {
                            longPressPending = true;
                            focusState = 1;
                            int[] loc = new int[2];
                            v.getLocationOnScreen(loc);
                            AppLog.logWarn("SimpleSnapActivityOld", "getLeft():" + loc[0] + "getTop():" + loc[1]);
                            // The touch point is converted from view-relative to screen
                            // coordinates, because the focus indicator is positioned with the same
                            // absolute values.
                            float x = loc[0] + event.getX();
                            float y = loc[1] + event.getY();
                            focusAtPoint((int) x, (int) y);
                            // The area rects are filled immediately by focusAtPoint. The focus
                            // request itself goes through message 104, so a pinch starting
                            // meanwhile can remove it before touchFocus runs.
                            Message msg = Message.obtain();
                            msg.what = 104;
                            msg.arg1 = (int) x;
                            msg.arg2 = (int) y;
                            handler2.sendMessageAtTime(msg, 200);
                        }
                        break;
                }
                // During a pinch the event is consumed here; otherwise it is handed to the swipe
                // gesture detector, whose result is returned.
                if (scaling == 1) {
                } else {
                    return gestureDetector.onTouchEvent(event);
                }
                return true;
            }
        });

        // Leaves without a picture, reporting RESULT_CANCELED to the caller.
        findViewById(R.id.camera_cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Applies the saved picture size for this camera, or a default if none is stored. It then
     * picks the supported preview size that best matches the picture's aspect ratio, so the
     * preview shows the same framing as the photo.
     */
    private void configurePreviewSize() {
        String pictureSize = settings.getPictureSize(cameraId);
                cameraParams = CameraManager.getParameters();
        if(pictureSize != null){
          CameraManager.applyPictureSize(pictureSize,cameraParams.getSupportedPictureSizes(),cameraParams);
          CameraManager.applyParameters(cameraParams);
        }else{
            CameraManager.applyDefaultPictureSize(activity,cameraParams);
        }
        cameraParams = CameraManager.getParameters();
        Camera.Size captureSize = cameraParams.getPictureSize();
        AppLog.logWarn("SimpleSnapActivityOld", "captureSize width=" + captureSize.width + ",height  = " + captureSize.height);
        // Example: a 4000x3000 picture gives an aspect ratio of 1.333, so a 4:3 preview size is
        // preferred.
        double aspectRatio = (double)captureSize.width/(double)captureSize.height;
        supportedPreviewSizes = cameraParams.getSupportedPreviewSizes();
        Camera.Size optimalSize = CameraUtil.getOptimalPreviewSize(activity, supportedPreviewSizes, aspectRatio);

        previewSize = cameraParams.getPreviewSize();
        if (previewSize == null) {
            previewSize = supportedPreviewSizes.get(0);
        }
        // The preview size is only changed when it differs from the best match. The parameters are
        // read back afterwards so previewSize holds what the camera actually accepted.
        if (!previewSize.equals(optimalSize)) {
            AppLog.logWarn("SimpleSnapActivityOld", "optimalSize width=" + optimalSize.width + ",height  = " + optimalSize.height);
            cameraParams.setPreviewSize(optimalSize.width, optimalSize.height);
            CameraManager.applyParameters(cameraParams);
            cameraParams = CameraManager.getParameters();
            previewSize = cameraParams.getPreviewSize();
            AppLog.logWarn("SimpleSnapActivityOld", "mPreviewSize width=" + previewSize.width + ",height  = " + previewSize.height);
        }
    }
    /**
     * Metering uses a box 1.5 times the focus indicator's size, centred on the same point, so
     * exposure samples a slightly wider region than focus.
     */
    private void setMeteringArea(int focusWidth, int focusHeight, int x, int y, int previewWidth, int previewHeight) {
        if (meteringAreas == null) {
            meteringAreas = new ArrayList<Object>();
            meteringAreas.add(new Camera.Area(new Rect(), 1));
        }
        mapFocusRect(focusWidth, focusHeight, 1.5f, x, y, previewWidth, previewHeight, ((Camera.Area) meteringAreas.get(0)).rect);
    }
    /**
     * Focus uses a box exactly the indicator's size, written into the single reused focus area.
     */
    private void setFocusArea(int focusWidth, int focusHeight, int x, int y, int previewWidth, int previewHeight) {
        if (focusAreas == null) {
            focusAreas = new ArrayList<Camera.Area>();
            focusAreas.add(new Camera.Area(new Rect(), 1));
        }
        mapFocusRect(focusWidth, focusHeight, 1f, x, y, previewWidth, previewHeight, focusAreas.get(0).rect);
    }
    /**
     * Builds a box of the indicator size times sizeMultiple around (x, y), keeps it inside the
     * preview, and maps it through previewMatrix into the given rect. Example: a 100 px indicator
     * with multiple 1.5 gives a 150 px box; a tap at x = 40 gives 40 - 75 = -35, clamped to 0, so
     * the box spans 0..150.
     */
    private void mapFocusRect(int width, int height, float sizeMultiple, int x, int y, int previewWidth, int previewHeight, Rect rect) {
        int boxWidth = (int) (width * sizeMultiple);
        int boxHeight = (int) (height * sizeMultiple);
        // The left edge is clamped between 0 and previewWidth - boxWidth, so the whole box stays inside
        // the preview and not just its centre.
        int l = CameraUtil.clamp(x - boxWidth / 2, 0, previewWidth - boxWidth);
        int t = CameraUtil.clamp(y - boxHeight / 2, 0, previewHeight - boxHeight);
        RectF rectF = new RectF((float) l, (float) t, (float) (l + boxWidth), (float) (t + boxHeight));
        // Converts from view pixels to the camera area coordinate space using the inverted focus
        // matrix, then rounds into the integer Rect that Camera.Area uses.
        previewMatrix.mapRect(rectF);
        CameraUtil.rectFToRect(rectF, rect);
    }
    /**
     * Updates previewWidth and previewHeight from the surface's current size and builds
     * previewMatrix as the inverse of the matrix CameraUtil.setFocusMatrix fills. When the surface
     * has not been laid out yet (a size of 0), the previous matrix is kept.
     */
    private void updatePreviewMatrix() {
        previewWidth = surfaceView.getWidth();
        previewHeight = surfaceView.getHeight();

        if (previewWidth != 0 && previewHeight != 0) {
            Matrix rotationMatrix = new Matrix();
            CameraUtil.setFocusMatrix(rotationMatrix, false, CameraInfo.CAMERA_FACING_BACK, previewWidth, previewHeight);
            rotationMatrix.invert(previewMatrix);
        }
    }
    /**
     * Focuses on the area prepared by focusAtPoint. It shows the indicator at the tap, switches to
     * auto focus with the shared focus areas, and starts autoFocus. It returns early with no
     * camera or when the camera reports zero focus areas.
     */
    private void touchFocus(int x, int y) {
        if (null == camera) {
            return;
        }
        cameraParams = CameraManager.getParameters();
        if (cameraParams.getMaxNumFocusAreas() == 0) {
            return;
        }
        showFocusIndicator(x, y);
        cameraParams.setFocusMode(Parameters.FOCUS_MODE_AUTO);
        Camera.Area focusArea = focusAreas.get(0);
        AppLog.logWarn("SimpleSnapActivityOld", "TouchFocus Area size=" + focusAreas.size() + ",left" + focusArea.rect.left + ",top" + focusArea.rect.top + ",right" + focusArea.rect.right + ",bottom" + focusArea.rect.bottom);
        cameraParams.setFocusAreas(focusAreas);
        CameraManager.applyParameters(cameraParams);

        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean focused, Camera camera) {
                    AppLog.logWarn("SimpleSnapActivityOld", "TouchFocus success=" + focused);
                    if (focused) {
                        // A pinch that started while focusing leaves focusState unchanged and
                        // shows no success tint.
                        if(scaling == 1){
                            return;
                        }
                        focusState = 3;
                        // Focus is locked only if no button is held. The lock lets the next
                        // shutter click shoot without a new focus, and the green tint shows it.
                        if (!touchDown) {
                            touchFocusLocked = true;
                            focusPoint.setColorFilter(Color.parseColor("#00FF00"), PorterDuff.Mode.MULTIPLY);
                        }
                    } else {
                        focusState = 4;
                        focusPoint.setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.MULTIPLY);
                        shutterReady = true;
                    }
                }
            });
        } catch (RuntimeException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Centre focus started by a long press on the shutter or focus key. Unlike touchFocus it sets
     * no focus areas. On success it takes the picture itself, unless a press is still held or a
     * capture is already in flight.
     */
    private void autoFocus(final Camera camera) {
        showFocusIndicator((int)surfaceView.getX() + surfaceView.getWidth() / 2,(int)surfaceView.getY() + surfaceView.getHeight() / 2);
        cameraParams.setFocusMode(Parameters.FOCUS_MODE_AUTO);
        CameraManager.applyParameters(cameraParams);
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean focused, Camera camera) {
                    AppLog.logWarn("SimpleSnapActivityOld", "AutoFocus success=" + focused);
                    if (focused) {
                        focusState = 3;
                        focusPoint.setColorFilter(Color.parseColor("#00FF00"), PorterDuff.Mode.MULTIPLY);
                        // While the button is still held, focus only locks. The picture is then
                        // taken by the click that follows the release.
                        if (touchDown || !shutterReady) {
                            return;
                        }
                        shutterReady = false;
                        cameraParams = CameraManager.getParameters();

                        int jpegRotation = CameraUtil.getJpegRotation(cameraInfos[cameraId], pictureRotation);
                        cameraParams.setRotation(jpegRotation);
                        CameraUtil.applyGpsData(cameraParams, null);
                        CameraManager.applyParameters(cameraParams);
                        // Any focus in progress is cancelled before capture, then the shot uses
                        // the same rotation and GPS parameter steps as the shutter button.
                        SimpleSnapActivity.this.camera.cancelAutoFocus();
                        SimpleSnapActivity.this.camera.takePicture(shutterCallback, null, jpegCallback);
                    } else {
                        focusState = 4;
                        focusPoint.setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.MULTIPLY);
                        shutterReady = true;
                    }
                }
            });
        } catch (RuntimeException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Shows the focus indicator centred on (x, y) using the layout's current width and height. Any
     * tint left from a previous result is cleared first.
     */
    private void showFocusIndicator(int x, int y) {
        // A hide queued from an earlier focus or capture is cancelled so it cannot hide the
        // indicator just shown.
        handler2.removeMessages(105);
        focusPoint.clearColorFilter();
        focusImageLayout.setVisibility(View.VISIBLE);
        focusPoint.startAnimation(focusShowAnim);
        focusImageLayout.setX( x - focusImageLayout.getWidth()/2 );
        focusImageLayout.setY( y - focusImageLayout.getHeight()/2 );
    }

    // Sizes the guide lines to the preview and centres them on screen
    private void updatePreviewLayout(int width, int height){
        // The side cover frames are always hidden. The guide lines take the given preview size and
        // are centred along the longer screen axis.
        FrameLayout squareCoverRight = (FrameLayout)findViewById(R.id.squareCoverRight);
        FrameLayout squareCoverLeft = (FrameLayout)findViewById(R.id.squareCoverLeft);
        ViewGroup.LayoutParams previewParam = guideLines.getLayoutParams();
        squareCoverRight.setVisibility(View.GONE);
        squareCoverLeft.setVisibility(View.GONE);
        float realPos;
        previewParam.height = height;
        previewParam.width = width;
        // Example: in landscape, a 1920 px wide preview on a 2340 px wide screen gives (2340 -
        // 1920) / 2 = 210 as the X offset. In portrait the same formula uses heights and sets Y.
        if(screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            realPos =  (screenSize.x - width)/2;
        }else{
            realPos = (screenSize.y - height)/2;
        }
        guideLines.setLayoutParams(previewParam);
        if(screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            guideLines.setX(realPos);
        }else{
            guideLines.setY(realPos);
        }
    }
}

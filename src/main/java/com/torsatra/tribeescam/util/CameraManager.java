/*
 * Holds the single active legacy Camera and its Parameters in static fields, and routes every
 * setting change through applyParameters, which caches the set and pushes it to the driver. init
 * must run first: it creates the instance that carries the supported-size list and the
 * CameraPreferences that persist sizes per facing, then resets selection state. loadCameraInfos
 * must precede openCamera. setCamera installs the camera that the setters act on. Each setter then
 * reads fresh parameters from it, changes one value and applies them.
 */
package com.torsatra.tribeescam.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.CamcorderProfile;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CameraManager {
    /**
     * Number of entries in cameraInfos; only loadCameraInfos sets it.
     */
    private static int cameraCount = 0;
    /**
     * Per-camera info indexed by camera id. It is null until loadCameraInfos runs, and openCamera
     * returns null while it is.
     */
    private static CameraInfo[] cameraInfos = null;
    /**
     * Camera used by every setter; only setCamera assigns it, and a null argument leaves the
     * previous camera in place.
     */
    private static Camera camera = null;
    /**
     * Index into cameraInfos of the last opened camera, or -1 after openCamera could not open any.
     */
    private static int cameraId = 0;
    private static String flashMode = "none";
    private static int zoomLevel = 0;
    private static int timerSeconds = 0;
    /**
     * Last parameter set read from or applied to the camera; getParameters falls back to it when
     * no camera is set.
     */
    private static Parameters parameters = null;
    /**
     * Snapshot taken by refreshParameters and consumed once by applyPendingParameters.
     */
    private static Parameters pendingParameters = null;
    private static CameraPreferences preferences = null;
    private static Context appContext = null;
    /**
     * Display strings of the supported picture sizes, rebuilt on each picture-mode call to
     * findPictureSizeIndex; it lives on the instance that init creates.
     */
    private ArrayList<String> supportedSizes = null;
    /**
     * Facing of the opened camera; the preference keys treat 0 as back and any other value as
     * front.
     */
    private static int facing = 0;
    private static int mode = 0;
    /**
     * When true, applyPictureSize skips any size with a side above maxPictureSize; reset sets it
     * back to false.
     */
    private static boolean limitPictureSize = false;
    private static int maxPictureSize = 0;
    /**
     * Created fresh by each init; findPictureSizeIndex dereferences it, so init must run before
     * that method.
     */
    private static CameraManager instance = null;

    /**
     * Fills sizeStringList with the choices for the current mode and returns the index of the
     * stored choice, falling back to 0. Picture modes need a camera; without one the list stays
     * empty and 0 is returned. Example: sizes 4000x3000 and 3264x2448 with 3264x2448 stored adds
     * both strings and returns 1.
     */
    public static int findPictureSizeIndex(ArrayList<String> sizeStringList) {
        // modes 0 and 2 list picture sizes, mode 1 lists video qualities
        if(mode == 0 || mode == 2) {
            String storedSize = preferences.getPictureSize(facing);
            if(camera != null) {
                // Re-reads from the driver, so the list reflects the camera's current parameters
                // rather than the cache.
                parameters = camera.getParameters();
                List sizes = parameters.getSupportedPictureSizes();
                if(sizes.size() < 1) {
                    return 0;
                } else {
                    // First use for a facing: the first supported size becomes the stored choice
                    // once applyPictureSize accepts it.
                    if(storedSize == null && sizes.size() > 0) {
                        Size preferredIndex = (Size)sizes.get(0);
                        String preferredSize = preferredIndex.width + "x" + preferredIndex.height;
                        boolean selectedIndex = applyPictureSize(preferredSize, sizes, parameters);
                        if(selectedIndex) {
                            preferences.setPictureSize(preferredSize, facing);
                            storedSize = preferences.getPictureSize(facing);
                        }
                    }

                    if(instance.supportedSizes != null) {
                        instance.supportedSizes = null;
                    }

                    instance.supportedSizes = new ArrayList();
                    int storedSizeIndex = 0;

                    // Matching ignores case; if several entries match, the last one wins, and with
                    // no match the index stays 0.
                    for(int idx = 0; idx < sizes.size(); ++idx) {
                        Size size = (Size)sizes.get(idx);
                        String sizeString = size.width + "x" + size.height;
                        instance.supportedSizes.add(sizeString);
                        sizeStringList.add(sizeString);
                        if(storedSize.equalsIgnoreCase(sizeString)) {
                            storedSizeIndex = idx;
                        }
                    }

                    return storedSizeIndex;
                }
            }
        } else if(mode == 1) {
            // Holds the quality constants as strings, index for index with the labels that go into
            // the caller's list.
            ArrayList<String> videoQualities = new ArrayList<String>();
            int count = addVideoQualities(videoQualities, sizeStringList);
            if(count > 0) {
                String qualityStr = preferences.getVideoSize(facing);
                // No stored quality yet, so the first listed quality, the highest available, is
                // saved and selected.
                if(qualityStr == null) {
                    preferences.setVideoSize((String)videoQualities.get(0), facing);
                    return 0;
                }

                // Returns the position of the stored quality; a stored value the device no longer
                // offers falls through to 0.
                for(int index = 0; index < videoQualities.size(); ++index) {
                    String tempStr = (String)videoQualities.get(index);
                    if(qualityStr.equalsIgnoreCase(tempStr)) {
                        return index; }
                }
            }
        }

        return 0;
    }

    /**
     * Applies a size given as width, separator and height if the list holds it. Integer.parseInt
     * throws when either part is not a number. With limitPictureSize on, a matching size with a
     * side above maxPictureSize moves the target to the next entry, which the loop matches on its
     * next pass, so the target steps down until a size fits. Example: limit 3000 and sizes
     * 4000x3000, 3264x2448, 2592x1944; requesting 4000x3000 ends on 2592x1944. Returns false when
     * there is no separator, no match, or the last entry is still over the limit.
     */
    public static boolean applyPictureSize(String sizeString, List<Size> sizes, Parameters params) {
        int index = sizeString.indexOf(120);
        if(index == -1) {
            return false;
        } else {
            int width = Integer.parseInt(sizeString.substring(0, index));
            int height = Integer.parseInt(sizeString.substring(index + 1));

            for(int i = 0; i < sizes.size(); ++i) {
                Size curSize = (Size)sizes.get(i);
                if(curSize.width == width && curSize.height == height) {
                    if(limitPictureSize && (width > maxPictureSize || height > maxPictureSize)) {
                        if(sizes.size() > i + 1) {
                            Size nextSize = (Size)sizes.get(i + 1);
                            width = nextSize.width;
                            height = nextSize.height;
                        }
                    } else {
                        params.setPictureSize(width, height);
                        applyParameters(params);
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Appends, in fixed order from 2160P down to QCIF, each camcorder profile that hasProfile
     * reports for facing. The quality constant goes as a string into videoQualities and its label
     * into videoResolutions at the same index. Returns how many were added, 0 when none are
     * available.
     */
    public static int addVideoQualities(ArrayList<String> videoQualities, ArrayList<String> videoResolutions) {
        int count = 0;
        if(CamcorderProfile.hasProfile(facing, CamcorderProfile.QUALITY_2160P)) {
            videoQualities.add(Integer.toString(CamcorderProfile.QUALITY_2160P));
            videoResolutions.add("2160P");
            ++count;
        }

        if(CamcorderProfile.hasProfile(facing, CamcorderProfile.QUALITY_1080P)) {
            videoQualities.add(Integer.toString(CamcorderProfile.QUALITY_1080P));
            videoResolutions.add("1080P");
            ++count;
        }

        if(CamcorderProfile.hasProfile(facing, 5)) {
            videoQualities.add(Integer.toString(5));
            videoResolutions.add("720P");
            ++count;
        }

        if(CamcorderProfile.hasProfile(facing, CamcorderProfile.QUALITY_480P)) {
            videoQualities.add(Integer.toString(CamcorderProfile.QUALITY_480P));
            videoResolutions.add("480P");
            ++count;
        }

        if(CamcorderProfile.hasProfile(facing, CamcorderProfile.QUALITY_CIF)) {
            videoQualities.add(Integer.toString(CamcorderProfile.QUALITY_CIF));
            videoResolutions.add("CIF");
            ++count;
        }

        if(CamcorderProfile.hasProfile(facing, CamcorderProfile.QUALITY_QVGA)) {
            videoQualities.add(Integer.toString(CamcorderProfile.QUALITY_QVGA));
            videoResolutions.add("QVGA");
            ++count;
        }

        if(CamcorderProfile.hasProfile(facing, CamcorderProfile.QUALITY_QCIF)) {
            videoQualities.add(Integer.toString(CamcorderProfile.QUALITY_QCIF));
            videoResolutions.add("QCIF");
            ++count;
        }

        return count;
    }

    /**
     * Returns selection and shooting options to defaults; camera, parameters, cameraInfos and
     * maxPictureSize keep their values.
     */
    public static void reset() {
        flashMode = "none";
        zoomLevel = 0;
        timerSeconds = 0;
        cameraId = 0;
        facing = 0;
        mode = 0;
        limitPictureSize = false;
    }

    public static void setMode(int newMode) {
        mode = newMode;
    }

    /**
     * Must run before any call that uses preferences or instance. It replaces the instance,
     * dropping any earlier supportedSizes list, and builds preferences from the context before
     * reset clears the selection state.
     */
    public static void init(Context context) {
        if(instance != null) {
            instance = null;
        }

        instance = new CameraManager();
        appContext = context;
        timerSeconds = 0;
        preferences = new CameraPreferences(appContext);
        CameraNames.init();
        reset();
    }

    /**
     * Applies the first supported picture size, stepped down by the limit rule in
     * applyPictureSize, and on success records the first entry's string for the current facing. A
     * null or empty list changes nothing.
     */
    public static void applyDefaultPictureSize(Context context, Parameters params) {
        List sizes = params.getSupportedPictureSizes();
        if(sizes == null || sizes.size() < 1) {
            return;
        }

        Size size = (Size)sizes.get(0);
        String preferredSize = size.width + "x" + size.height;
        boolean ret = applyPictureSize(preferredSize, sizes, params);
        if(ret) {
            preferences.setPictureSize(preferredSize, facing);
        } else {
            Timber.d("No supported picture size found");
        }

    }

    /**
     * Reading the parameters here primes the cache that getParameters falls back to.
     */
    public static void setCamera(Camera _camera) {
        if(_camera != null) {
            camera = _camera;
            parameters = camera.getParameters();
        }

    }

    /**
     * Stores params as the cached set before pushing them, so the cache holds them even when the
     * driver rejects them. Any exception from setParameters is logged and reported as false. Also
     * returns false without a camera or with null params.
     */
    public static boolean applyParameters(Parameters params) {
        if(params != null && camera != null) {
            try {
                parameters = params;
                camera.setParameters(parameters);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                Timber.d(ex, "setParameters exception!");
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Reads fresh parameters, changes only the white balance and applies them. False means no
     * camera, unreadable parameters or a rejected apply. setColorEffect, setSceneMode and
     * setFlashMode follow the same steps.
     */
    public static boolean setWhiteBalance(String wb) {
        if(camera == null) {
            return false;
        } else {
            parameters = getParameters();
            if(parameters == null) {
                return false;
            } else {
                parameters.setWhiteBalance(wb);
                boolean ret = applyParameters(parameters);
                return ret?true:false;
            }
        }
    }

    /**
     * Inserts at position i, so an empty list receives the names in CameraNames order, while a
     * non-empty list gets them at the front. A null list is skipped, and the result is always 0.
     */
    public static int loadCameraNames(ArrayList<String> cameraNames) {
        List _cameraNames = CameraNames.getList();

        for(int i = 0; i < _cameraNames.size(); ++i) {
            if(cameraNames != null) {
                cameraNames.add(i, (String)_cameraNames.get(i));
            }
        }

        return 0;
    }

    /**
     * Opens the first camera in cameraInfos whose facing matches and records its index and facing.
     * A camera that throws on open is skipped and the next match is tried. When none opens,
     * cameraId and facing become -1 and the method returns null.
     */
    public static Camera openCamera(int cameraFacing) {
        if(cameraInfos == null) {
            return null;
        } else {
            for(int i = 0; i < cameraInfos.length; ++i) {
                if(cameraInfos[i].facing == cameraFacing) {
                    try {
                        Camera ex = Camera.open(i);
                        cameraId = i;
                        facing = cameraFacing;
                        return ex;
                    } catch (RuntimeException openException) {
                        Timber.i("Camera is not working properly #8");
                    }
                }
            }

            cameraId = -1;
            facing = -1;
            return null;
        }
    }

    /**
     * Caches the device's camera infos and their count; run it before openCamera.
     */
    public static void loadCameraInfos() {
        cameraInfos = CameraUtil.getCameraInfos();
        cameraCount = cameraInfos.length;
    }

    public static boolean setColorEffect(String colorEffect) {
        if(camera == null) {
            return false;
        } else {
            parameters = getParameters();
            if(parameters == null) {
                return false;
            } else {
                parameters.setColorEffect(colorEffect);
                boolean ret = applyParameters(parameters);
                return ret?true:false;
            }
        }
    }

    public static boolean setSceneMode(String sceneMode) {
        if(camera == null) {
            return false;
        } else {
            parameters = getParameters();
            if(parameters == null) {
                return false;
            } else {
                parameters.setSceneMode(sceneMode);
                boolean ret = applyParameters(parameters);
                return ret?true:false;
            }
        }
    }

    public static int getCameraCount() {
        return cameraCount;
    }

    /**
     * Same steps as the other setters, but the caller gets no report of whether the apply
     * succeeded.
     */
    public static void setZoom(int zoom) {
        if(camera == null) {
            return;
        } else {
            parameters = getParameters();
            if(parameters == null) {
                return;
            } else {
                parameters.setZoom(zoom);
                boolean ret = applyParameters(parameters);
            }
        }
    }

    public static boolean setFlashMode(String mode) {
        if(camera == null) {
            return false;
        } else {
            parameters = getParameters();
            if(parameters == null) {
                return false;
            } else {
                parameters.setFlashMode(mode);
                boolean ret = applyParameters(parameters);
                return ret?true:false;
            }
        }
    }

    /**
     * Pairs with applyPendingParameters: this method takes the snapshot, and that one applies it
     * once.
     */
    public static void refreshParameters() {
        pendingParameters = getParameters();
    }

    public static void setTimerSeconds(int seconds) {
        timerSeconds = seconds;
    }

    /**
     * Does nothing unless refreshParameters stored a snapshot; the snapshot is cleared after one
     * apply, whether or not it succeeds.
     */
    public static void applyPendingParameters() {
        if(pendingParameters != null) {
            boolean ret = applyParameters(pendingParameters);
            pendingParameters = null;
        }

    }

    public static void setMaxPictureSize(int size) {
        maxPictureSize = size;
    }

    public static int getFacing() {
        return facing;
    }

    public static int getMode() {
        return mode;
    }

    /**
     * Returns live parameters when a camera is set, otherwise the last cached set, which is null
     * before any camera. An exception while reading gives null.
     */
    public static Parameters getParameters() {
        try {
            if(camera != null) {
                parameters = camera.getParameters();
            }

            return parameters;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Changes the shutter sound only above API level 16, with a camera set and a cameraId whose
     * info allows disabling the sound; returns whether it was changed.
     */
    @SuppressLint("NewApi")
    public static boolean enableShutterSound(boolean enabled) {
        if(Build.VERSION.SDK_INT <= 16) {
            return false;
        } else if(camera == null) {
            return false;
        } else {
            boolean rst = false;
            // cameraId is -1 when the last openCamera found no usable camera.
            if(cameraId >= 0 && cameraInfos[cameraId].canDisableShutterSound) {
                camera.enableShutterSound(enabled);
                rst = true;
            }

            return rst;
        }
    }

    /**
     * Same camera and cameraId test as enableShutterSound, without the API level check.
     */
    public static boolean isShutterSoundSupported() {
        if(camera == null) {
            return false;
        } else {
            boolean rst = false;
            if(cameraId >= 0 && cameraInfos[cameraId].canDisableShutterSound) {
                rst = true;
            }

            return rst;
        }
    }

    public static int getTimerSeconds() {
        return timerSeconds;
    }
}

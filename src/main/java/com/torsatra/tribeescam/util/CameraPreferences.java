/*
 * Reads and writes camera settings through SharedPrefs under fixed keys, returning the default
 * each getter passes when nothing is stored. Picture size and video size keep separate back and
 * front values: a facing of 0 selects the back key and any other value selects the front key.
 * Values are kept as the strings callers give. CameraManager stores picture sizes as width and
 * height text and video sizes as a quality constant in text form.
 */
package com.torsatra.tribeescam.util;

import android.content.Context;

public class CameraPreferences {
    private Context context;

    public CameraPreferences(Context cxt) {
        this.context = cxt;
    }

    public String getFlashMode() {
        // Defaults to "auto" for photos, whereas getVideoFlashMode defaults to "off".
        return SharedPrefs.getString(this.context, "CAMERA_FLASH_MODE", "auto");
    }

    public String getPictureSize(int camera_facing) {
        // Returns null when nothing is stored for that facing, which CameraManager treats as the
        // first use and fills in.
        return camera_facing == 0?SharedPrefs.getString(this.context, "BACK_PICTURE_SIZE", null):SharedPrefs.getString(this.context, "FRONT_PICTURE_SIZE", null);
    }

    /**
     * The first argument picks the key: 0 writes the picture path key, and any other value writes
     * the video path key.
     */
    public void setLastSavedPath(int camera_facing, String path) {
        if(camera_facing == 0) {
            SharedPrefs.putString(this.context, "LAST_SAVED_PICTURE_PATH", path);
        } else {
            SharedPrefs.putString(this.context, "LAST_SAVED_VIDEO_PATH", path);
        }

    }

    public void setAlbumIdLastTaken(long albumId) {
        SharedPrefs.putLong(this.context, "ALBUM_ID_LAST_TAKEN", albumId);
    }

    public void setFlashMode(String mode) {
        SharedPrefs.putString(this.context, "CAMERA_FLASH_MODE", mode);
    }

    public void setPictureSize(String size, int camera_facing) {
        if(camera_facing == 0) {
            SharedPrefs.putString(this.context, "BACK_PICTURE_SIZE", size);
        } else {
            SharedPrefs.putString(this.context, "FRONT_PICTURE_SIZE", size);
        }

    }

    public String getVideoFlashMode() {
        return SharedPrefs.getString(this.context, "VIDEO_FLASH_MODE", "off");
    }

    /**
     * Null means no stored quality; the keys are read exactly as spelled, and setVideoSize writes
     * the same ones.
     */
    public String getVideoSize(int camera_facing) {
        return camera_facing == 0?SharedPrefs.getString(this.context, "BACK_BACK_VIDEO_SIZE", null):SharedPrefs.getString(this.context, "FRONT_FRONT_VIDEO_SIZE", null);
    }

    public void setVideoFlashMode(String mode) {
        SharedPrefs.putString(this.context, "VIDEO_FLASH_MODE", mode);
    }

    public void setVideoSize(String size, int camera_facing) {
        if(camera_facing == 0) {
            SharedPrefs.putString(this.context, "BACK_BACK_VIDEO_SIZE", size);
        } else {
            SharedPrefs.putString(this.context, "FRONT_FRONT_VIDEO_SIZE", size);
        }

    }

    public void setCameraModuleIndex(int value) {
        SharedPrefs.putInt(this.context, "CAMERA_MODULE_INDEX", value);
    }

    public boolean isGuideLinesEnabled() {
        return SharedPrefs.getBoolean(this.context, "GUIDE_LINES", false);
    }

    public void setTotalTakenPhotoCount(int count) {
        SharedPrefs.putInt(this.context, "TOTAL_TAKEN_PHOTO_COUNT", count);
    }

    public boolean isShutterSoundEnabled() {
        return SharedPrefs.getBoolean(this.context, "SHUTTER_SOUND_ENABLED", true);
    }

    /**
     * Starts at 0 until setTotalTakenPhotoCount stores a count.
     */
    public int getTotalTakenPhotoCount() {
        return SharedPrefs.getInt(this.context, "TOTAL_TAKEN_PHOTO_COUNT", 0);
    }

    /**
     * Returns -1 when no album has been recorded.
     */
    public long getAlbumIdLastTaken() {
        return SharedPrefs.getLong(this.context, "ALBUM_ID_LAST_TAKEN", -1L);
    }
}

/*
 * Two enums describe the info rows shown for a media item: MediaInfoTag with eight entries and
 * ExifTag with sixteen. Each constant carries a position index, a label that toString returns, a
 * string resource id for the display name and a value slot. Enum constants exist once per class
 * loader, so setValue writes state that every reader of that constant sees until the next write. A
 * value set for one item therefore stays visible when the next item leaves that tag unset.
 */
package com.torsatra.tribeescam.callback;

import com.torsatra.tribeescam.R;

/**
 * The list of supported exif tags and their resource ids.
 */
public class ExifTags {

    /**
     * Indexes run 0 to 7 in declaration order, and every value slot starts empty.
     */
    public enum MediaInfoTag {
        FILE_NAME(0, "Name", R.string.exif_name, ""),
        MIME_TYPE(1, "Type", R.string.exif_type, ""),
        DATETIME(2, "DateTime", R.string.exif_date, ""),
        DURATION(3, "Duration", R.string.video_duration, ""),
        RESOLUTION(4, "Resolution", R.string.exif_resolution, ""),
        ALBUM(5, "Album", R.string.exif_album, ""),
        SIZE(6, "Size", R.string.exif_size, ""),
        LOCATION(7, "Location", R.string.exif_location, "");

        private int index;
        private String label;
        private int resId;
        /**
         * Starts as the constructor argument and is then overwritten by setValue, so it holds the
         * latest value rather than a fixed default.
         */
        private String defaultValue;

        private MediaInfoTag(int index, String label, int resId, String defaultValue) {
            this.index = index;
            this.label = label;
            this.resId = resId;
            this.defaultValue = defaultValue;
        }

        // string resource id of the tag's display name
        public int getResId() {
            return this.resId;
        }

        /**
         * Replaces the value on the single shared constant; a null is stored as given, and
         * getValue then returns null.
         */
        public void setValue(String val) {
            this.defaultValue = val;
        }

        public String getValue() {
            return this.defaultValue;
        }

        @Override
        public String toString() {
            // Returns the label rather than the enum name, e.g. FILE_NAME prints as Name.
            return this.label;
        }
    }

    /**
     * Indexes 0 to 15 follow declaration order, so getIndex equals ordinal() for every constant;
     * only IMAGE_TYPE starts with a non-empty value, JPEG.
     */
    public static enum ExifTag {
        FILE_NAME(0, "Name", R.string.exif_name, ""),
        IMAGE_TYPE(1, "Type", R.string.exif_type, "JPEG"),
        DATETIME(2, "DateTime", R.string.exif_date, ""),
        RESOLUTION(3, "Resolution", R.string.exif_resolution, ""),
        ALBUM(4, "Album", R.string.exif_album, ""),
        SIZE(5, "Size", R.string.exif_size, ""),
        /**
         * These labels match standard EXIF tag names such as FNumber and ISOSpeedRatings, while
         * entries like FILE_NAME, ALBUM and SIZE use plain names.
         */
        APERTURE(6, "FNumber", R.string.exif_aperture, ""),
        EXPOSURE_TIME(7, "ExposureTime", R.string.exif_exposure_time, ""),
        ISO(8, "ISOSpeedRatings", R.string.exif_iso, ""),
        FOCAL_LENGTH(9, "FocalLength", R.string.exif_focal_length, ""),
        FLASH(10, "Flash", R.string.exif_flash, ""),
        MANUFACTURER(11, "Make", R.string.exif_manufacturer, ""),
        MODEL(12, "Model", R.string.exif_model, ""),
        ORIENTATION(13, "Orientation", R.string.exif_orientation, ""),
        WHITE_BALANCE(14, "WhiteBalance", R.string.exif_white_balance, ""),
        LOCATION(15, "Location", R.string.exif_location, "");

        private int index;
        private String label;
        private int resId;
        private String defaultValue;

        private ExifTag(int index, String label, int resId, String defaultValue) {
            this.index = index;
            this.label = label;
            this.resId = resId;
            this.defaultValue = defaultValue;
        }

        public int getResId() {
            return this.resId;
        }

        public void setValue(String val) {
            this.defaultValue = val;
        }

        public String getValue() {
            return this.defaultValue;
        }

        /**
         * Gives the tag's position in display order, from 0 for FILE_NAME to 15 for LOCATION.
         */
        public int getIndex() {
            return this.index;
        }

        @Override
        public String toString() {
            // Returns the label rather than the enum name, e.g. ISO prints as ISOSpeedRatings.
            return this.label;
        }
    }
}

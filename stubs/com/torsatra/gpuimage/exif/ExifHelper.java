// Stand-in for com.torsatra.gpuimage.exif.ExifHelper (EXIF helper shipped with the app's GPUImage
// wrapper; no Maven artifact). Copies the common EXIF tags from one file's ExifInterface to
// another's and saves the target.
package com.torsatra.gpuimage.exif;

import android.media.ExifInterface;

import java.io.IOException;

public class ExifHelper {

    // Image size tags are left out: the target keeps the size of its own picture.
    private static final String[] TAGS = {
            ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL,
            ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_FLASH, ExifInterface.TAG_FOCAL_LENGTH,
            ExifInterface.TAG_WHITE_BALANCE, ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_APERTURE,
            ExifInterface.TAG_ISO, ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP,
            ExifInterface.TAG_GPS_PROCESSING_METHOD
    };

    public static void copyAttributes(ExifInterface from, ExifInterface to) throws IOException {
        if (from != null) {
            for (String tag : TAGS) {
                String value = from.getAttribute(tag);
                if (value != null) {
                    to.setAttribute(tag, value);
                }
            }
        }
        to.saveAttributes();
    }
}

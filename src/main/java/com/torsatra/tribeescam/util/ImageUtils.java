/*
 * Reads and corrects image orientation, decodes and crops bitmaps, resolves MediaStore thumbnails
 * and turns EXIF data into display strings. Orientation read from a file's EXIF feeds
 * rotateBitmap, which turns the bitmap and can cut it to a centered square; decodeSampledBitmap
 * chains a downsampled decode with that correction. resolveMediaPath looks up a media row id by
 * file path, then finds its mini thumbnail or asks MediaStore to generate one. readExifAttributes
 * fills each ExifTag with a formatted value, using the shared UTC date formats, the GPS parsers
 * and FileUtils.formatFileSize.
 */
package com.torsatra.tribeescam.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.callback.ExifTags.ExifTag;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public final class ImageUtils {

    /**
     * Chooses the direction of the quarter turn in getFlippedOrientation.
     */
    public enum FlipDirection {LEFT, RIGHT}

    /* --------------------------------------------------------------------------------------------
        * EXIF and display date formats (UTC)
        * --------------------------------------------------------------------------------------------
        */

    private static SimpleDateFormat exifDateFormat   = new SimpleDateFormat(
            "yyyy:MM:dd HH:mm:ss");

    /**
     * Both formats use UTC, so converting an EXIF timestamp only changes its separators:
     * yyyy:MM:dd HH:mm:ss becomes yyyy-MM-dd HH:mm:ss with the same clock time. Both are shared
     * static instances used by readExifAttributes.
     */
    private static SimpleDateFormat dateFormat       = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    static {
        // The zones are set once when the class loads, before any parse or format call can run.
        exifDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Converts EXIF orientation to angle rotation
     *
     * @param orientation index provided by EXIF interface
     * @return counter clockwise rotation in degrees
     */
    public static int getRotationDegrees(int orientation) {

        // Only the three pure rotations give non-zero degrees; normal, undefined and the mirrored
        // or transposed EXIF values all give 0. ORIENTATION_ROTATE_270 gives 270, which
        // readExifAttributes shows as 270°.
        int degrees = 0;

        switch (orientation) {

            case ExifInterface.ORIENTATION_NORMAL:
                degrees = 0;
                break;

            case ExifInterface.ORIENTATION_UNDEFINED:
                degrees = 0;
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;

            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
        }

        return degrees;
    }

    /**
     * @return orientation index rotated a quarter turn in the given direction
     */
    public static int getFlippedOrientation(int orientation, FlipDirection flipdirection) {

        // Starts at 0, the value of ORIENTATION_UNDEFINED, and returns that for any input other
        // than the four rotation values.
        int flippedOrientation = 0;

        // LEFT steps back a quarter turn (NORMAL to 270, 270 to 180, 180 to 90, 90 to NORMAL) and
        // RIGHT steps forward (NORMAL to 90, 90 to 180 and so on), so four calls in one direction
        // return the starting value.
        if (flipdirection == FlipDirection.LEFT) {
            if (orientation == ExifInterface.ORIENTATION_NORMAL) {
                flippedOrientation = ExifInterface.ORIENTATION_ROTATE_270;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                flippedOrientation = ExifInterface.ORIENTATION_ROTATE_90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                flippedOrientation = ExifInterface.ORIENTATION_NORMAL;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                flippedOrientation = ExifInterface.ORIENTATION_ROTATE_180;
            }
        } else {
            if (orientation == ExifInterface.ORIENTATION_NORMAL) {
                flippedOrientation = ExifInterface.ORIENTATION_ROTATE_90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                flippedOrientation = ExifInterface.ORIENTATION_ROTATE_270;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                flippedOrientation = ExifInterface.ORIENTATION_ROTATE_180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                flippedOrientation = ExifInterface.ORIENTATION_NORMAL;
            }
        }

        return flippedOrientation;
    }

    /**
     * @param imgUri non null image uri
     * @return orientation of image
     * @desc reads the EXIF orientation of the file the uri points to
     */
    public static int getOrientationFromUri(Uri imgUri) {

        // The uri's path is used as a filesystem path, so only file-style uris point at a readable
        // file.
        File mSrc = new File(imgUri.getPath());

        return (mSrc != null) ? getOrientationFromPath(mSrc.getAbsolutePath()) : 0;
    }

    public static int getOrientationFromPath(String pImageFilePath) {

        // There are three outcomes: a null path keeps NORMAL, a file without the tag gives
        // UNDEFINED, and a read failure falls back to NORMAL.
        int orientation = ExifInterface.ORIENTATION_NORMAL;

        try {

            ExifInterface mInfo = (pImageFilePath != null) ? new ExifInterface(pImageFilePath) :
                    null;

            if (mInfo != null) {
                orientation = mInfo.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface
                        .ORIENTATION_UNDEFINED);
            }

        } catch (IOException e) {
            e.printStackTrace();
            orientation = ExifInterface.ORIENTATION_NORMAL;
        }

        return orientation;
    }

    /**
     * Fills the opaque shape of the bitmap with the given color resource.
     */
    public static Bitmap tintBitmap(Context context, Bitmap geom, final int newColor, boolean
            recycle) {
        // The result matches the source's size and uses ARGB_8888, independent of the source's own
        // config.
        Bitmap image = Bitmap.createBitmap(geom.getWidth(), geom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        Paint bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // newColor is a color resource id, resolved through resources, not a packed color value.
        bluePaint.setColor(context.getResources().getColor(newColor));
        canvas.drawRect(0f, 0f, geom.getWidth(), geom.getHeight(), bluePaint);
        Paint transPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The canvas already holds the solid fill, so drawing the source with DST_ATOP keeps that
        // fill only where the source has alpha. Opaque pixels take the new color, transparent ones
        // stay transparent and soft edges keep their partial alpha.
        transPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

        canvas.drawBitmap(geom, 0, 0, transPaint);

        // With recycle true the source is released, so callers must not use it afterward.
        if (recycle) geom.recycle();

        return image;
    }

    /**
     * Rotates the bitmap according to the EXIF orientation and optionally crops it to a
     * centered square.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation, boolean pCentered, boolean
            recycle) {
        Matrix matrix = new Matrix();

        // Only ROTATE_90, 180 and 270 build a matrix; every other value, mirrored ones included,
        // sets it to null and leaves the bitmap unrotated.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.preRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.preRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.preRotate(270);
                break;
            default:
                matrix = null;
                break;

        }

        //recreate stuff if needed
        if (matrix != null) {
            // A 90 or 270 degree matrix swaps width and height, so 400x300 becomes 300x400. The
            // source is recycled only if the caller allowed it.
            Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
                    .getHeight(), matrix, false);

            if (recycle) bitmap.recycle();

            bitmap = scaled;
        }

        //crop to a centered square if requested
        if (pCentered) {
            // Sides are compared after integer halving, so 101x100 counts as square (50 and 50)
            // and is returned uncropped.
            if (bitmap.getWidth() / 2 == bitmap.getHeight() / 2) return bitmap;

            // The crop keeps the short side and centers on the long one: 400x300 starts at x = 200
            // - 150 = 50 and yields 300x300, while 300x400 starts at y = 50. The pre-crop bitmap
            // is released when recycling is allowed, or when it is the rotated copy made here,
            // which the caller never received.
            Bitmap squared = (bitmap.getWidth() > bitmap.getHeight()) ? Bitmap.createBitmap
                    (bitmap, (bitmap.getWidth() / 2 - bitmap.getHeight() / 2), 0, bitmap
                            .getHeight(), bitmap.getHeight()) : Bitmap.createBitmap(bitmap, 0, (
                    bitmap.getHeight() / 2 - bitmap.getWidth() / 2), bitmap.getWidth(), bitmap
                    .getWidth());

            //recycle non-squared shape
            if (recycle || matrix != null) bitmap.recycle();

            bitmap = squared;
        }
        return bitmap;
    }

    public static Bitmap decodeSampledBitmap(final String pImageFilePath, int pReqWidth, int
            pReqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();

        // The bounds pass fills options with the dimensions without decoding pixels, and
        // CameraUtil.calculateInSampleSize uses them to pick the sample size.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(pImageFilePath, options);

        // Calculate inSampleSize
        options.inSampleSize = CameraUtil.calculateInSampleSize(options, pReqWidth, pReqHeight);

        // Must be reset here, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;

        // The decoded bitmap is then rotated from the file's EXIF, cut to a centered square and
        // recycled; a failed decode yields null through correctBitmapOrientation.
        Bitmap decoded = BitmapFactory.decodeFile(pImageFilePath, options);

        //correct orientation && trim
        return correctBitmapOrientation(pImageFilePath, decoded, true, true);
    }

    public static Bitmap correctBitmapOrientation(String pImageFilePath, Bitmap pNotNullImage,
                                                  boolean pCentered, boolean recycle) {
        Bitmap rotated = null;

        // A null bitmap gives null without reading the file; otherwise the orientation comes from
        // the same path the bitmap was decoded from.
        if (pNotNullImage != null) {

            int photoOrientation = getOrientationFromPath(pImageFilePath);

            rotated = rotateBitmap(pNotNullImage, photoOrientation, pCentered, recycle);
        }

        return rotated;
    }

    /**
     * Looks up the stored thumbnail path of an image
     */
    private static String getImageThumbnailPath(Context context, long imageId) {
        String path = null;
        Cursor cursor;
        // Returns null when no mini thumbnail row exists for the id; the cursor is closed in
        // finally.
        cursor = queryImageThumbnailCursor(context, imageId);
        try {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return path;
    }

    private static String getThumbnailPath(Context context, long mediaId, int mediaType) {

        // Only MEDIA_TYPE_IMAGE and MEDIA_TYPE_VIDEO are handled; any other type returns null.
        boolean isImage = (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);

        boolean isVideo = (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);

        String thumbnailPath = null;

        if (isImage) {
            thumbnailPath = getImageThumbnailPath(context, mediaId);
        } else if (isVideo) {
            thumbnailPath = getVideoThumbnailPath(context, mediaId);
        }

        // A stored path is reused only if MediaStore has a row for it and the file still exists on
        // disk; otherwise a thumbnail is requested.
        boolean fileNeverCreated = TextUtils.isEmpty(thumbnailPath);

        boolean fileExists = (!fileNeverCreated) && (new File(thumbnailPath)).exists();

        if (fileNeverCreated || !fileExists) {

            BitmapFactory.Options options = new BitmapFactory.Options();

            // Halves each side of any bitmap decoded for the request.
            options.inSampleSize = 2;

            // Requesting the mini thumbnail makes MediaStore create it when needed. The bitmap
            // itself is unused and recycled at once, and the path is looked up again, which can
            // still give null.
            if (isImage) {
                Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),
                        mediaId, MediaStore.Images.Thumbnails.MINI_KIND, options);
                if (bitmap != null) {
                    bitmap.recycle();
                }
                thumbnailPath = getImageThumbnailPath(context, mediaId);
            } else if (isVideo) {
                Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(),
                        mediaId, MediaStore.Video.Thumbnails.MINI_KIND, options);
                if (bitmap != null) {
                    bitmap.recycle();
                }
                thumbnailPath = getVideoThumbnailPath(context, mediaId);
            }
        }

        return thumbnailPath;
    }

    public static String resolveMediaPath(Context context, String pFilePathOrFolderImage, int
            pType) {

        // There are three results: null for an empty path, an empty string when the file has no
        // MediaStore row of that type, and otherwise the thumbnail path, which may itself be null.
        if (TextUtils.isEmpty(pFilePathOrFolderImage)) return null;

        long mediaId = getMediaIdFromPath(context, pFilePathOrFolderImage, pType);

        if (mediaId < 0) {
            return "";
        } else {
            return getThumbnailPath(context, mediaId, pType);
        }
    }

    public static List<ExifTag> readExifAttributes(Context pContext, ExifInterface pExif, long
            pFileSize) {

        // Use the ExifInterface to extract the Exif attributes; each known tag receives its
        // formatted value.

        List<ExifTag> mKnownAttributes = new ArrayList<>(Arrays.asList(ExifTag.values()));

        // Every tag from ExifTag.values() gets a value, in that order; an index with no case below
        // keeps the empty string.
        for (ExifTag pKnownAttr : mKnownAttributes) {

            String mAttr = "";

            switch (pKnownAttr.getIndex()) {

                // A constant label, not read from the EXIF data.
                case 1:
                    mAttr = "JPEG";
                    break;
                case 2: {
                    // A missing or unparsable date leaves the empty string; the conversion uses
                    // the shared UTC formats.
                    String dateTime = pExif.getAttribute(ExifInterface.TAG_DATETIME);
                    try {
                        if (dateTime != null) {
                            Date date = exifDateFormat.parse(dateTime);
                            mAttr = dateFormat.format(date);
                        }
                    } catch (ParseException pE) {
                        pE.printStackTrace();
                    }
                    break;
                }
                case 3: {
                    // Missing dimensions read as 0 and give 0x0; otherwise the result looks like
                    // 4000x3000.
                    int width = pExif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                    int height = pExif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
                    mAttr = width + "x" + height;
                    break;
                }
                case 5:
                    // Uses decimal units, so 2500000 bytes shows as 2.5 MB.
                    mAttr = FileUtils.formatFileSize(pFileSize, true);
                    break;
                case 6:
                    // The F number, ISO, make and model are copied as raw strings and are null
                    // when the tag is absent.
                    mAttr = pExif.getAttribute(ExifInterface.TAG_F_NUMBER);
                    break;
                case 7: {
                    final String exposureTime = pExif.getAttribute(ExifInterface
                            .TAG_EXPOSURE_TIME);
                    mAttr = exposureTime + " Sec";
                    break;
                }
                case 8:
                    mAttr = pExif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);
                    break;
                case 9: {
                    // The raw string is only checked for presence; getAttributeDouble evaluates
                    // the rational, so 397/100 shows as 3.97mm.
                    mAttr = pExif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);
                    {
                        if (mAttr != null) {
                            double focal = pExif.getAttributeDouble(ExifInterface
                                    .TAG_FOCAL_LENGTH, 0);
                            mAttr = "" + focal + "mm";
                        }
                    }
                    break;
                }
                case 10: {
                    // A value of 0 or a missing tag shows Off; any other value shows On.
                    final int flash = pExif.getAttributeInt(ExifInterface.TAG_FLASH, 0);
                    mAttr = (flash == 0) ? "Off" : "On";
                    break;
                }
                case 11: {

                    String make = pExif.getAttribute(ExifInterface.TAG_MAKE);

                    mAttr = make;

                    break;
                }
                case 12:
                    mAttr = pExif.getAttribute(ExifInterface.TAG_MODEL);
                    break;
                case 13: {
                    // A missing tag reads as 0 and shows 0°, while ROTATE_90 shows 90°.
                    mAttr = getRotationDegrees(pExif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            0)) + "\u00b0";
                    break;
                }
                case 14: {
                    // A value of 0 or a missing tag reads as Auto; any other value is shown with
                    // its number, such as Manual:1.
                    final int wbMode = pExif.getAttributeInt(ExifInterface.TAG_WHITE_BALANCE, 0);
                    mAttr = (wbMode == 0) ? "Auto" : "Manual:" + wbMode;
                    break;
                }
                case 15: {
                    // getGpsCoordinates returns 0,0 when any GPS tag is missing, so that pair
                    // selects the no-location text, and a position at exactly 0,0 is shown the
                    // same way. Otherwise four decimals are printed, such as latitude: 40.4461°.
                    double[] latLon = getGpsCoordinates(pContext, pExif);

                    if (latLon[0] == 0 && latLon[1] == 0) {
                        mAttr = pContext.getString(R.string.no_location_data_provided);
                    } else {
                        mAttr = String.format("latitude: %.4f\u00b0\nlongitude: %.4f\u00b0", latLon[0],
                                latLon[1]);
                    }
                    break;

                }
                default:
                    break;
            }

            // setValue runs for every tag, including empty and null values from the cases above.
            pKnownAttr.setValue(mAttr);
        }

        return mKnownAttributes;
    }

    public static void setOrientation(Uri imgUri, int orientation) {

        // Like getOrientationFromUri, this treats the uri's path as a file path; a missing file is
        // skipped silently.
        File mSrc = new File(imgUri.getPath());
        try {

            if (mSrc != null && mSrc.exists()) {
                // Write the orientation into the file's EXIF data
                ExifInterface info = new ExifInterface(mSrc.getAbsolutePath());
                // saveAttributes rewrites the file so the new orientation persists on disk;
                // failures are only printed.
                info.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
                info.saveAttributes();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static double[] getGpsCoordinates(final Context context, ExifInterface exif) {

        // Stays 0,0 unless all four GPS tags exist.
        double[] latLon = {0, 0};

        String latitudeStr = exif
                .getAttribute(ExifInterface.TAG_GPS_LATITUDE);

        String latRefStr = exif
                .getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);

        String longitudeStr = exif
                .getAttribute(ExifInterface.TAG_GPS_LONGITUDE);

        String longRefStr = exif
                .getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

        Double latitude = null, longitude = null;

        if ((latitudeStr != null && latRefStr != null && longitudeStr != null && longRefStr !=
                null)) {
            // Any reference other than N makes latitude negative and any other than E makes
            // longitude negative, so S and W give southern and western values. For example,
            // 40/1,26/1,46/1 with N gives 40 + 26/60 + 46/3600 ≈ 40.4461.
            if (latRefStr.equals("N")) {
                latitude = parseDmsToDecimal(latitudeStr);
            } else {
                latitude = 0 - parseDmsToDecimal(latitudeStr);
            }

            if (longRefStr.equals("E")) {
                longitude = parseDmsToDecimal(longitudeStr);
            } else {
                longitude = 0 - parseDmsToDecimal(longitudeStr);
            }
        }

        if (latitude != null) {
            latLon[0] = latitude;
        }

        if (longitude != null) {
            latLon[1] = longitude;
        }

        return latLon;
    }

    public static Double parseDmsToDecimal(final String dmsStr) {

        // Expects three comma-separated rationals for degrees, minutes and seconds, each written
        // num/den. 40/1,26/1,4600/100 gives 40, 26 and 46 and sums to about 40.4461. Fewer parts
        // or a missing denominator throw, and a zero denominator gives infinity or NaN.
        String[] stringValues = dmsStr.split(",", 3);

        String[] sec0 = stringValues[0].split("/", 2);
        double sec0Decimal = new Double(sec0[0]) / new Double(sec0[1]);

        String[] sec1 = stringValues[1].split("/", 2);
        double sec1Decimal = new Double(sec1[0]) / new Double(sec1[1]);

        String[] sec2 = stringValues[2].split("/", 2);
        double sec2Decimal = new Double(sec2[0]) / new Double(sec2[1]);

        Double decimal = sec0Decimal + (sec1Decimal / 60) + (sec2Decimal / 3600);

        return decimal;
    }

    /**
     * Get the media id from the ContentProvider by the media file path
     *
     * @param path The media file path
     * @param type 1 for images, 3 for videos
     */
    public static long getMediaIdFromPath(final Context context, String path, int type) {

        // just query one and only column
        String[] columns = {BaseColumns._ID};
        // Matches the DATA column exactly, so the path must equal the absolute path MediaStore
        // stored.
        String where = MediaStore.MediaColumns.DATA + "=?";
        String[] whereVal = {path};

        Cursor cursor = null;

        // Type 1 selects the image table and type 3 the video table; any other type queries
        // nothing and returns -1.
        boolean isImage = (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);

        boolean isVideo = (type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);

        if (isImage) {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns, where, whereVal, null);
        } else if (isVideo) {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    columns, where, whereVal, null);
        }

        // The first matching row's _id is returned; -1 means no match.
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
            cursor.close();
            return id;
        }

        return -1;
    }

    private static Cursor queryImageThumbnailCursor(Context context, long imageId) {
        final String[] projection = new String[]{
                MediaStore.Images.Thumbnails.DATA
        };
        // Selects the MINI_KIND row for the image; the id is appended as a number rather than
        // passed as a selection argument.
        final String selection = MediaStore.Images.Thumbnails.IMAGE_ID + "=" + imageId + " AND " + MediaStore.Images.Thumbnails.KIND + "=" + MediaStore.Images.Thumbnails.MINI_KIND;
        // Reads the thumbnail table of the external volume.
        final Uri uri = MediaStore.Images.Thumbnails.getContentUri("external");

        return context.getContentResolver().query(uri, projection, selection, null,
                null);
    }

    /**
     * Looks up the stored thumbnail path of a video
     */
    private static String getVideoThumbnailPath(Context context, long videoId) {
        // Works like getImageThumbnailPath, but reads the video thumbnail table and returns null
        // when no row matches.
        String path = null;
        Cursor cursor;
        cursor = queryVideoThumbnailCursor(context, videoId);
        try {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return path;
    }

    private static Cursor queryVideoThumbnailCursor(Context context, long videoId) {
        final String[] projection = new String[]{
                MediaStore.Video.Thumbnails.DATA
        };
        // Uses the same selection shape as the image query, keyed on VIDEO_ID and MINI_KIND.
        final String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=" + videoId + " AND " + MediaStore.Video.Thumbnails.KIND + "=" + MediaStore.Video.Thumbnails.MINI_KIND;
        final Uri uri = MediaStore.Video.Thumbnails.getContentUri("external");

        return context.getContentResolver().query(uri, projection, selection, null,
                null);
    }
}

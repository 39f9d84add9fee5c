/*
 * Shadows Camera so that tests run against two fixed devices. install() registers camera 0 facing
 * back at 90° and camera 1 facing front at 270°, gives each four camcorder profiles, and puts the
 * MediaStore provider under the "media" authority. open() remembers the last camera so tests can
 * reach its shadow through last(). getParameters() builds the device's parameter set once per
 * shadow, and setParameters() keeps what the app sets, so later reads and takePicture see the
 * app's choices. takePicture hands the JPEG callback a file-backed JPEG that carries any GPS
 * position set in the parameters. The nested Recorder writes a recording's file on stop, and the
 * nested Scanner enters scanned paths into MediaStore and passes the new row's uri to its
 * callback.
 */
package com.torsatra.tribeescam;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device's cameras on the host: a back and a front camera reporting their parameters as a phone does,
 * their camcorder profiles, a shutter that hands the picture callback a real (small) JPEG, a recorder that
 * writes its file, the media store, and a media scanner that answers when it has scanned a file. Registered for
 * every test in robolectric.properties; AppTest installs the cameras before each test.
 */
@Implements(Camera.class)
public class HostCamera extends ShadowCamera {

    /** The camera the app opened last. */
    public static Camera opened;

    @RealObject
    private Camera realCamera;
    /**
     * Null until the first getParameters. From then on it is the one object that getParameters
     * returns and setParameters replaces.
     */
    private Camera.Parameters parameters;

    /** Registers the two cameras, their video profiles and the media store, as the device has them. */
    public static void install() {
        // The static field outlives each test, so it is cleared here.
        opened = null;
        // Each test gets a new store, so no row from an earlier test is found.
        ShadowContentResolver.registerProviderInternal("media", new MediaStore());
        ShadowCamera.clearCameraInfo();
        ShadowCamcorderProfile.reset();
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // CAMERA_FACING_BACK is 0 and CAMERA_FACING_FRONT is 1, so camera id and facing are
            // the same number.
            info.facing = id;
            info.orientation = id == 0 ? 90 : 270;
            info.canDisableShutterSound = true;
            ShadowCamera.addCameraInfo(id, info);
            // Both cameras get the same four profiles, and QUALITY_HIGH and QUALITY_1080P share
            // 1920x1080.
            profile(id, CamcorderProfile.QUALITY_HIGH, 1920, 1080);
            profile(id, CamcorderProfile.QUALITY_1080P, 1920, 1080);
            profile(id, CamcorderProfile.QUALITY_720P, 1280, 720);
            profile(id, CamcorderProfile.QUALITY_LOW, 176, 144);
        }
    }

    @Implementation
    protected static Camera open(int cameraId) {
        // ShadowCamera.open creates the camera, and the result is kept for last().
        opened = ShadowCamera.open(cameraId);
        return opened;
    }

    /** The shadow of the camera the app opened last. */
    public static HostCamera last() {
        return Shadow.extract(opened);
    }

    private static void profile(int cameraId, int quality, int width, int height) {
        // All profiles share the same rates and codecs; only the quality constant and the frame
        // size differ.
        ShadowCamcorderProfile.addProfile(cameraId, quality, ShadowCamcorderProfile.createProfile(
                30, quality, 2, 2, 17000000, 30, width, height, 3, 128000, 2, 48000));
    }

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        if (parameters == null) {
            // Starts from the shadow's default parameters and lays the device's values over them.
            // It is built once, so set() calls the app makes on the returned object stay in place.
            parameters = super.getParameters();
            // The id of the camera opened last decides the values: 0 gives the back camera's,
            // anything else the front's.
            boolean back = getLastOpenedCameraId() == 0;
            String[][] device = {
                    {"preview-size-values", "1920x1080,1280x720,640x480,320x240"},
                    {"preview-size", "1280x720"},
                    {"picture-size-values", back ? "4032x3024,1920x1080,640x480" : "2560x1920,1280x960"},
                    {"picture-size", back ? "4032x3024" : "2560x1920"},
                    {"focus-mode-values", back ? "auto,continuous-picture,continuous-video,infinity" : "fixed"},
                    {"focus-mode", back ? "auto" : "fixed"},
                    {"max-num-focus-areas", back ? "1" : "0"},
                    {"max-num-metering-areas", back ? "1" : "0"},
                    {"flash-mode-values", back ? "off,auto,on,torch" : null},
                    {"flash-mode", back ? "off" : null},
                    {"zoom-supported", "true"},
                    {"max-zoom", "4"},
                    {"zoom-ratios", "100,150,200,300,400"},
                    {"zoom", "0"},
                    {"whitebalance-values", "auto,incandescent,fluorescent,daylight,cloudy-daylight"},
                    {"whitebalance", "auto"},
                    {"effect-values", "none,mono,negative,sepia"},
                    {"effect", "none"},
                    {"scene-mode-values", "auto,night,hdr"},
                    {"scene-mode", "auto"},
                    {"jpeg-quality", "95"},
            };
            for (String[] entry : device) {
                // A null value leaves its key unset, so the front camera reports no flash modes
                // and no flash mode at all.
                if (entry[1] != null) parameters.set(entry[0], entry[1]);
            }
        }
        return parameters;
    }

    @Implementation
    @Override
    protected void setParameters(Camera.Parameters params) {
        // Kept so that the next getParameters returns the app's object rather than the one cached
        // before.
        parameters = params;
        super.setParameters(params);
    }

    /** The sensor's picture: a small real JPEG. */
    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        // Parameters are read when the shot is taken, so a GPS position set just before
        // takePicture ends up in the EXIF. The raw callback is never called.
        if (jpeg != null) jpeg.onPictureTaken(jpeg(getParameters()), realCamera);
    }

    /** A 64x48 JPEG with the GPS position of the parameters in its EXIF, as a camera writes it. */
    private static byte[] jpeg(Camera.Parameters parameters) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try {
            // ExifInterface writes attributes to a file path, so the JPEG goes through a temporary
            // file before its bytes are read back.
            File file = File.createTempFile("shot", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // EXIF GPS is written only when the parameters carry a latitude. The sign picks the
            // reference: -33.9 gives "S" and dms(33.9).
            if (parameters.get("gps-latitude") != null) {
                ExifInterface exif = new ExifInterface(file.getPath());
                double lat = Double.parseDouble(parameters.get("gps-latitude"));
                double lon = Double.parseDouble(parameters.get("gps-longitude"));
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, dms(lat));
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, lat < 0 ? "S" : "N");
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, dms(lon));
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, lon < 0 ? "W" : "E");
                exif.saveAttributes();
            }
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            // An I/O failure fails the test rather than producing a picture with no data.
            throw new AssertionError(e);
        }
    }

    /** The recorder: what it records is written to its output file when it stops. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // The shadow's own stop runs first. Then the output path the app set receives fixed
            // content.
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                // Twelve fixed bytes, so the recorded file exists and is not empty.
                out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The device's media store as an app built for SDK 28 sees it: rows with their file path (_data), which
     * Robolectric's own media provider refuses as for newer apps; looked up by id or by "_data=?". The media
     * scanner enters the files it scans.
     */
    static class MediaStore extends ContentProvider {
        /**
         * Keyed by row id and kept in insertion order, so queries return rows in the order they
         * were inserted.
         */
        private final Map<Long, ContentValues> rows = new LinkedHashMap<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ids start at 1 and follow the row count: the first insert gets 1, the second 2. The
            // values are copied into a new row object.
            long id = rows.size() + 1;
            rows.put(id, new ContentValues(values));
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Goes by the id at the end of the uri and ignores the selection. An unknown id
            // changes nothing and returns 0.
            ContentValues row = rows.get(ContentUris.parseId(uri));
            if (row == null) return 0;
            row.putAll(values);
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return rows.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            String last = uri.getLastPathSegment();
            // A numeric last segment, as in .../file/7, means a lookup by id. Otherwise the
            // selection's first argument is matched against _data, whatever the selection text
            // says.
            boolean byId = last.matches("\\d+");
            MatrixCursor cursor = new MatrixCursor(columns);
            // It keeps no thumbnails: a thumbnail query finds none, as before the system has made one.
            if (uri.getPathSegments().contains("thumbnails")) return cursor;
            for (Map.Entry<Long, ContentValues> row : rows.entrySet()) {
                ContentValues values = row.getValue();
                // A path lookup needs args[0]; a row is kept only when its key, or its _data,
                // matches.
                if (byId ? row.getKey() != Long.parseLong(last) : !args[0].equals(values.getAsString("_data"))) continue;
                Object[] cells = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    // _id comes from the key because rows do not store it. A column the row lacks
                    // yields null.
                    cells[i] = columns[i].equals("_id") ? row.getKey() : values.get(columns[i]);
                }
                cursor.addRow(cells);
            }
            return cursor;
        }

        /**
         * There is nothing to set up; the map is ready when the provider is created.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
    }

    /** Degrees as EXIF writes them: "d/1,m/1,s/1000". */
    private static String dms(double degrees) {
        // Rounded to thousandths of an arc second, with the sign dropped because the reference
        // letters carry it. Example: 51.5 gives 185400000, which is "51/1,30/1,0/1000".
        long millis = Math.round(Math.abs(degrees) * 3600000);
        return millis / 3600000 + "/1," + millis / 60000 % 60 + "/1," + millis % 60000 + "/1000";
    }

    /** The media scanner: records the paths, enters each in the media store and answers with its entry's uri, as the system's does. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner extends ShadowMediaScannerConnection {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // The shadow's own scanFile still records the paths for tests to read.
            ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, callback);
            // Without a callback, nothing is entered in the media store.
            if (callback == null) return;
            for (int i = 0; i < paths.length; i++) {
                ContentValues entry = new ContentValues();
                entry.put("_data", paths[i]);
                callback.onScanCompleted(paths[i],
                        context.getContentResolver().insert(Uri.parse("content://media/external/file"), entry));
            }
        }
    }
}

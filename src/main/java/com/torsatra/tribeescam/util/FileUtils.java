/*
 * Builds storage locations, file names and paths for the app's media, and offers small file
 * helpers. Directory getters resolve a folder under external storage and call mkdirs when it is
 * missing. That folder is either an app folder at the root, with dot-named subfolders such as
 * .Temp, or a subfolder of DCIM. The JPEG name maker and both image writers use the DCIM
 * subfolder, while the PNG name maker uses the temp folder. getPathFromUri relies on the three
 * authority checks to turn document, content and file uris into filesystem paths, and the
 * remaining methods format sizes, split names and copy or delete files.
 */
package com.torsatra.tribeescam.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.User;
import timber.log.Timber;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileUtils {

    /**
     * Creates properly formatted file Uri from drawable resource id
     *
     * @param context    context verifying draw/utils can access resources
     * @param drawableId local drawable identifier to source
     * @return formatted Uri to drawable directory of resources
     */
    public static Uri getResourceUri(Context context, int drawableId) {

        Resources res = context.getResources();

        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(res.getResourcePackageName(drawableId))
                .appendPath(res.getResourceTypeName(drawableId))
                .appendPath(res.getResourceEntryName(drawableId))
                .build();
    }

    /**
     * Writes image bytes to a new jpeg file in the public media directory
     */
    public static Uri saveImage(Context context, byte[] data) {

        // The name is a timestamp in seconds, with a numeric suffix when that file already exists.
        File outFile = createJpegFile(context);

        FileOutputStream outStream = null;
        // An IOException is only logged, and the Uri of the target file is returned either way, so
        // a returned Uri does not prove the bytes were written.
        try {
            // Write to SD Card
            outStream = new FileOutputStream(outFile);
            outStream.write(data);
            outStream.flush();
            outStream.close();

        } catch (IOException e) {
            Timber.d(e, "Error saveImage()");
        }

        Timber.d("onPictureTaken - wrote bytes: " + data.length + " to " + outFile.getAbsolutePath());

        return Uri.fromFile(outFile);
    }

    public static File getAppStorageDir(Context context) {
        // App directory at the root of external storage.
        File sdCardDir = Environment.getExternalStorageDirectory();

        // The folder name comes from a string resource; mkdirs' result is not checked, so the
        // returned directory can still be absent if creation failed.
        File dir = new File(sdCardDir, context.getString(R.string.appStorageDirectory));

        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir;
    }

    public static File getUserImageFile(Context context, User pUser) {

        String fileName = getUserImageName(pUser);

        // The picture is the user's uid plus .png, placed in the .FolderImages directory, which is
        // created if absent.
        File rootDir = FileUtils.getFolderImagesDir(context);

        return new File(rootDir, fileName);
    }

    public static String getUserImageName(User pUser) {

        // A null user yields an empty name rather than null.
        String fileName = "";

        if (pUser != null) {
            fileName = pUser.uid.toString() + ".png";
        }

        return fileName;
    }

    public static String formatFileSize(long bytes, boolean si) {

        // si selects decimal units (1000, kB, MB) over binary ones (1024, KiB, MiB); values below
        // one unit print as plain bytes, such as 999 B.
        int unit = si ? 1000 : 1024;

        if (bytes < unit)
            return bytes + " B";

        // exp is the largest power of unit not above bytes: 1536 with si false gives
        // log(1536)/log(1024) ≈ 1.06, so exp is 1, the prefix is Ki and the result is 1.5 KiB.
        // With si true the same value prints 1.5 kB. Even Long.MAX_VALUE only reaches exp 6, the E
        // in the prefix string.
        int exp = (int) (Math.log(bytes) / Math.log(unit));

        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");

        // %.1f follows the default locale, so the decimal mark may be a comma.
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    @SuppressLint("NewApi")
    public static String getPathFromUri(final Context context, Uri uri) throws
            URISyntaxException {

        // Document uris exist from API 19 on; below that only the content and file branches apply.
        final boolean needToCheckUri = Build.VERSION.SDK_INT >= 19;

        String selection = null;

        String[] selectionArgs = null;

        // Uri is different in versions after KITKAT (Android 4.4), document uris are resolved first
        if (needToCheckUri && DocumentsContract.isDocumentUri(context.getApplicationContext(),
                uri)) {
            // An external-storage document id looks like volume:relative/path. The part after the
            // colon is appended to the primary external storage root, so primary:DCIM/a.jpg
            // becomes <root>/DCIM/a.jpg, and the volume part is not used.
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                // A downloads id becomes a public_downloads content uri, which is then queried
                // like any content uri below.
                String id = DocumentsContract.getDocumentId(uri);
                // Long.valueOf throws NumberFormatException for a non-numeric id, which ends in
                // null.
                try {
                    uri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (isMediaDocument(uri)) {
                // A media document id has the form type:rowId, for example image:42. The type
                // picks the MediaStore table and the row id becomes the _id selection argument, so
                // the query below returns that single row.
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[]{
                        split[1]
                };
            }
        }
        // Whatever uri results is read through its DATA column. Any exception during the query,
        // including a null cursor, is swallowed and ends in null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    MediaStore.Images.Media.DATA
            };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver()
                        .query(uri, projection, selection, selectionArgs, null);
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // File uris need no lookup; their path is the filesystem path.
            return uri.getPath();
        }
        return null;
    }
    /**
     * Get the base name without extension of a url/file
     *
     * @param str           the filename
     * @param includeFolder trim off leading path to file in baseName if true
     */
    public static String getBaseName(String str, boolean includeFolder) {
        // With includeFolder true, /a/b/photo.jpg gives photo. With false the whole string is kept
        // before the last dot is cut, so /a.b/c gives /a.
        String separator = System.getProperty("file.separator");

        //return everything past the final file.separator
        int startIndex = (includeFolder) ? str.lastIndexOf(separator) + 1 : 0;

        String baseName = str.substring(startIndex);

        int endIdx = baseName.lastIndexOf(".");

        if (endIdx == -1) {
            return baseName;
        } else {
            return baseName.substring(0, endIdx);
        }
    }

    public static void copyFile(File src, File dst) throws IOException {
        // Opening dst for output truncates any existing file; the whole source is then handed to
        // the destination channel in a single transferTo call from offset zero.
        FileInputStream fIn = new FileInputStream(src);
        FileOutputStream fOut = new FileOutputStream(dst);

        FileChannel source = fIn.getChannel();
        FileChannel destination = fOut.getChannel();

        source.transferTo(0, source.size(), destination);

        fIn.close();
        fOut.close();
    }

    /**
     * The three authority checks match the system document providers by exact string, and
     * getPathFromUri uses them to choose its branch.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isFileValid(final TBFile pFile) {

        // True only for a non-null record whose path is non-empty and currently exists on disk.
        return (pFile != null && !TextUtils.isEmpty(pFile.filePath) && (new File(pFile.filePath)).exists());
    }

    public static boolean deleteFile(String pFilePath) {

        File file = new File(pFilePath);

        // Returns false both when the file is missing and when deletion fails.
        return file.exists() && file.delete();

    }

    public static File getPublicMediaDir(Context context) {

        // A subfolder of the shared DCIM directory, named by a string resource; every JPEG name
        // from createJpegFile points here.
        File mediacDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);

        File dir = new File(mediacDir, context.getString(R.string.appMediaDirectory));

        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }

        return dir;
    }

    /*
     * Writes image bytes to a new jpeg file, ignoring write errors
     */
    public static File saveImageQuietly(Context context, byte[] data) {

        // Works like saveImage, but IO errors are dropped without logging and the File itself is
        // returned.
        File imageFile = createJpegFile(context);

        FileOutputStream outStream = null;
        try {
            // Write to SD Card
            outStream = new FileOutputStream(imageFile);
            outStream.write(data);
            outStream.flush();
            outStream.close();

        } catch (IOException e) {

        }

        return imageFile;
    }

    public static String getMimeType(String url) {
        String type = null;
        // The type is guessed only from the url's extension and the content is never inspected; an
        // unknown extension gives null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public static File getTempDir(Context context) {

        File mediacDir = getAppStorageDir(context);

        // The leading dot marks .Temp, like the other dot folders below, as hidden under the usual
        // dot-file convention.
        File dir = new File(mediacDir, ".Temp");

        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }

        return dir;
    }

    public static String getFileNameFromUrl(String pUrlString) {

        try {
            // Only the last segment of the URL's path is kept, so a URL with path /media/clip.mp3
            // gives clip.mp3 and any query string is dropped. A malformed URL is logged and gives
            // an empty string.
            URL mResourceUrl = new URL(pUrlString);

            String mFileName = org.apache.commons.io.FilenameUtils.getName(mResourceUrl.getPath());

            return mFileName;

        } catch (MalformedURLException pE) {
            Timber.d(pE, "getFileNameFromUrl=" + pUrlString);
        }

        return "";
    }

    public static File getAudioDir(Context context) {

        File rootCacheDir = new File(getAppStorageDir(context), "AudioFiles");

        if (!rootCacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            rootCacheDir.mkdirs();
        }

        return rootCacheDir;
    }

    public static File getFolderImagesDir(Context context) {

        // getUserImageFile stores user pictures in this folder.
        File rootCacheDir = new File(getAppStorageDir(context), ".FolderImages");

        if (!rootCacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            rootCacheDir.mkdirs();
        }

        return rootCacheDir;
    }

    public static File getCoverImagesDir(Context context) {

        File rootCacheDir = new File(getAppStorageDir(context), ".CoverImages");

        if (!rootCacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            rootCacheDir.mkdirs();
        }


        return rootCacheDir;
    }

    public static File createJpegFile(Context context) {

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        // The timestamp uses the device's default time zone and is precise to the second, giving
        // names of the form yyyyMMdd_HHmmss.jpg.
        String imageFileName = String.format("%s.jpg", timeStamp);

        File dir = FileUtils.getPublicMediaDir(context);
        File file = new File(dir, imageFileName);
        // Only a name is chosen and no file is created. If <stamp>.jpg exists it tries
        // <stamp>_1.jpg, then <stamp>_2.jpg, and so on until a free name is found, so several
        // captures within one second get distinct names.
        int n = 1;
        while (file.exists()) {
            file = new File(dir, String.format("%s_%d.jpg", timeStamp, n++));
        }
        return file;
    }

    public static File createPngFile(Context context) {

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String imageFileName = String.format("%s.png", timeStamp);

        // Unlike createJpegFile there is no existence check, so two calls within the same second
        // return the same path in the temp folder.
        return new File(FileUtils.getTempDir(context), imageFileName);
    }
}

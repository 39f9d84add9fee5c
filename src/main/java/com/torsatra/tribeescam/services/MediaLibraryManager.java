/*
 * Manages the app's media library on top of a Room database and Android's MediaStore. Each folder
 * (item type 1), file (type 2) and favourite group (type 3) gets a TBItem row, written before its
 * typed row. TBItemLink rows join children to parents and carry an order that favourite groups use
 * for positions. Methods that change links reset the cached parent and child lists of the items
 * involved, so later reads see the change. Files enter the database through buildFileRecord and
 * saveFile, often after a media scan, while device albums are read straight from MediaStore and
 * never stored.
 */
package com.torsatra.tribeescam.services;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.callback.Callback;
import com.torsatra.tribeescam.models.search.ItemSearchQuery;
import com.torsatra.tribeescam.retrofit.models.ResMediaFiles;
import com.torsatra.tribeescam.room.TribeesDatabase;
import com.torsatra.tribeescam.room.comparators.ItemComparators;
import com.torsatra.tribeescam.room.models.TBFavouriteGroup;
import com.torsatra.tribeescam.room.models.TBFile;
import com.torsatra.tribeescam.room.models.TBFolder;
import com.torsatra.tribeescam.room.models.TBFolderItemJoin;
import com.torsatra.tribeescam.room.models.TBFolderTemplate;
import com.torsatra.tribeescam.room.models.TBItem;
import com.torsatra.tribeescam.room.models.TBItemLink;
import com.torsatra.tribeescam.room.models.User;
import com.torsatra.tribeescam.util.DisplayUtils;
import com.torsatra.tribeescam.util.FileUtils;
import com.torsatra.tribeescam.util.ImageUtils;
import com.torsatra.tribeescam.util.PreferenceStore;
import com.torsatra.tribeescam.util.SharedPrefs;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

public class MediaLibraryManager extends BaseUserService {

    /**
     * Projection for getVideoResolution; only the resolution column is read from it.
     */
    public static final String[] mediaColumns = {"mime_type", "duration", "album", "artist", "resolution", "latitude",
            "longitude", "datetaken"};

    private PreferenceStore mediaSync;

    private static SimpleDateFormat utcDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static {
        utcDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public MediaLibraryManager(Context context, TribeesDatabase database) {
        super(context, database);
        this.mediaSync = PreferenceStore.getInstance(context, database);
    }

    /**
     * Looks up one MediaStore video by id and returns its resolution text, such as "1920x1080".
     * Returns null when no row matches, which is what happens for the -1 that findMediaStoreId
     * returns for an unknown path; buildFileRecord splits the text into width and height.
     */
    public String getVideoResolution(long id) {
        Uri contentUri = Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                .buildUpon()
                .appendPath(String.valueOf(id))
                .toString());
        Cursor cursor = MediaStore.Video.query(context.getContentResolver(), contentUri, mediaColumns);
        // The result of moveToFirst is not checked because the count check below catches the empty
        // case before any column is read.
        cursor.moveToFirst();
        if (cursor.getCount() <= 0) {
            cursor.close();
            return null;
        }
        String resolution = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.RESOLUTION));
        cursor.close();
        return resolution;
    }

    /**
     * Resolves a file path to its MediaStore row id by matching the _data column exactly. Only
     * mediaType 1 (images) and 3 (videos) are queried; any other value returns -1 without a query,
     * as does a path with no row.
     */
    public long findMediaStoreId(String filePath, int mediaType) {
        String[] projection = {"_id"};
        String[] selectionArgs = {filePath};
        Cursor cursor;
        if (mediaType == 1) {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    "_data=?", selectionArgs, null);
        } else if (mediaType == 3) {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    "_data=?", selectionArgs, null);
        } else {
            cursor = null;
        }
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            cursor.close();
            return id;
        }
        if (cursor != null) {
            cursor.close();
        }
        return -1L;
    }

    /**
     * Asks the system media scanner to index the file, then on completion builds and saves the
     * file's database record and links it under the given folder. The result or the exception is
     * posted to a handler on the main looper, so the callback runs on the main thread. When the
     * callback is null the scan still runs but no record is built or linked, because all that work
     * sits behind the handler check.
     */
    public void scanFileIntoAlbum(final TBFolder parentFolder, final File fileToScan, final Callback<TBFile> callback) {

        Handler handler = null;
        if (callback != null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The same code is set on the message in onScanCompleted; any other message is
                    // ignored.
                    if (msg.what == 13877) {
                        // The message carries either an exception thrown while building the record
                        // or the saved TBFile. An exception is reported through onEvent with its
                        // message, and onComplete follows in both cases.
                        if (Exception.class.isAssignableFrom(msg.obj.getClass())) {
                            Exception e = (Exception) msg.obj;
                            callback.onEvent(e.getMessage(), "0");
                        } else {
                            TBFile file = (TBFile) msg.obj;
                            callback.onResult(file);
                        }
                        callback.onComplete();
                    }
                }
            };
        }
        // A final copy so the anonymous listener can capture it.
        final Handler handler1 = handler;
        String[] filePaths = new String[] {
                fileToScan.getAbsolutePath()
        };
        MediaScannerConnection.scanFile(context.getApplicationContext(), filePaths, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                if (handler1 != null) {
                    Message message = Message.obtain();
                    message.what = 13877;
                    try {
                        TBFile file = buildFileRecord(fileToScan);
                        // MediaStore albums built by buildAlbumsFromCursor are not database
                        // folders, so a file scanned into one gets a record but no parent link;
                        // its place in such an album comes from its directory.
                        if (!parentFolder.isMediaStoreAlbum) {
                            setParentAlbum(file.getId(), parentFolder.getId());
                        }
                        message.obj = file;
                    } catch (Exception e) {
                        message.obj = e;
                    }
                    handler1.sendMessage(message);
                }
            }
        });
    }

    /**
     * Makes parentId the parent of childId; if that link already exists, nothing changes. When the
     * child is a folder, its existing links to parents of item type 1 (folders) are deleted first,
     * so it loses its old parent folder, while links to favourite groups (type 3) stay. The new
     * link has order -1, and the cached lists of the child and the new parent are reset
     * afterwards.
     */
    public void setParentAlbum(Long childId, Long parentId) {

        // A null child, or a child equal to its parent, is rejected with a RuntimeException before
        // any database change.
        if (childId == null) {
            throw new RuntimeException(context.getString(R.string.error_setParentAlbum_itemIdNull));
        }

        if (childId.equals(parentId)) {
            throw new RuntimeException(context.getString(R.string.error_setParentAlbum_ParentSameAsChild));
        }

        TBItemLink itemLink = getItemLink(childId, parentId);

        if (itemLink == null) {

            TBFolder item = getFolderByItemId(childId);
            if (item != null) {
                List<TBItemLink> parentLinks = item.getTBItem(database).getParentItems(database);
                for (TBItemLink link : parentLinks) {
                    TBItem parentItem = link.getParentItem(database);
                    // Item type 1 is the type saveFolder gives folders; links to other parent
                    // types are kept.
                    if (parentItem.itemType == 1) {
                        database.tbItemLinkDao().deleteByRowId(link.getRowId());
                    }
                }
            }

            itemLink = linkItemToFolder(childId, parentId);
            // The item is read back by id so its cached parent list can be reset and later reads
            // see the new link.
            TBItem savedItem = database.tbItemDao().getById(itemLink.getItemId());
            savedItem.resetParentItems();

            TBItem itemParent = itemLink.getParentItem(database);
            if (itemParent != null) {
                itemParent.resetChildItems();
            }
        }

    }

    /**
     * Inserts or updates a user matched by uid. In the update case the stored row id is copied
     * onto the passed object so the update targets the existing row. Returns the same object with
     * its id set.
     */
    public User upsertUser(User user) {
        User savedUser = database.userDao().getByUid(user.uid);
        if (savedUser == null) {
            // Clears any id the caller set so the insert does not carry it; the row id returned by
            // insert replaces it.
            user.id = 0;
            user.id = database.userDao().insert(user);
        } else {
            user.id = savedUser.id;
            database.userDao().update(user);
        }
        return user;
    }

    /**
     * Builds a TBFile from a file on disk and derives mediaType from the mime type: 1 for image, 3
     * for video, 2 for audio or ogg, 0 otherwise. Size and orientation are filled in where they
     * can be read. The record is then saved through saveFile, which updates an existing row with
     * the same id or path instead of inserting a second one.
     */
    public TBFile buildFileRecord(File scannedFile) {

        String filePathScanned = scannedFile.getAbsolutePath();
        String mimeType = FileUtils.getMimeType(filePathScanned);
        TBFile file = new TBFile();
        file.filePath = filePathScanned;
        file.name = org.apache.commons.io.FilenameUtils.getName(filePathScanned);
        file.mimeType = mimeType;
        file.mediaType = 0;
        file.createdTime = new Date().getTime();
        if (mimeType != null) {
            mimeType = mimeType.toLowerCase();
            if (mimeType.startsWith("image")) {
                file.mediaType = 1;
                // -1 marks a size that could not be read. When EXIF reading succeeds but a tag is
                // missing, the default of 0 passed to getAttributeInt is stored instead.
                int height = -1;
                int width = -1;
                int orientationInDegree = 0;
                try {
                    ExifInterface exif = new ExifInterface(scannedFile.getAbsolutePath());
                    width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                    height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
                    orientationInDegree = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    // Converts the EXIF orientation code into degrees through ImageUtils before it
                    // is stored.
                    orientationInDegree = ImageUtils.getRotationDegrees(orientationInDegree);
                } catch (IOException e) {
                    orientationInDegree = 0;
                    e.printStackTrace();
                } finally {
                    file.width = width;
                    file.height = height;
                    file.orientation = orientationInDegree;
                }
            } else if(mimeType.startsWith("video")) {
                file.mediaType = 3;
                // The video size comes from MediaStore, so the file must already be indexed there,
                // as it is after the scan in scanFileIntoAlbum. An unindexed path yields id -1, no
                // resolution, and a size of -1 by -1.
                long id = findMediaStoreId(scannedFile.getAbsolutePath(), 3);
                String resolution = getVideoResolution(id);
                if (!TextUtils.isEmpty(resolution)) {
                    // resolution has the form "<width>x<height>"
                    int height = -1;
                    int width = -1;
                    try {
                        // The text is split at the last "x": "1920x1080" gives width 1920 and
                        // height 1080. Height is parsed first, so a text like "abcx720" keeps
                        // height 720 while width falls back to -1.
                        String widthS = resolution.substring(0, resolution.lastIndexOf("x"));
                        String heightS = resolution.substring(resolution.lastIndexOf("x") + 1);
                        height = Integer.parseInt(heightS);
                        width = Integer.parseInt(widthS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        width = -1;
                    } finally {
                        file.width = width;
                        file.height = height;
                    }
                } else {
                    file.width = -1;
                    file.height = -1;
                }
                file.orientation = 0;
            } else if(mimeType.startsWith("audio") || mimeType.startsWith("application/ogg")) {
                file.mediaType = 2;
            }
        }
        file = saveFile(file);
        return file;
    }

    /**
     * Counts image rows (MediaStore media type 1) whose parent directory id is parentId; the
     * cursor is closed even if counting throws.
     */
    public int countMediaStoreImages(int parentId) {
        Cursor c = queryMediaCursor(parentId, 1);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /**
     * Same count as countMediaStoreImages, for video rows with media type 3.
     */
    public int countMediaStoreVideos(int parentId) {
        Cursor c = queryMediaCursor(parentId, 3);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /**
     * Queries MediaStore's files table for images and videos, newest first; a non-null mediaType
     * narrows the query to that one type. A negative parentId means no directory filter: with the
     * showDeviceAlbums preference off (its default), only paths under the app's public media
     * directory match, and otherwise every external image and video does. A parentId of zero or
     * more keeps only files whose parent directory has that id.
     */
    private Cursor queryMediaCursor(long parentId, Integer mediaType) {

        String[] cols = new String[] {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.PARENT
        };

        ContentResolver cr = context.getContentResolver();

        // The default selection accepts images or videos. It is wrapped in parentheses below so
        // the OR does not bind with the path or parent condition.
        String selectionMimeType = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

        if (mediaType != null) {
            selectionMimeType = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + mediaType;
        }

        // All images and video on external storage
        String whereVal;
        if (parentId < 0) {
            boolean hidePublicAlbums = !SharedPrefs.getBoolean(context, "showDeviceAlbums", false);
            if (hidePublicAlbums) {
                // LIKE with a trailing % matches every path under the public media directory,
                // including its subdirectories.
                whereVal = MediaStore.Files.FileColumns.DATA + " LIKE '" + FileUtils.getPublicMediaDir(context) + "%' AND (" + selectionMimeType + ")";
            } else {
                whereVal = selectionMimeType;
            }
        } else {
            whereVal = MediaStore.Files.FileColumns.PARENT + "=" + parentId + " AND (" + selectionMimeType + ")";
        }

        Uri uri = MediaStore.Files.getContentUri("external");
        // The caller owns the returned cursor and must close it.
        Cursor c = cr.query(uri, cols, whereVal, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        return c;
    }

    /**
     * Counts the current user's favourite groups (item type 3) that are not marked deleted;
     * getCurrentFavouriteGroup creates the default group when this count is zero.
     */
    private long countFavouriteGroups() {
        long count = database.tbFavouriteGroupDao().getNotDeletedFavouriteGroupsOfCallingUserCount(getCurrentUserId(), 3);
        return count;
    }

    /**
     * When no row with the group's id exists, the group is inserted. Its TBItem of type 3, owned
     * by the current user, is created and inserted first so the group row can reference it.
     * Otherwise the item and the group row are updated, and the stored itemId is kept so the group
     * stays tied to its original item.
     */
    public TBFavouriteGroup saveFavouriteGroup(final TBFavouriteGroup group) {

        TBFavouriteGroup savedGroup = null;
        savedGroup = database.tbFavouriteGroupDao().getByRowId(group.getId());
        if (savedGroup == null) {
            TBItem item = group.createItem(3, getCurrentUserId(), getCurrentUserId());
            item.setId(database.tbItemDao().insert(item));
            group.setTBItem(item);
            group.setId(database.tbFavouriteGroupDao().insert(group));
        } else {
            TBItem savedItem = group.getTBItem(database);
            database.tbItemDao().update(savedItem);
            group.itemId = savedGroup.getItemId();
            database.tbFavouriteGroupDao().update(group);
        }

        return group;
    }

    /**
     * Stores a file known from the server only by URL and places it in the local folder whose uid
     * is the file's parentUUID. Returns null and saves nothing when parentUUID is empty or no such
     * folder exists locally, so parent folders must be synced before their files.
     */
    public TBFile saveRemoteMediaFile(ResMediaFiles.MediaFile sMediaFile) {

        if (!TextUtils.isEmpty(sMediaFile.parentUUID)) {

            TBFolder parentFolder = getFolderByUid(sMediaFile.parentUUID);
            if (parentFolder == null) {
                return null;
            } else {
                long parentFolderId = parentFolder.getItemId();
                TBFile remoteFile = new TBFile();
                // An empty path keeps saveFile from matching this record to another file by path.
                remoteFile.filePath = "";
                remoteFile.fileUrl = sMediaFile.fileUrl;
                remoteFile.thumbnailUrl = sMediaFile.thumbnailUrl;
                remoteFile.name = FileUtils.getFileNameFromUrl(sMediaFile.fileUrl);
                remoteFile.uploadState = 10;
                remoteFile.mimeType = sMediaFile.mimeType;
                remoteFile.mediaType = sMediaFile.mediaType;
                remoteFile.createdTime = (new Date()).getTime();

                TBFile newFile = saveFile(remoteFile);

                // Kept as synced under its remote uid, as a synced-down album is (the next sync finds it by
                // the uid and the up-sync leaves it alone).
                TBItem item = newFile.getTBItem(database);
                item.uid = sMediaFile.itemUUID;
                item.syncStamp = DisplayUtils.parseSyncStamp(sMediaFile.syncStamp);
                item.syncState = 3;
                updateItem(item);

                // The link is made after saving so that the new item id exists; setParentAlbum
                // adds it only if it is missing.
                setParentAlbum(newFile.getItemId(), parentFolderId);
                return newFile;
            }
        } else {
            return null;
        }
    }

    /**
     * Links an item under a parent with order -1, the order used for folder contents; favourite
     * group links get explicit positions through createItemLink instead.
     */
    private TBItemLink linkItemToFolder(long itemId, long parentFavouriteGroupId) {
        return createItemLink(itemId, parentFavouriteGroupId, -1);
    }

    /**
     * Inserts a link row with the given order and the current time, and stores the inserted row id
     * on the returned link.
     */
    private TBItemLink createItemLink(long itemId, long parentId, int order) {
        TBItemLink link = new TBItemLink();
        link.itemId = itemId;
        link.parentItemId = parentId;
        link.createdOn = new Date();
        link.itemOrder = order;
        link.id = database.tbItemLinkDao().insert(link);
        return link;
    }

    /**
     * Attaches an audio recording to a file. Any previously linked file is removed first: its item
     * row, its file row and the file on disk. The given audio is then copied into the app's audio
     * directory, named from the attached file's path with ".ogg" added, recorded through
     * buildFileRecord and linked by storing its item id in linkedFileId. Returns the new audio
     * record, or null when the source path does not exist or the copy fails.
     */
    public TBFile attachOggFile(TBFile file, String filePathToAttach) {

        // A linkedFileId below zero means nothing is attached; detachOggFile sets it to -1.
        if (file.linkedFileId >= 0) {
            TBFile linkedFile = database.tbFileDao().getByItemId(file.linkedFileId);
            if (linkedFile != null) {
                database.tbItemDao().deleteById(file.linkedFileId);
                database.tbFileDao().deleteByRowId(linkedFile.id);
                FileUtils.deleteFile(linkedFile.filePath);
            }
        }
        File audioFile = new File(filePathToAttach);
        if (audioFile.exists()) {
            // The copy is named from the attached file's path rather than the recording's own
            // name, which ties the audio to that file.
            String newFilePath = FileUtils.getBaseName(file.filePath, true);
            File oggFile = new File(FileUtils.getAudioDir(context), newFilePath + ".ogg");
            try {
                org.apache.commons.io.FileUtils.copyFile(audioFile, oggFile);
                TBFile oggRecord = buildFileRecord(oggFile);
                file.linkedFileId = oggRecord.getItemId();
                // The file is saved so the new linkedFileId persists, but the method returns the
                // audio record, not the file.
                file = saveFile(file);
                return oggRecord;
            } catch (IOException e) {
                // copying failed, nothing is attached
                return null;
            }
        }
        return null;
    }

    /**
     * Removes the attached audio in the same way as attachOggFile, then saves the file with
     * linkedFileId reset to -1. The file is saved even when nothing was attached.
     */
    public TBFile detachOggFile(TBFile file) {
        if (file.linkedFileId >= 0) {
            TBFile linkedFile = database.tbFileDao().getByItemId(file.linkedFileId);
            if (linkedFile != null) {
                database.tbItemDao().deleteById(file.linkedFileId);
                database.tbFileDao().deleteByRowId(linkedFile.id);
                FileUtils.deleteFile(linkedFile.filePath);
            }
        }
        file.linkedFileId = -1;
        file = saveFile(file);
        return file;
    }

    /**
     * Links each file under the folder with order -1. A file flagged as coming from MediaStore is
     * first replaced by its database record, found by path or built and saved when missing, so the
     * link points at a stored item id. A MediaStore file that is no longer on disk is linked as
     * passed. The folder's cached child list is reset once, after all links are made.
     */
    public void addFilesToFolder(List<TBFile> files, TBFolder folder) {

        TBItem tbItem = folder.getTBItem(database);
        for (TBFile file : files) {
            if (file.isMediaStoreFile) {
                File fileFound = new File(file.filePath);
                if (fileFound.exists()) {
                    file = getFileByPath(fileFound.getAbsolutePath());
                    if (file == null) {
                        file = buildFileRecord(fileFound);
                    }
                }
            }
            linkItemToFolder(file.getItemId(), tbItem.getId());
        }
        tbItem.resetChildItems();
    }

    /**
     * Deletes each file's links, file row and item row, collecting the paths as it goes. The paths
     * are then rescanned, and for each one the scanner returns a content URI for, that MediaStore
     * row is deleted. No file on disk is deleted by this method itself.
     */
    public void deleteFiles(List<TBFile> files) {
        List<String> filePaths = new ArrayList<>();
        for (TBFile file : files) {
            filePaths.add(file.filePath);
            // The item is read before any row is deleted because its id is needed once the file
            // row is gone.
            TBItem item = file.getTBItem(database);
            database.tbItemLinkDao().deleteByItemId(file.getId());
            database.tbFileDao().deleteByItemId(file.getId());
            database.tbItemDao().deleteById(item.getId());
        }
        MediaScannerConnection.scanFile(context, filePaths.toArray(new String[filePaths.size()]), null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                if (uri != null) {
                    context.getContentResolver().delete(uri, null, null);
                }
            }
        });
    }

    /**
     * Upserts a file, looking for an existing row by id first and then by path for files that have
     * one. With no match, a TBItem of type 2 owned by the current user is inserted and attached
     * first so the file row can reference it. With a match, the stored itemId is copied so the
     * update keeps the file tied to its original item. Returns the passed object with its ids set.
     */
    public TBFile saveFile(TBFile file) {

        TBFile savedFile = null;
        savedFile = database.tbFileDao().getByRowId(file.id);
        // Files known only by URL have no path yet, so they are not matched on it.
        if (savedFile == null && !TextUtils.isEmpty(file.filePath)) {
            savedFile = getFileByPath(file.filePath);
        }
        if (savedFile == null) {
            TBItem item = file.createItem(2, getCurrentUserId(), getCurrentUserId());
            item.id = database.tbItemDao().insert(item);
            file.setTBItem(item);
            file.id = database.tbFileDao().insert(file);
        } else {
            file.itemId = savedFile.getItemId();
            database.tbFileDao().update(file);
        }

        return file;
    }

    private void removeItemLinks(long itemId) {
        database.tbItemLinkDao().deleteItemLinksOf(itemId);
    }

    /**
     * Removes the folder's links, then its folder row, then its item row. Child folders are not
     * touched here; see deleteFolderTree. Returns true in every case.
     */
    public boolean deleteFolderByItemId(long itemId) {
        removeItemLinks(itemId);
        database.tbFolderDao().deleteByItemId(itemId);
        database.tbItemDao().deleteById(itemId);
        return true;
    }

    /**
     * Updates the template when a row with its id exists, otherwise inserts it; returns true in
     * every case.
     */
    public boolean saveFolderTemplate(TBFolderTemplate folderTemplate) {
        TBFolderTemplate savedFolderTemplate = getFolderTemplate(folderTemplate.getId());
        if (savedFolderTemplate != null) {
            database.tbFolderTemplateDao().update(folderTemplate);
        } else {
            database.tbFolderTemplateDao().insert(folderTemplate);
        }
        return true;
    }

    /**
     * Saves a folder under the parent folder it already has, so editing a stored album does not
     * move it. A new folder (id not above zero), or one without a parent, goes to the root with
     * parentId -1, which also makes saveAlbumUnderParent drop any parent link.
     */
    public TBFolder saveAlbum(TBFolder folder) throws Exception {

        TBFolder parent = null;
        if (folder.getId() > 0) {
            parent = database.tbFolderDao().getByItemId(folder.getId());
        }
        long parentId = -1;
        if (parent != null) {
            parent = getParentFolder(parent);
            if (parent != null) {
                parentId = parent.getId();
            }
        }
        return saveAlbumUnderParent(folder, parentId);
    }

    /**
     * Inserts a new folder after creating its TBItem of type 1, or updates an existing one. On
     * update the folder's name is copied onto the item, so the item row carries the folder name
     * too.
     */
    private TBFolder saveFolder(TBFolder folder, TBFolder savedFolder) {
        if (savedFolder == null) {
            TBItem item = folder.createItem(1, this.getCurrentUserId(), this.getCurrentUserId());
            item.id = database.tbItemDao().insert(item);
            folder.setTBItem(item);
            folder.id = database.tbFolderDao().insert(folder);
        } else {
            folder.itemId = savedFolder.getItemId();
            TBItem item = folder.getTBItem(database);
            item.name = folder.name;
            database.tbItemDao().update(item);
            database.tbFolderDao().update(folder);
        }
        return folder;
    }

    /**
     * Validates and saves an album, then places it. A parentId of -1 means root and removes the
     * album's current parent link, if any; any other value links the album under that parent.
     * Throws with a localized message when the trimmed name is empty or null, or when another
     * album with that name exists under the same parent.
     */
    public TBFolder saveAlbumUnderParent(TBFolder folder, long parentId) throws Exception {

        TBFolder oldFolder = null;
        if (folder.getId() > 0) {
            oldFolder = database.tbFolderDao().getByItemId(folder.getId());
        }

        String folderNameTrimmed;
        if (folder.name != null) {
            folderNameTrimmed = folder.name.trim();
        } else {
            folderNameTrimmed = folder.name;
        }

        if (StringUtils.isEmpty(folderNameTrimmed)) {
            throw new Exception(context.getString(R.string.error_albumNameRequired));
        }

        // The trimmed name is stored, so " Trip " is both checked for duplicates and saved as
        // "Trip".
        folder.name = folderNameTrimmed;
        boolean duplicateAlbum = isDuplicateAlbumName(folder, parentId);
        if (duplicateAlbum) {
            throw new Exception(context.getString(R.string.error_albumDuplicate));
        }

        // Saved before linking because a new folder has no id until this insert.
        folder = saveFolder(folder, oldFolder);

        if (parentId != -1) {
            setParentAlbum(folder.getId(), parentId);
        } else {
            TBFolder existingFolderParent = getParentFolder(folder);
            if (existingFolderParent != null) {
                unlinkParentAlbum(folder.getId(), existingFolderParent.getId());
            }
        }
        return folder;
    }

    /**
     * Moves an album under another album, or to the root when newParent is null. Returns false
     * when the parent would not change, or when the folder id is not above zero or equals the new
     * parent. Throws when the album contains child albums, or when the target already holds an
     * album with the same name. So only albums without child albums can be moved.
     */
    public boolean moveAlbum(TBFolder folder, TBFolder newParent) throws Exception {
        TBFolder currentParent = getParentFolder(folder);
        boolean duplicate = false;
        if (currentParent == null && newParent == null
                || currentParent != null && newParent != null && currentParent.getId() == newParent.getId()) {
            return false;
        }
        if (getChildFolders(folder.getId()).size() > 0) {
            throw new Exception(context.getString(R.string.error_moveAlbumContainingChildren));
        }
        boolean moved = true;
        if (newParent != null) {
            // A folder cannot become its own parent, and an unsaved folder has no links to change.
            if (folder.getId() <= 0L || folder.getId() == newParent.getId()) {
                moved = false;
            } else if (!isDuplicateAlbumName(folder, newParent.getId())) {
                if (currentParent != null) {
                    if (currentParent.getId() == newParent.getId()) {
                        return false;
                    }
                    // The old link is removed through unlinkParentAlbum because that also resets
                    // the old parent's cached children. setParentAlbum deletes old folder links
                    // without resetting the old parent.
                    unlinkParentAlbum(folder.getId(), currentParent.getId());
                }
                setParentAlbum(folder.getId(), newParent.getId());
            } else {
                moved = false;
                duplicate = true;
            }
        } else {
            if (currentParent == null) {
                return false;
            }
            // A move to the root checks names among root folders, which the -1 parent selects.
            if (!isDuplicateAlbumName(folder, -1L)) {
                unlinkParentAlbum(folder.getId(), currentParent.getId());
            } else {
                moved = false;
                duplicate = true;
            }
        }
        if (duplicate) {
            throw new Exception(context.getString(R.string.error_moveAlbumDuplicate));
        }
        return moved;
    }

    /**
     * Returns MediaStore albums without the app's public media directory, which addToBegin false
     * leaves out.
     */
    public List<TBFolder> getFavouriteGroupsAlbums() {
        return getMediaStoreAlbums(false);
    }

    public TBFolder getFolderByItemId(long itemId) {
        return database.tbFolderDao().getByItemId(itemId);
    }

    /**
     * Returns root folders whose image path matches one of the templates marked for auto creation,
     * or an empty list when there are no such templates. getCurrentFavouriteGroup falls back to
     * createFoldersFromTemplates when this list is empty.
     */
    public List<TBFolder> getAllAlbums() {
        List<TBFolderTemplate> templates = getAutoCreateTemplates();
        List<TBFolder> albums = new ArrayList<>();
        List<String> imgPathList = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        if (templates != null && templates.size() > 0) {
            for (TBFolderTemplate template : templates) {
                nameList.add(template.name);
                imgPathList.add(template.imgPath);
            }
            albums = database.tbFolderDao().getRootFoldersAutoCreatedFromFolderTemplates(getCurrentUserId(), 1, imgPathList);
        }
        return albums;
    }

    public List<TBFolderTemplate> getSystemTemplates() {
        return database.tbFolderTemplateDao().selectAllListByType(0);
    }

    public List<TBFolderTemplate> getUserTemplates() {
        return database.tbFolderTemplateDao().selectAllListByType(1);
    }

    private List<TBFolderTemplate> getAutoCreateTemplates() {
        List<TBFolderTemplate> templates = database.tbFolderTemplateDao().getWithAutoCreateNonExistantFolderList(1l);
        return templates;
    }

    public TBFolderTemplate getFolderTemplate(long id) {
        return database.tbFolderTemplateDao().getByRowId(id);
    }

    public List<TBFolderItemJoin> getRootFolderItems() {
        return database.tbFolderDao().getRootFolderItems(getCurrentUserId(), 1, 1);
    }

    public List<TBFolder> getRootFolders() {
        return database.tbFolderDao().getRootFolders(getCurrentUserId(), 1, 1);
    }

    public List<TBFolder> getChildFolders(Long parentId) {
        return listChildFolders(parentId, null);
    }

    public TBFolder getFolderByUid(String uid) {
        return database.tbFolderDao().getByUid(uid, 1);
    }

    public TBFavouriteGroup getFavouriteGroupByUid(String uid) {
        return database.tbFavouriteGroupDao().getByUid(uid, 3);
    }

    /**
     * A parentId of -1 selects root folders with that name; any other value selects folders with
     * that name under the given parent.
     */
    private List<TBFolder> getChildFoldersByNameAndParent(String name, long parentId) {
        if (parentId != -1) {
            return database.tbFolderDao().getChildFoldersByNameAndParentId(getCurrentUserId(), 1, name, parentId);
        } else {
            return database.tbFolderDao().getChildFoldersByName(getCurrentUserId(), 1, 1, name);
        }
    }

    /**
     * Returns the item id of the first root folder with that name whose isSystem flag matches, or
     * -1 when there is none; a system album and a user album can therefore share a name.
     */
    public long getRootFolderItemIdByName(String name, boolean isSystem) {
        for (TBFolder folder : database.tbFolderDao().getChildFoldersByName(getCurrentUserId(), 1, 1, name)) {
            if (folder.isSystem == isSystem) {
                return folder.getItemId();
            }
        }
        return -1L;
    }

    private List<TBFolder> getParentFoldersOf(Long childItemId) {

        List<TBFolder> parentFolders = database.tbFolderDao().getParentFolders(getCurrentUserId(), 1, childItemId);
        return parentFolders;
    }

    /**
     * Chooses among four DAO queries: a search query filters by name, and a null itemId drops the
     * parent filter.
     */
    private List<TBFolder> listChildFolders(Long itemId, ItemSearchQuery itemSearchQuery) {

        List<TBFolder> folders;
        if (itemSearchQuery != null) {
            if (itemId != null) {
                folders = database.tbFolderDao().getChildFoldersBySearchAndFolderId(getCurrentUserId(), 1, itemSearchQuery.name, itemId);
            } else {
                folders = database.tbFolderDao().getChildFoldersBySearch(getCurrentUserId(), 1, itemSearchQuery.name);
            }
        } else {
            if (itemId != null) {
                folders = database.tbFolderDao().getChildFoldersByFolderId(getCurrentUserId(), 1, itemId);
            } else {
                folders =  database.tbFolderDao().getChildFolders(getCurrentUserId(), 1, 1);
            }
        }
        return folders;
    }

    /**
     * Returns the group's folders sorted by their link order, using the link list that
     * getChildItemIds fills alongside the ids. Returns null, not an empty list, when the group has
     * no children; getCurrentFavouriteGroup tests for that null.
     */
    public List<TBFolder> getGroupFolders(TBFavouriteGroup favouriteGroup) {

        ArrayList<TBItemLink> linkList = new ArrayList<>();
        TBItem containerItem = database.tbItemDao().getById(favouriteGroup.getItemId());
        List<Long> childItemIds = TBItem.getChildItemIds(database, containerItem, linkList);
        if (childItemIds != null && childItemIds.size() > 0) {
            List<TBFolder> folders = database.tbFolderDao().getFoldersByItemIds(childItemIds);
            Collections.sort(folders, new ItemComparators.FolderLinkOrderComparator(linkList));
            return folders;
        }
        return null;
    }

    private TBFavouriteGroup getFavouriteGroupByName(String name) {
        return database.tbFavouriteGroupDao().getNotDeletedFavouriteGroupsOfCallingUserByName(getCurrentUserId(), 3, name);
    }

    /**
     * Returns the current user's active favourite group, creating one when needed. With no groups
     * at all, a group with the localized default name is created and stored as current. Otherwise
     * the group named by the user's stored uid is used. When that uid is empty or its group is
     * gone, the group with the default name is used or created, and its uid is stored on the user.
     */
    public TBFavouriteGroup getCurrentFavouriteGroup() {
        User user = getUser();
        String defaultGroupName = context.getString(R.string.group_default);
        TBFavouriteGroup group;
        if (countFavouriteGroups() == 0L) {
            TBFavouriteGroup newGroup = new TBFavouriteGroup();
            newGroup.name = defaultGroupName;
            group = saveFavouriteGroup(newGroup);
            // The uid is read from the group's item, which saveFavouriteGroup created and
            // attached.
            user.currentFavouriteGroupUid = group.getTBItem(database).uid;
            database.userDao().update(user);
        } else {
            String currentFavouriteGroupUid = user.currentFavouriteGroupUid;
            if (!StringUtils.isEmpty(currentFavouriteGroupUid)) {
                group = findFavouriteGroup(currentFavouriteGroupUid);
            } else {
                group = null;
            }
            if (group == null) {
                group = getFavouriteGroupByName(defaultGroupName);
                if (group == null) {
                    TBFavouriteGroup newGroup = new TBFavouriteGroup();
                    newGroup.name = defaultGroupName;
                    group = saveFavouriteGroup(newGroup);
                }
                user.currentFavouriteGroupUid = group.getTBItem(database).uid;
                database.userDao().update(user);
            }
        }
        // an empty default group gets filled with the template albums
        if (StringUtils.equals(group.name, defaultGroupName) && getGroupFolders(group) == null) {
            // Template albums that already exist are used first; only when there are none are
            // folders created from system templates and sorted by name.
            List<TBFolder> folders = getAllAlbums();
            if (folders == null || folders.size() == 0) {
                folders = createFoldersFromTemplates();
                Collections.sort(folders, ItemComparators.folderNameComparator);
            }
            // Positions start at 0 and follow list order, so the first album in the list heads the
            // group.
            int i = 0;
            for (TBFolder folder : folders) {
                insertFolderIntoGroup(folder, group, i);
                i++;
            }
        }
        return group;
    }

    /**
     * Adds the folder at the given position in the group; a folder item id with no folder row is
     * ignored.
     */
    public void addFolderToGroup(long childFolderId, TBFavouriteGroup favouriteGroup, Integer itemOrder) {
        TBFolder childFolder = database.tbFolderDao().getByItemId(childFolderId);
        if (childFolder != null) {
            insertFolderIntoGroup(childFolder, favouriteGroup, itemOrder);
        }
    }

    /**
     * Throws when no group has that item id; otherwise adds the folder at position 0, because
     * insertFolderIntoGroup turns a null order into 0.
     */
    public void setAlbumToFavouriteGroup(long folderItemId, long favouriteGroupId) throws Exception {
        TBFavouriteGroup favouriteGroup = database.tbFavouriteGroupDao().getByItemId(favouriteGroupId);
        if (favouriteGroup == null) {
            throw new RuntimeException(context.getString(R.string.error_setAlbumToFavouriteGroup_nonExistantFavouriteGroup));
        }
        addFolderToGroup(folderItemId, favouriteGroup, null);
    }

    public void addAlbumToFavouriteGroup(long folderItemId, long favouriteGroupId, Integer itemOrder) throws Exception {
        TBFavouriteGroup favouriteGroup = database.tbFavouriteGroupDao().getByItemId(favouriteGroupId);
        if (favouriteGroup == null) {
            throw new RuntimeException(context.getString(R.string.error_setAlbumToFavouriteGroup_nonExistantFavouriteGroup));
        }
        addFolderToGroup(folderItemId, favouriteGroup, itemOrder);
    }

    /**
     * Puts a folder at position itemOrder (null means 0) among the group's links and keeps the
     * positions contiguous. For a folder not yet in the group, a new link is inserted and every
     * existing link at or after that position moves up one: with orders 0,1,2 and itemOrder 1, the
     * old 1 and 2 become 2 and 3. For a folder already in the group, only the links between its
     * old and new positions shift.
     */
    public void insertFolderIntoGroup(TBFolder insertMe, TBFavouriteGroup favouriteGroup, Integer itemOrder) {

        if (itemOrder == null) {
            itemOrder = 0;
        }

        TBItem containerItem = favouriteGroup.getTBItem(database);
        // The links are read before any new link is created, so the shifting loop below sees only
        // the links that existed before.
        List<TBItemLink> childItems = containerItem.getChildItemsOrderByItemOrder(database);
        TBItemLink insertingLink = getItemLink(insertMe.getId(), favouriteGroup.getId());

        if (insertingLink == null) { //if folder is not in group yet...
            insertingLink = createItemLink(insertMe.getId(), favouriteGroup.getId(), itemOrder);
            for (TBItemLink itemLink : childItems) { //re-order the children of favourite group
                if (itemLink.itemOrder >= itemOrder) {
                    itemLink.itemOrder++;
                    database.tbItemLinkDao().update(itemLink);
                }
            }
        } else { //folder is already in group, change its item order only
            // newOrder holds the folder's current position and itemOrder holds the target.
            int newOrder = insertingLink.itemOrder;

            for (TBItemLink itemLink : childItems) {
                int existingOrder = itemLink.itemOrder;
                int newOrderForThis = existingOrder;

                if (itemLink.getRowId() != insertingLink.getRowId()) {
                    // Moving down, from 1 to 3 in 0,1,2,3: the links at 2 and 3 drop to 1 and 2,
                    // and the moved link takes 3. Moving up, from 3 to 1: the links at 1 and 2
                    // rise to 2 and 3.
                    if (newOrder < itemOrder) {

                        if (existingOrder > newOrder && existingOrder <= itemOrder) {
                            newOrderForThis = existingOrder - 1;
                        }
                    } else {
                        if (existingOrder >= itemOrder && existingOrder < newOrder) {
                            newOrderForThis = existingOrder + 1;
                        }
                    }
                } else {
                    newOrderForThis = itemOrder;
                }

                // Only links whose order changed are written back.
                if (newOrderForThis != existingOrder) {
                    itemLink.itemOrder = newOrderForThis;
                    database.tbItemLinkDao().update(itemLink);
                }
            }
        }

        // Both cached lists are reset so the next read reflects the new links and orders.
        TBItem insertingLinkItem = database.tbItemDao().getById(insertingLink.getItemId());
        insertingLinkItem.resetParentItems();

        TBItem favouriteGroupItem = database.tbItemDao().getById(insertingLink.parentItemId);
        favouriteGroupItem.resetChildItems();
    }

    public TBFolderItemJoin getFolderItemByUid(String uid) {
        return database.tbFolderDao().getFolderItemByUid(uid, 1);
    }

    /**
     * Returns the first of the folder's parent folders, or null for a root folder; setParentAlbum
     * removes a folder's other parent folders before it links a new one.
     */
    public TBFolder getParentFolder(TBFolder folder) {
        List<TBFolder> parentFolders = getParentFoldersOf(folder.getId());
        if (parentFolders != null && parentFolders.size() > 0) {
            parentFolders = getParentFoldersOf(folder.getId());
            return parentFolders.get(0);
        }
        return null;
    }

    public List<TBFolder> getParentFolders(TBFile file) {
        return getParentFoldersOf(file.getId());
    }

    /**
     * Makes the same four-way choice as listChildFolders, for items of type 2 (files).
     */
    public List<TBFile> getChildFiles(Long folderId, ItemSearchQuery itemSearchQuery) {
        List<TBFile> files;
        if (itemSearchQuery != null) {
            if (folderId != null) {
                files = database.tbFileDao().getChildFilesBySearchAndFolderId(getCurrentUserId(), 2, itemSearchQuery.name, folderId);
            } else {
                files = database.tbFileDao().getChildFilesBySearch(getCurrentUserId(), 2, itemSearchQuery.name);
            }
        } else {
            if (folderId != null) {
                files = database.tbFileDao().getChildFilesByFolderId(getCurrentUserId(), 2, folderId);
            } else {
                files = database.tbFileDao().getChildFiles(getCurrentUserId(), 2, 1);
            }
        }
        return files;
    }

    public TBFile getFileByUid(String uid) {
        return database.tbFileDao().getByUid(uid, 2);
    }

    public List<TBFile> getFilesBySyncState(int syncState) {
        return database.tbFileDao().getBySyncState(getCurrentUserId(), syncState);
    }

    /**
     * A mediaType of -1 returns recent files of every media type; any other value filters to that
     * type.
     */
    public List<TBFile> getRecentFiles(int mediaType) {
        List<TBFile> files;
        if (mediaType == -1) {
            files = database.tbFileDao().getRecentFiles(this.getCurrentUserId(), 2);
        } else {
            files = database.tbFileDao().getRecentFilesOfMediaType(this.getCurrentUserId(), 2, mediaType);
        }
        return files;
    }

    /**
     * As with getRecentFiles, -1 means every media type.
     */
    public List<TBFile> getFavouriteFiles(int mediaType) {
        List<TBFile> files;
        if (mediaType == -1) {
            files = database.tbFileDao().getFavouriteFiles(this.getCurrentUserId(), 2);
        } else {
            files = database.tbFileDao().getFavouriteFilesOfMediaType(this.getCurrentUserId(), 2, mediaType);
        }
        return files;
    }

    public TBItem getItemById(long itemId) {
        TBItem favouriteContainerItem = database.tbItemDao().getById(itemId);
        return favouriteContainerItem;
    }

    public TBItem getItemByUid(String uid) {
        TBItem tbItem = database.tbItemDao().getByUid(uid);
        return tbItem;
    }

    public TBItem updateItem(TBItem item) {
        database.tbItemDao().update(item);
        return item;
    }

    public int countFolderFiles(TBFolder folder, int mediaType) {
        int fileCount = database.tbFileDao().countFolderFilesOfMediaType(this.getCurrentUserId(), 2, folder.getItemId(), mediaType);
        return fileCount;
    }

    public List<TBFolder> getParentFoldersById(long id) {
        return getParentFoldersOf(id);
    }

    /**
     * Returns the first file in the given upload state, or null when there is none.
     */
    public TBFile getFirstFileByUploadState(int uploadState) {
        List<TBFile> files = database.tbFileDao().selectByUploadState(uploadState);
        if (files.size() > 0) {
            return files.get(0);
        }
        return null;
    }

    public TBFolder getFolderWithImage() {
        return database.tbFolderDao().selectByImgState(2);
    }

    public TBFolder getFolderWithBgImage() {
        return database.tbFolderDao().selectByBgImgState(2);
    }

    /**
     * Creates or refreshes the fallback user with a fixed uid, so repeated calls update one row
     * through upsertUser instead of adding users; the app name is used as its username.
     */
    public User createDefaultUser() {
        User user = new User();
        user.username = context.getString(com.torsatra.tribeescam.R.string.app_name);
        user.uid = "defaultUser";
        timber.log.Timber.d("createDefaultUser() -" + user.uid);
        user = upsertUser(user);
        saveUser(user);
        return user;
    }

    public TBFile getFileByItemId(long id) {
        return database.tbFileDao().getByItemId(id);
    }

    /**
     * Removes a folder from a favourite group and closes the gap in positions. Throws when the
     * group contains exactly one folder, so the last folder cannot be removed this way. A folder
     * that is not in the group changes nothing.
     */
    public void removeAlbumFromFavouriteGroup(long folderItemId, long favouriteGroupId) throws Exception {
        TBFavouriteGroup favouriteGroup = database.tbFavouriteGroupDao().getByItemId(favouriteGroupId);
        TBItem containerItem = database.tbFavouriteGroupDao().getTBItem(favouriteGroupId);
        List<Long> childItemIds = TBItem.getChildItemIds(database, containerItem);
        if (database.tbFolderDao().getFolderSizeByFolderIds(childItemIds) == 1) {
            throw new Exception(context.getString(R.string.error_remove_last_item_from_favourite_group));
        }
        TBItemLink itemLink = getItemLink(folderItemId, favouriteGroupId);
        if (itemLink != null) {
            TBItem folderItem = database.tbItemDao().getById(itemLink.getItemId());
            TBItem groupItem = database.tbItemDao().getById(itemLink.parentItemId);
            int removedOrder = itemLink.itemOrder;
            database.tbItemLinkDao().deleteByRowId(itemLink.getRowId());
            // Read after the delete, so the list holds only the remaining links.
            List<TBItemLink> childLinks = favouriteGroup.getTBItem(database).getChildItemsOrderByItemOrder(database);
            if (childLinks != null) {
                // close the gap left by the removed link
                for (TBItemLink childLink : childLinks) {
                    if (childLink.getRowId() != itemLink.getRowId()) {
                        int order = childLink.itemOrder;
                        // Links after the removed position move down one: removing position 1 from
                        // 0,1,2,3 turns 2 and 3 into 1 and 2.
                        if (order > removedOrder) {
                            order--;
                            childLink.itemOrder = order;
                        }
                        database.tbItemLinkDao().update(childLink);
                    }
                }
            }
            folderItem.resetParentItems();
            groupItem.resetChildItems();
        }
    }

    /**
     * Deletes the link between the folder and the given parent when one exists, and resets both
     * cached lists. A null id, or a folder equal to the parent, is rejected before any change.
     */
    public void unlinkParentAlbum(Long folderToRemoveItemId, Long parentItemIdToBeRemoved) throws Exception {

        if (folderToRemoveItemId == null) {
            throw new RuntimeException(context.getString(R.string.error_setParentAlbum_itemIdNull));
        }

        if (folderToRemoveItemId.equals(parentItemIdToBeRemoved)) {
            throw new RuntimeException(context.getString(R.string.error_setParentAlbum_ParentSameAsChild));
        }

        TBItemLink itemLink = getItemLink(folderToRemoveItemId, parentItemIdToBeRemoved);
        if (itemLink != null) {
            TBItem folderToRemoveItem = database.tbItemDao().getById(itemLink.getItemId());
            TBItem parentItem = itemLink.getParentItem(database);
            database.tbItemLinkDao().deleteByRowId(itemLink.getRowId());

            folderToRemoveItem.resetParentItems();
            parentItem.resetChildItems();
        }
    }

    /**
     * Fetches the link from an item to a given parent; callers treat null as no link and use it to
     * test membership before adding or removing links.
     */
    private TBItemLink getItemLink(Long folderToRemoveItemId, Long parentItemIdToBeRemoved) {
        return database.tbItemLinkDao().getByItemIdAndParentFolderId(folderToRemoveItemId, parentItemIdToBeRemoved);
    }

    /**
     * Looks up a current-user file by exact path; saveFile and addFilesToFolder use it so the same
     * file does not get a second record.
     */
    public TBFile getFileByPath(String filePath) {
        TBFile file = database.tbFileDao().getByFilePath(getCurrentUserId(), filePath);
        return file;
    }

    /**
     * Deletes every link from the group to its children, without renumbering or resetting cached
     * lists; saveFolderOrder rebuilds the links right after. Returns true in every case.
     */
    public boolean clearFavouriteGroupLinks(TBFavouriteGroup favouriteGroup) {

        TBItem container = database.tbFavouriteGroupDao().getTBItem(favouriteGroup.getItemId());
        List<Long> childItemIds = TBItem.getChildItemIds(database, container);
        database.tbFolderDao().getFolderSizeByFolderIds(childItemIds);
        for (int i = 0; i < childItemIds.size(); i++) {
            TBItemLink link = getItemLink(childItemIds.get(i), favouriteGroup.getItemId());
            if (link != null) {
                database.tbItemLinkDao().deleteByRowId(link.getRowId());
            }
        }
        return true;
    }

    /**
     * Reports a duplicate when the first folder with the same name under the parent (or at the
     * root, for -1) is a different folder. A folder that matches only itself is not a duplicate,
     * so saving under an unchanged name passes.
     */
    public boolean isDuplicateAlbumName(TBFolder folder, long parentId) {

        List<TBFolder> fo = getChildFoldersByNameAndParent(folder.name, parentId);

        if (fo != null && fo.size() > 0) {
            fo = getChildFoldersByNameAndParent(folder.name, parentId);
            return fo.get(0) != null && fo.get(0).getId() != folder.getId();
        } else {
            return false;
        }
    }

    /**
     * Rewrites the group's order: all links are removed, then each folder is added at its list
     * index, from 0 to n-1. Because the group starts empty, each insert lands at the end and
     * shifts nothing. Returns false after logging when any step throws; the links added up to that
     * point are kept.
     */
    public boolean saveFolderOrder(List<TBFolder> folderList, TBFavouriteGroup group) {
        try {
            clearFavouriteGroupLinks(group);
            for (int i = 0; i < folderList.size(); i++) {
                addAlbumToFavouriteGroup(folderList.get(i).getItemId(), group.getItemId(), i);
            }
            return true;
        } catch (Exception exception) {
            timber.log.Timber.d(exception, "saveFolderListToFavouriteGroup");
            return false;
        }
    }

    public TBFavouriteGroup findFavouriteGroup(String uid) {
        return getFavouriteGroupByUid(uid);
    }

    public TBFile findFileByUid(String uid) {
        return getFileByUid(uid);
    }

    /**
     * Creates a root album for each system template with status 1 whose name search finds no
     * folder yet, and returns the new albums. A template whose album fails to save is logged and
     * skipped, so the list can be shorter than the template list.
     */
    public List<TBFolder> createFoldersFromTemplates() {
        List<TBFolderTemplate> templates = getSystemTemplates();
        List<TBFolder> folders = new ArrayList<>();
        for (TBFolderTemplate template : templates) {
            if (template.status == 1) {
                ItemSearchQuery query = new ItemSearchQuery();
                query.name = template.name;
                if (listChildFolders(null, query).size() == 0) {
                    try {
                        TBFolder folder = new TBFolder();
                        folder.setName(database, template.name);
                        folder.setImage(context, template.imgPath);
                        folder.autoShareSuccessMessage = true;
                        folders.add(saveAlbum(folder));
                    } catch (Throwable throwable) {
                        timber.log.Timber.d(throwable, throwable.getMessage());
                    }
                }
            }
        }
        return folders;
    }

    /**
     * Moves each file whose link sits under the old folder to the new folder, with order -1; files
     * not found among the old folder's links are skipped. Both cached child lists are reset
     * afterwards.
     */
    public void moveFiles(List<TBFile> files, TBFolder oldFolder, TBFolder newFolder) {

        TBItem oldFolderItem = oldFolder.getTBItem(database);
        TBItem newFolderItem = newFolder.getTBItem(database);

        List<TBItemLink> childLinks = oldFolderItem.getChildItemsOrderByItemOrder(database);
        for (TBFile file : files) {
            for (TBItemLink link : childLinks) {
                // break stops at the first matching link, so each file is moved once.
                if (file.getItemId() == link.getItemId()) {
                    database.tbItemLinkDao().deleteByRowId(link.id);
                    linkItemToFolder(link.itemId, newFolderItem.getId());
                    break;
                }
            }
        }

        oldFolderItem.resetChildItems();
        newFolderItem.resetChildItems();
    }

    /**
     * Performs the same move as moveFiles, but takes raw item ids and parent item ids instead of
     * records.
     */
    public void moveItemsBetweenFolders(long[] files, long oldParentFolderItemId, long newParentFolderItemId){
        TBItem oldFolderItem = getItemById(oldParentFolderItemId);
        TBItem newFolderItem = getItemById(newParentFolderItemId);
        List<TBItemLink> childLinks = oldFolderItem.getChildItemsOrderByItemOrder(database);
        for (long file : files) {
            for (TBItemLink link : childLinks) {
                if (file == link.getItemId()) {
                    database.tbItemLinkDao().deleteByRowId(link.id);
                    linkItemToFolder(link.itemId, newFolderItem.getId());
                    break;
                }
            }
        }
        oldFolderItem.resetChildItems();
        newFolderItem.resetChildItems();
    }

    public TBFolder findFolder(String uid) {
        return getFolderByUid(uid);
    }

    /**
     * With recursive set, the direct child folders are deleted before the folder itself; their own
     * children are not visited. Returns true in every case.
     */
    public boolean deleteFolderTree(long itemId, boolean recursive) {

        if (recursive) {
            List<TBFolder> childFolders = getChildFolders(itemId);
            if (childFolders != null && childFolders.size() > 0) {
                for (TBFolder childFolder : childFolders) {
                    deleteFolderByItemId(childFolder.getId());
                }
            }
        }
        deleteFolderByItemId(itemId);
        return true;
    }

    /**
     * Builds one album for each MediaStore directory that holds images or videos, sorted by name.
     * addToBegin true keeps the app's public media directory among them and false leaves it out.
     * The cursor is closed in every case.
     */
    public List<TBFolder> getMediaStoreAlbums(boolean addToBegin) {

        Cursor cursor = queryMediaAlbumCursor();
        try {
            List<TBFolder> folders = buildAlbumsFromCursor(cursor, addToBegin);
            return folders;
        } finally {
            cursor.close();
        }
    }

    /**
     * Each cursor row stands for one directory: the id comes from the PARENT column and the name
     * from the directory of the row's file. These albums are not stored in the database. Each gets
     * isMediaStoreAlbum set and costs two more queries for its image and video counts.
     */
    private List<TBFolder> buildAlbumsFromCursor(Cursor cursor, boolean addToBegin) {

        List<TBFolder> values = new ArrayList<>();

        if (cursor.moveToFirst()) {

            String publicMediaDir = FileUtils.getPublicMediaDir(context).getAbsolutePath();

            int idIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.PARENT);
            int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            cursor.getColumnIndex("count");

            do {

                String imagePath = cursor.getString(pathIndex);
                File file = new File(imagePath);
                // The directory of the row's file, compared with the public media directory and
                // used as the album name.
                String folderPath = file.getParentFile().getAbsolutePath();

                if (!addToBegin && folderPath.equals(publicMediaDir)) {
                    continue;
                }

                int id = cursor.getInt(idIndex);

                TBFolder folder = new TBFolder();
                folder.isMediaStoreAlbum = true;
                folder.mediaStoreAlbumImageCount = countMediaStoreImages(id);
                folder.mediaStoreAlbumVideoCount = countMediaStoreVideos(id);
                folder.isSystem = true;
                // A negative item id derived from the directory id as -10000 minus it: directory
                // 42 gives -10042, so each device album has its own distinct negative id.
                folder.itemId = -10000L - id;
                folder.name = file.getParentFile().getName();
                values.add(folder);
            } while (cursor.moveToNext());
        }
        Collections.sort(values, ItemComparators.folderNameComparator);
        return values;
    }

    /**
     * Queries MediaStore for one row per directory that holds images or videos, ordered by
     * directory id. Each row gives a file path from that directory, the directory id and its file
     * count.
     */
    private Cursor queryMediaAlbumCursor() {

        Cursor c;

        final String[] columns = {
                MediaStore.Images.Media.DATA,
                MediaStore.Files.FileColumns.PARENT,
                "count(*) AS count"
        };
        // the selection closes the provider's parentheses to slip in a GROUP BY clause
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")"
                + " AND (1"
                + ")"
                + " GROUP BY " + MediaStore.Files.FileColumns.PARENT
                + ",(2"
                ;

        // The caller owns the cursor; getMediaStoreAlbums closes it.
        c = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), columns, selection, null, MediaStore.Files.FileColumns.PARENT);

        return c;
    }
}

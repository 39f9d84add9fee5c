/*
 * Models a folder, or album, with its image and background settings, its auto-share flags and its
 * media-store counts. It also provides lazily built, process-wide virtual folders that are marked
 * as system folders. Those virtual folders use fixed negative ids so they can never collide with
 * stored rows. getId and setId both work on itemId, so a folder's identity is its item id rather
 * than its table row id. setImage copies a picked image into the app's folder-images directory and
 * stores the copy's path.
 */
package com.torsatra.tribeescam.room.models;

import android.content.Context;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.util.FileUtils;
import com.torsatra.tribeescam.room.models.base.BaseTBItemDomainObject;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class TBFolder extends BaseTBItemDomainObject {
    public static final String TABLE_NAME = "tbFolders";

    public static final String COLUMN_ID = "_id";
    public long id;

    public static final String ALBUM_NAME_MOMENTS = "Moments";
    public static final String ALBUM_NAME_SHOP = "Shop";

    /**
     * Negative ids mark the virtual folders built by the static getters; stored folders are not
     * expected to use them.
     */
    public static final long ALL_FOLDER_ID = -1;
    /**
     * Start of the preset id range for folder images. The device-albums folder's imgPresetId of
     * 1023 falls in this range, above 1000.
     */
    public static final long FOLDER_TEMPLATE_ID_START = 1000;
    /**
     * Start of the preset id range for background images. The device-albums folder's bgImgPresetId
     * of 50003 falls in this range.
     */
    public static final long BACKGROUND_TEMPLATE_ID_START = 50000;

    public static final long TRASH_FOLDER_ID = -2;
    public static final long NEW_FOLDER_ID = -3;
    public static final long NONE_FOLDER_ID = -4;
    public static final long RECENT_FOLDER_ID = -5;
    public static final long DEVICE_ROOT_FOLDER_ID = -6;
    public static final long TOP_LEVEL_FOLDER_ID = -7;
    public static final long MOMENTS_FOLDER_ID = -8;
    public static final long DEVICE_SUB_FOLDER_ID_START = -10000;

    /**
     * Static caches for the virtual folders. Each is created on the first call to its getter and
     * then shared by every caller, so a change made to one is seen everywhere. Names read from
     * resources are resolved only once, from the Context passed on that first call.
     */
    private static TBFolder _allFolder;
    private static TBFolder _deviceAlbumsFolder;
    private static TBFolder _topLevelFolder;
    private static TBFolder _momentsFolder;
    private static TBFolder _trashFolder;
    private static TBFolder _newFolder;
    private static TBFolder _noneFolder;
    private static TBFolder _recentFolder;

    public String description;

    public long imgPresetId;
    public String imgUrl;
    public String imgPath;
    public int imgState;

    public long bgImgPresetId;
    public String bgImgUrl;
    public String bgImgPath;
    public int bgImgState;

    public boolean isSystem;

    public boolean autoShare;
    public boolean autoShareConfirm;
    public int autoShareMask;
    public int autoShareConnection;
    public boolean autoShareSuccessMessage;

    public boolean isExpanded;
    public boolean isMediaStoreAlbum;
    public long mediaStoreAlbumImageCount;
    public long mediaStoreAlbumVideoCount;

    /**
     * Lazily creates the shared All folder; later calls ignore context and return the same
     * instance.
     */
    public static TBFolder getAllFolder(Context context) {
        if (_allFolder == null) {
            _allFolder = new TBFolder();
            _allFolder.isSystem = true;
            _allFolder.itemId = ALL_FOLDER_ID;
            _allFolder.name = context.getString(R.string.folder_all);
        }
        return _allFolder;
    }

    public static TBFolder getDeviceAlbumsFolder(Context context) {
        if (_deviceAlbumsFolder == null) {
            _deviceAlbumsFolder = new TBFolder();
            _deviceAlbumsFolder.isSystem = true;
            _deviceAlbumsFolder.itemId = DEVICE_ROOT_FOLDER_ID;
            _deviceAlbumsFolder.name = context.getString(R.string.folder_device_albums);
            _deviceAlbumsFolder.imgPresetId = 1023L;
            _deviceAlbumsFolder.bgImgPresetId = 50003L;
        }
        return _deviceAlbumsFolder;
    }

    public static TBFolder getTopLevelFolder(Context context) {
        if (_topLevelFolder == null) {
            _topLevelFolder = new TBFolder();
            _topLevelFolder.isSystem = true;
            _topLevelFolder.itemId = TOP_LEVEL_FOLDER_ID;
            _topLevelFolder.name = context.getString(R.string.folder_top_level);
        }
        return _topLevelFolder;
    }

    /**
     * Unlike the other virtual folders, the name is the fixed constant rather than a string
     * resource, so isDefaultAlbum returns true for this folder.
     */
    public static TBFolder getMomentsFolder(Context context) {
        if (_momentsFolder == null) {
            _momentsFolder = new TBFolder();
            _momentsFolder.isSystem = true;
            _momentsFolder.itemId = MOMENTS_FOLDER_ID;
            _momentsFolder.name = ALBUM_NAME_MOMENTS;
        }
        return _momentsFolder;
    }

    public static TBFolder getTrashFolder(Context context) {
        if (_trashFolder == null) {
            _trashFolder = new TBFolder();
            _trashFolder.isSystem = true;
            _trashFolder.itemId = TRASH_FOLDER_ID;
            _trashFolder.name = context.getString(R.string.folder_trash);
        }
        return _trashFolder;
    }

    public static TBFolder getNewFolder(Context context) {
        if (_newFolder == null) {
            _newFolder = new TBFolder();
            _newFolder.isSystem = true;
            _newFolder.itemId = NEW_FOLDER_ID;
            _newFolder.name = context.getString(R.string.folder_new);
        }
        return _newFolder;
    }

    public static TBFolder getNoneFolder(Context context) {
        if (_noneFolder == null) {
            _noneFolder = new TBFolder();
            _noneFolder.isSystem = true;
            _noneFolder.itemId = NONE_FOLDER_ID;
            _noneFolder.name = context.getString(R.string.folder_none);
        }
        return _noneFolder;
    }

    public static TBFolder getRecentFolder(Context context) {
        if (_recentFolder == null) {
            _recentFolder = new TBFolder();
            _recentFolder.isSystem = true;
            _recentFolder.itemId = RECENT_FOLDER_ID;
            _recentFolder.name = context.getString(R.string.folder_recent);
        }
        return _recentFolder;
    }

    /**
     * True only for system folders named exactly Moments or Shop (case-sensitive). name must be
     * non-null, or equals throws.
     */
    public static boolean isDefaultAlbum(TBFolder folder) {
        return folder.isSystem &&
                (folder.name.equals(ALBUM_NAME_MOMENTS) ||
                folder.name.equals(ALBUM_NAME_SHOP));
    }

    /**
     * Returns itemId rather than the row id field, so two folders with the same item but different
     * rows compare equal by id.
     */
    @Override
    public long getId() {
        return getItemId();
    }

    @Override
    public long getItemId() {
        return itemId;
    }

    /**
     * Writes itemId, matching getId; the row id field is left unchanged.
     */
    public void setId(long id) {
        this.itemId = id;
    }

    /**
     * Does nothing if the path is empty or the file does not exist. Otherwise it copies the file
     * under a random UUID name with a .png extension, whatever the source format, so repeated
     * calls never overwrite an earlier copy.
     */
    public void setImage(Context context, String imgPath) {
        if (!StringUtils.isEmpty(imgPath) && new File(imgPath).exists()) {
            File source = new File(imgPath);
            String destFilename = UUID.randomUUID().toString() + ".png";
            File folderDir = FileUtils.getFolderImagesDir(context);
            File dest = new File(folderDir, destFilename);
            try {
                org.apache.commons.io.FileUtils.copyFile(source, dest);
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.imgPath = dest.getAbsolutePath();
        }
    }
}

package com.torsatra.tribeescam.room.models;

import com.torsatra.tribeescam.room.models.base.BaseTBItemDomainObject;

public class TBFile extends BaseTBItemDomainObject {

    public static final int MEDIA_TYPE_NONE = 0;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_AUDIO = 2;
    public static final int MEDIA_TYPE_VIDEO = 3;
    public static final int MEDIA_TYPE_PLAYLIST = 4;
    /**
     * ANY is -1, outside the 0 to 4 range of the concrete media types, so it cannot equal any of
     * them.
     */
    public static final int MEDIA_TYPE_ANY = -1;

    public static final String TABLE_NAME = "tbFiles";

    public static final String COLUMN_ID = "_id";

    @Override
    public long getItemId() {
        return this.itemId;
    }

    /**
     * Returns the table row key id, whereas getItemId returns the item's itemId.
     */
    public long getRowId() {
        return this.id;
    }

    public long id;

    // path to the file on the device
    public String filePath;

    // Content-Type of the file (like image/jpeg, video/mp4 etc.)
    public String mimeType;

    public int uploadState;

    public int length;

    public String fileUrl;

    public String thumbnailUrl;

    public String linkedProductId;

    // linked file id
    public long linkedFileId;

    // creation time of the file
    public long createdTime;

    public boolean isLiked;

    public boolean isLoading;

    public boolean refreshCache;

    public boolean isMediaStoreFile;

    // image width
    public int width;

    // image height
    public int height;

    // image orientation
    public int orientation;

    // media type
    public int mediaType;

}

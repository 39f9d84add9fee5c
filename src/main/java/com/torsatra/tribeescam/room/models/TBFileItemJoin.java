/*
 * Holds one row of a file record joined with its owning item, and splits that row back into the
 * two model objects. The mapping methods write onto an object the caller supplies and return that
 * same object, so one instance can be reused or chained. Only fields that belong to each side are
 * copied; the name and item id fill both sides.
 */
package com.torsatra.tribeescam.room.models;

import java.util.Date;

public class TBFileItemJoin extends TBFile {
    public static final String TABLE_NAME = "tbFileItemJoin";
    public long createdBy;
    public Date createdOn;

    public Long deletedBy;
    public Date deletedOn;

    public long itemCreatedBy;
    public long itemDeletedBy;
    public int itemType;
    public long itemOwnerId;
    public long ownerId;
    public String uid;
    public long syncStamp;
    public int syncState;

    /**
     * Copies the file-side columns onto target and returns target; refreshCache and the item-side
     * fields are not copied.
     */
    public TBFile mapToTBFile(TBFile target) {
        target.itemId = itemId;
        target.name = name;
        target.id = id;
        target.filePath = filePath;
        target.mimeType = mimeType;
        target.mediaType = mediaType;
        target.createdTime = createdTime;
        target.linkedFileId = linkedFileId;
        target.linkedProductId = linkedProductId;
        target.isLiked = isLiked;
        target.uploadState = uploadState;
        target.fileUrl = fileUrl;
        target.thumbnailUrl = thumbnailUrl;
        target.width = width;
        target.height = height;
        target.orientation = orientation;
        target.length = length;
        return target;
    }

    /**
     * Package-private. The item's id comes from itemId, the foreign key to the item, not from the
     * file row's own id.
     */
    TBItem mapToTBItem(TBItem target) {
        target.id = itemId;
        target.uid = uid;
        target.name = name;
        target.ownerId = ownerId;
        target.createdOn = createdOn;
        target.createdBy = createdBy;
        target.deletedOn = deletedOn;
        target.deletedBy = deletedBy;
        target.itemType = itemType;
        target.itemOwnerId = itemOwnerId;
        target.itemCreatedBy = itemCreatedBy;
        target.itemDeletedBy = itemDeletedBy;
        target.syncStamp = syncStamp;
        target.syncState = syncState;
        return target;
    }
}

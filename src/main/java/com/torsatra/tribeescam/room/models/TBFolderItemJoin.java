/*
 * Holds one row of a folder joined with its owning item, adding the item's owner, uid, creation,
 * deletion and sync fields to the folder's own fields. The mapping methods split the row into a
 * TBFolder and a TBItem. Each comes in two forms: a no-argument form that fills a new object, and
 * a form that fills a caller-supplied object and returns it.
 */
package com.torsatra.tribeescam.room.models;

import java.util.Date;

public class TBFolderItemJoin extends TBFolder {
    public static final String TABLE_NAME = "tbFolderItem";
    public long itemOwnerId;
    public long ownerId;
    public int itemType;
    public String uid;

    public long createdBy;
    public Date createdOn;

    public Long deletedBy;
    public Date deletedOn;

    public long itemCreatedBy;
    public long itemDeletedBy;

    public long syncStamp;
    public int syncState;

    /**
     * Convenience form that maps onto a newly created TBFolder.
     */
    public TBFolder mapToTBFolder() {
        return mapToTBFolder(new TBFolder());
    }

    /**
     * Copies the folder settings and ids onto target. imgState, bgImgState, isExpanded and the
     * media-store fields are not copied, so target keeps its own values for them.
     */
    public TBFolder mapToTBFolder(TBFolder target) {
        target.itemId = itemId;
        target.name = name;
        target.id = id;
        target.description = description;
        target.imgPresetId = imgPresetId;
        target.imgUrl = imgUrl;
        target.imgPath = imgPath;
        target.bgImgPresetId = bgImgPresetId;
        target.bgImgUrl = bgImgUrl;
        target.bgImgPath = bgImgPath;
        target.isSystem = isSystem;
        target.autoShare = autoShare;
        target.autoShareConfirm = autoShareConfirm;
        target.autoShareMask = autoShareMask;
        target.autoShareConnection = autoShareConnection;
        target.autoShareSuccessMessage = autoShareSuccessMessage;
        return target;
    }

    public TBItem mapToTBItem() {
        return mapToTBItem(new TBItem());
    }

    /**
     * The item's id is taken from itemId, the foreign key, not from the folder row's id.
     */
    public TBItem mapToTBItem(TBItem target) {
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

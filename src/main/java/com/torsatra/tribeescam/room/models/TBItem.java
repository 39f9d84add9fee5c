package com.torsatra.tribeescam.room.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import com.torsatra.tribeescam.room.TribeesDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.torsatra.tribeescam.room.models.TBItem.COLUMN_ID;
import static com.torsatra.tribeescam.room.models.TBItem.TABLE_NAME;

@Entity(tableName = TABLE_NAME,
        indices = {@Index(value = COLUMN_ID, name = "item_id_idx", unique = true)})
public class TBItem {

    //<editor-fold desc="Public Static Fields">
    public static final String TABLE_NAME = "tbItems";

    // Shared by the entity annotation, the index and the query strings in TBItemDao, so renaming
    // it changes all of them together.
    public static final String COLUMN_ID = "_id";

    // Starting value for the owner, creator and deleter fields, so an item built in code without
    // these set holds -1 rather than 0.
    public static final long DEFAULT_ID_VALUE = -1;

    public static final int SYNC_STATE_CREATED          = 0;

    public static final int SYNC_STATE_DELETED          = 1;

    public static final int SYNC_STATE_MODIFIED         = 2;

    public static final int SYNC_STATE_COMPLETED        = 3;

    //<editor-fold desc="States">
    public static final int UPLOAD_STATE_UNKNOWN        = 0;

    public static final int UPLOAD_STATE_NOT_STARTED    = 1;

    public static final int UPLOAD_STATE_WAIT_QUEUE     = 2;

    public static final int UPLOAD_STATE_UPLOADING      = 3;

    public static final int UPLOAD_STATE_COMPLETED      = 4;

    public static final int UPLOAD_STATE_DB_UPDATED     = 5;

    public static final int UPLOAD_STATE_DELETED        = -1;
    //</editor-fold>

    //<editor-fold desc="States downloading">
    public static final int DOWNLOAD_STATE_UNKNOWN      = 0;

    // Download states start at 10, so apart from the shared 0 for unknown they do not overlap the
    // upload values 0 to 5 and -1.
    public static final int DOWNLOAD_STATE_WAIT_QUEUE   = 10;

    public static final int DOWNLOAD_STATE_DOWNLOADING  = 11;

    public static final int DOWNLOAD_STATE_COMPLETED    = 12;

    public static final int DOWNLOAD_STATE_DB_UPDATED   = 13;
    //</editor-fold>

//</editor-fold>

    // <editor-fold desc="Public Member Fields">
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_ID)
    public long id;

    public String uid;

    public long ownerId = DEFAULT_ID_VALUE;

    public long createdBy = DEFAULT_ID_VALUE;

    public Date createdOn;

    // A boxed Long, unlike the other id fields, so it can also hold null; it still starts at -1
    // through autoboxing.
    public Long deletedBy = DEFAULT_ID_VALUE;

    public Date deletedOn;

    public int itemType;

    public String name;

    public long itemOwnerId;

    public long itemCreatedBy;

    public long itemDeletedBy;

    public long syncStamp;

    public int syncState;

    public static List<Long> getChildItemIds(TribeesDatabase db, TBItem tbItem) {

        return getChildItemIds(db, tbItem, null);

    }

    // Returns null rather than an empty list when the item is null or has no links. When itemLinks
    // is given, the link rows are appended to it as well, so a caller gets both the ids and the
    // links from one lookup. The ids follow the order of the cached child list.
    public static List<Long> getChildItemIds(TribeesDatabase db, TBItem tbItem, List<TBItemLink> itemLinks) {

        if (tbItem == null) return null;

        List<TBItemLink> children = tbItem.getChildItemsOrderByItemOrder(db);

        if (children == null || children.size() <= 0) return null;

        if (itemLinks != null) {

            itemLinks.addAll(children);

        }

        List<Long> idList = new ArrayList<>();

        for (TBItemLink childRel : children) {

            idList.add(childRel.itemId);

        }

        return idList;

    }

    public static List<Long> getParentItemIds(TribeesDatabase db, TBItem tbItem) {

        // Follows the same null-for-nothing rule as the child helper, but collects each link's
        // parentItemId.
        if (tbItem == null) return null;

        List<TBItemLink> parents = tbItem.getParentItems(db);

        if (parents == null || parents.size() <= 0) return null;

        List<Long> idList = new ArrayList<>();

        for (TBItemLink parentRel : parents) {

            idList.add(parentRel.parentItemId);

        }

        return idList;

    }

    // @Ignore keeps the cached link lists out of the table.
    @Ignore
    private List<TBItemLink> childItems;

    @Ignore
    private List<TBItemLink> parentItems;

    public List<TBItemLink> getChildItemsOrderByItemOrder(TribeesDatabase db) {

        // Loaded lazily on the first call; with no cache and no database this throws, whereas
        // getParentItems returns null in the same case.
        if (childItems == null) {
            if (db == null) {

                throw new NullPointerException("Entity is detached from DAO context");

            }

            // The query runs outside the lock, so two threads may both query, but the check inside
            // the lock keeps only the first list that was stored.
            List<TBItemLink> newObj = db.tbItemLinkDao().getChildItemsOrderByItemOrder(this.id);


            synchronized (this) {

                if (childItems == null) {

                    childItems = newObj;

                }

            }

        }

        return childItems;

    }

    public List<TBItemLink> getParentItems(TribeesDatabase db) {

        if (parentItems == null) {
            if (db == null) {

                return null;

            }

            List<TBItemLink> newObj = db.tbItemLinkDao().getParentItems(this.id);


            synchronized (this) {

                if (parentItems == null) {

                    parentItems = newObj;

                }

            }

        }

        return parentItems;
    }

    // Clearing the cache makes the next getChildItemsOrderByItemOrder call query the database
    // again.
    public synchronized void resetChildItems() {

        this.childItems = null;

    }

    public synchronized void resetParentItems() {

        this.parentItems = null;

    }

    //</editor-fold>

    //<editor-fold desc="Getter/Setters">
    public long getId() {

        return id;

    }

    public void setId(long id) {

        this.id = id;

    }
//</editor-fold>
}

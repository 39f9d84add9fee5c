/*
 * Represents a row of the tbItemLink table, which places the item itemId under parentItemId at
 * position itemOrder. getParentItem loads the parent TBItem through TBItemDao and caches it with
 * the key it was loaded for.
 */
package com.torsatra.tribeescam.room.models;

import com.torsatra.tribeescam.room.TribeesDatabase;

import java.util.Date;

public class TBItemLink {

    public static final String TABLE_NAME = "tbItemLink";
    public static final String COLUMN_ID = "_id";
    public static final String ITEM_ID = "itemId";
    /**
     * Default parentItemId, meaning no parent has been set.
     */
    public static final long NOT_ASSIGNED_ID = -1;
    public static final int DEFAULT_ITEM_ORDER = -1;

    public long id;
    public String name;
    public long itemId;
    public long parentItemId = NOT_ASSIGNED_ID;
    public Date createdOn;
    public int itemOrder = DEFAULT_ITEM_ORDER;

    private TBItem parentItem;
    private Long parentItem__resolvedKey;

    public long getRowId() { return this.id; }
    public long getItemId() {return this.itemId; }
    public long getParentItemId() { return this.parentItemId; }

    /**
     * The cached parent is reused while its key equals parentItemId; for example, changing 5 to 7
     * forces a reload. A missing parent row caches null under that key. If database is null and
     * the cache is stale, null is returned and the cache is left as it was.
     */
    public TBItem getParentItem(TribeesDatabase database) {
        long __key = this.parentItemId;
        if (parentItem__resolvedKey == null || !parentItem__resolvedKey.equals(__key)) {
            if (database == null) {
                return null;
            }
            TBItemDao targetDao = database.tbItemDao();
            TBItem parentItemNew = targetDao.getById(__key);
            synchronized (this) {
                parentItem = parentItemNew;
            	parentItem__resolvedKey = __key;
            }
        }
        return parentItem;
    }

}

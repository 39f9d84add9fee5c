/*
 * Holds one tbFavouriteGroups row: its _id in id, the inherited itemId and name, and
 * favouriteGroupItemId. getItemId returns the inherited itemId.
 */
package com.torsatra.tribeescam.room.models;

import com.torsatra.tribeescam.room.models.base.BaseTBItemDomainObject;

public class TBFavouriteGroup extends BaseTBItemDomainObject {

    static final String COLUMN_ID = "_id";

    public static final String TABLE_NAME = "tbFavouriteGroups";

    @Override
    public long getItemId() {
        return this.itemId;
    }

    public long id;

    public void setId(long id) {
        this.id = id;
    }

    public long favouriteGroupItemId;
}

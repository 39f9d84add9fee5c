/*
 * Declares the favourite-group data operations: insert, update and delete by row id, cursor and
 * single-row lookups, and queries that join each group to its tbItems row to filter by owner, type
 * and deletion.
 */
package com.torsatra.tribeescam.room.models;

import android.database.Cursor;

import java.util.List;

public interface TBFavouriteGroupDao {

    /**
     * Select list that expects the favourite-group table to be aliased as T.
     */
    String COLUMNS = "T."
            + TBFavouriteGroup.COLUMN_ID
            + ", T.name"
            + ", T.itemId"
            + ", T.favouriteGroupItemId";

    long insert(TBFavouriteGroup favouriteGroup);

    long[] insertAll(TBFavouriteGroup[] favouriteGroups);

    int update(TBFavouriteGroup favouriteGroup);

    Cursor selectAll();

    Cursor selectById(long id);

    int count();

    TBItem getTBItem(long id);

    TBFavouriteGroup getByItemId(long itemId);

    TBFavouriteGroup getByRowId(long rowId);

    int deleteById(long rowId);

    List<TBFavouriteGroup> getNotDeletedFavouriteGroupsOfCallingUser(long ownerId, int itemType);

    TBFavouriteGroup getNotDeletedFavouriteGroupsOfCallingUserByName(long ownerId, int itemType, String name);

    int getNotDeletedFavouriteGroupsOfCallingUserCount(long ownerId, int itemType);

    TBFavouriteGroup getByUid(String deviceId, int itemType);

}

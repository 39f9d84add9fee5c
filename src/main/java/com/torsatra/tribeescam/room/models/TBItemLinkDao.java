/*
 * Declares the operations on TBItemLink rows: single and array inserts that return long values,
 * lookups by row id or by an item and parent pair, cursor and list queries, an update, deletes
 * that take one id or a list of ids, and a count.
 */
package com.torsatra.tribeescam.room.models;

import android.database.Cursor;

import java.util.List;

public interface TBItemLinkDao {

    long insert(TBItemLink link);

    long[] insertAll(TBItemLink[] linkList);

    TBItemLink getById(final long requestedId);

    TBItemLink getByItemIdAndParentFolderId(final long requestedItemId, final long requestedParentId);

    Cursor selectById(long requestedId);

    Cursor selectAll();

    List<TBItemLink>getChildItemsOrderByItemOrder(long parentItemId);

    int update(TBItemLink link);

    List<TBItemLink> getParentItems(final long itemId);

    int deleteByItemId(final long requestedItemId);

    int deleteByItemIdList(final List<Long> requestedItemIdList);

    int deleteByRowId(final long requestedRowId);

    int deleteByRowIdList(final List<Long> requestedRowIdList);

    List<Long>getItemLinkIdListByIdList(final long itemLinkId, final List<Long> itemIdList);

    int deleteItemLinksOf(final long id);

    int count();

}

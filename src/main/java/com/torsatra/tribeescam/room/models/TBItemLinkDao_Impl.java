/*
 * Runs every tbItemLink query and write through the RoomDatabase passed to the constructor. Each
 * link row ties an itemId to a parentItemId, with a name, a createdOn date stored as a long
 * through DateConverter, and an itemOrder. The constructor builds the insert, update and delete
 * statements once, and they are reused afterwards. Each write wraps its statement in a begin,
 * setTransactionSuccessful and end transaction. Each read binds its arguments into a pooled
 * RoomSQLiteQuery, copies cursor rows into TBItemLink objects, and closes the cursor and releases
 * the query in finally. selectById and selectAll instead return the open Cursor.
 */
package com.torsatra.tribeescam.room.models;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.torsatra.tribeescam.room.DateConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed TBItemLinkDao over the `tbItemLink` table. Every write runs in its own transaction;
 * single-row reads return null when nothing matches.
 */
@SuppressWarnings("unchecked")
public class TBItemLinkDao_Impl implements TBItemLinkDao {
  /**
   * Every statement and query below runs against this one database, and the adapters and shared
   * statements are bound to it at construction.
   */
  private final RoomDatabase __db;

  /**
   * Compiled insert statement, built once and reused by both insert and insertAll.
   */
  private final EntityInsertionAdapter<TBItemLink> __insertionAdapterOfTBItemLink;

  /**
   * Update statement that matches rows by _id; handle() reports how many rows it changed.
   */
  private final EntityDeletionOrUpdateAdapter<TBItemLink> __updateAdapterOfTBItemLink;

  /**
   * A SharedSQLiteStatement hands out one compiled statement that must be given back with release
   * after each use, which the delete methods do in finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByItemId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByRowId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteItemLinksOf;

  /**
   * Converts between Date and the long stored in createdOn, for both adapters and for every read
   * that fills createdOn.
   */
  private final DateConverter __dateConverter = new DateConverter();

  public TBItemLinkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTBItemLink = new EntityInsertionAdapter<TBItemLink>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new link with id 0 gets an _id chosen by
        // SQLite, while any other id is inserted as given; OR ABORT makes a clash on an existing
        // _id fail the statement.
        return "INSERT OR ABORT INTO `tbItemLink`(`_id`,`name`,`itemId`,`parentItemId`,`createdOn`,`itemOrder`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TBItemLink value) {
        // Placeholders are numbered from 1 and follow the column order of the INSERT above.
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.itemId);
        stmt.bindLong(4, value.parentItemId);
        // createdOn goes through the converter, and a null result is stored as SQL NULL rather
        // than as a number.
        final Long _tmp = __dateConverter.toTimestamp(value.createdOn);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        stmt.bindLong(6, value.itemOrder);
      }
    };
    this.__updateAdapterOfTBItemLink = new EntityDeletionOrUpdateAdapter<TBItemLink>(__db) {
      @Override
      public String createQuery() {
        // _id appears twice: SET writes value.id back unchanged and WHERE uses it to find the row,
        // so an update never moves a link to another _id.
        return "UPDATE OR ABORT `tbItemLink` SET `_id` = ?,`name` = ?,`itemId` = ?,`parentItemId` = ?,`createdOn` = ?,`itemOrder` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TBItemLink value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.itemId);
        stmt.bindLong(4, value.parentItemId);
        final Long _tmp = __dateConverter.toTimestamp(value.createdOn);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        stmt.bindLong(6, value.itemOrder);
        // Same id as parameter 1, this time for the WHERE clause; if no row has it, nothing
        // changes and update returns 0.
        stmt.bindLong(7, value.id);
      }
    };
    this.__preparedStmtOfDeleteByItemId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM tbItemLink WHERE itemId = ?";
      }
    };
    this.__preparedStmtOfDeleteByRowId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM tbItemLink WHERE _id = ?";
      }
    };
    this.__preparedStmtOfDeleteItemLinksOf = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the links in both directions: where id is the child and where it is the parent.
        return "DELETE FROM tbItemLink WHERE itemId = ? OR parentItemId = ?";
      }
    };
  }

  @Override
  public long insert(TBItemLink link) {
    // The transaction commits only if setTransactionSuccessful is reached; an exception skips that
    // call, so endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      // Returns the new row's rowid; for a link inserted with id 0 this is the id SQLite assigned.
      long _result = __insertionAdapterOfTBItemLink.insertAndReturnId(link);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(TBItemLink[] linkList) {
    __db.beginTransaction();
    try {
      // All links go in under one transaction, so one failing row rolls back every row before it;
      // the returned ids follow the array order.
      long[] _result = __insertionAdapterOfTBItemLink.insertAndReturnIdsArray(linkList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(TBItemLink link) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the UPDATE changed, which is 0 when no row has this id.
      _total +=__updateAdapterOfTBItemLink.handle(link);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TBItemLink getById(final long requestedId) {
    // LIMIT 1 keeps at most one row, so moveToFirst below decides between a link and null.
    final String _sql = "SELECT * FROM tbItemLink WHERE _id = ? LIMIT 1";
    // acquire takes a query object from Room's pool, sized for one argument; it goes back to the
    // pool through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, requestedId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before any row is read, and the lookup throws
      // if a column is missing instead of reading the wrong one.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfParentItemId = _cursor.getColumnIndexOrThrow("parentItemId");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("createdOn");
      final int _cursorIndexOfItemOrder = _cursor.getColumnIndexOrThrow("itemOrder");
      final TBItemLink _result;
      // When no row matches, the method returns null rather than an empty TBItemLink.
      if(_cursor.moveToFirst()) {
        _result = new TBItemLink();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        // A NULL name reads back as null.
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.parentItemId = _cursor.getLong(_cursorIndexOfParentItemId);
        final Long _tmp;
        // createdOn is read as a boxed Long, so a NULL column reaches the converter as null
        // instead of 0.
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        _result.createdOn = __dateConverter.toDate(_tmp);
        _result.itemOrder = _cursor.getInt(_cursorIndexOfItemOrder);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


  @Override
  public TBItemLink getByItemIdAndParentFolderId(final long requestedItemId, final long requestedParentId) {
    // Finds the link of one item under one parent; if several rows match, LIMIT 1 returns
    // whichever one SQLite yields first.
    final String _sql = "SELECT * FROM tbItemLink WHERE itemId = ? AND parentItemId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, requestedItemId);
    _statement.bindLong(2, requestedParentId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfParentItemId = _cursor.getColumnIndexOrThrow("parentItemId");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("createdOn");
      final int _cursorIndexOfItemOrder = _cursor.getColumnIndexOrThrow("itemOrder");
      final TBItemLink _result;
      if(_cursor.moveToFirst()) {
        _result = new TBItemLink();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.parentItemId = _cursor.getLong(_cursorIndexOfParentItemId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        _result.createdOn = __dateConverter.toDate(_tmp);
        _result.itemOrder = _cursor.getInt(_cursorIndexOfItemOrder);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Cursor selectById(long requestedId) {
    // The caller owns and closes the returned Cursor.
    final String _sql = "SELECT * FROM tbItemLink WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, requestedId);
    return __db.query(_statement);
  }

  @Override
  public Cursor selectAll() {
    // Returns an open Cursor over every row, and the caller must close it.
    final String _sql = "SELECT * FROM tbItemLink";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  @Override
  public List<TBItemLink> getChildItemsOrderByItemOrder(long parentItemId) {
    // Children come sorted by itemOrder ascending; rows with equal itemOrder have no fixed order
    // among themselves.
    final String _sql = "SELECT * FROM tbItemLink WHERE parentItemId = ? ORDER BY itemOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, parentItemId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfParentItemId = _cursor.getColumnIndexOrThrow("parentItemId");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("createdOn");
      final int _cursorIndexOfItemOrder = _cursor.getColumnIndexOrThrow("itemOrder");
      // getCount sizes the list up front, and no match yields an empty list, never null.
      final List<TBItemLink> _result = new ArrayList<TBItemLink>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TBItemLink _item;
        _item = new TBItemLink();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.parentItemId = _cursor.getLong(_cursorIndexOfParentItemId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        _item.createdOn = __dateConverter.toDate(_tmp);
        _item.itemOrder = _cursor.getInt(_cursorIndexOfItemOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


  @Override
  public List<TBItemLink> getParentItems(final long itemId) {
    // Returns every link in which the item is the child, one per parent it sits under.
    final String _sql = "SELECT * FROM tbItemLink WHERE itemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, itemId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfParentItemId = _cursor.getColumnIndexOrThrow("parentItemId");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("createdOn");
      final int _cursorIndexOfItemOrder = _cursor.getColumnIndexOrThrow("itemOrder");
      final List<TBItemLink> _result = new ArrayList<TBItemLink>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TBItemLink _item;
        _item = new TBItemLink();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.parentItemId = _cursor.getLong(_cursorIndexOfParentItemId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        _item.createdOn = __dateConverter.toDate(_tmp);
        _item.itemOrder = _cursor.getInt(_cursorIndexOfItemOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


  @Override
  public int deleteByItemId(final long requestedItemId) {
    // The shared statement is taken before the transaction and released after endTransaction in
    // finally, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByItemId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, requestedItemId);
      // executeUpdateDelete gives the number of rows removed, which is 0 when no link has this
      // itemId.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByItemId.release(_stmt);
    }
  }


  @Override
  public int deleteByItemIdList(final List<Long> requestedItemIdList) {
    // Builds the IN list with one placeholder per id: three ids give "IN(?,?,?)", bound in list
    // order as parameters 1 to 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM tbItemLink WHERE itemId IN(");
    final int _inputSize = requestedItemIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : requestedItemIdList) {
      // A null id is bound as NULL, which never matches inside IN, so that slot deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only the execution sits inside the transaction; the statement is compiled and bound before
    // it starts.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }


  @Override
  public int deleteByRowId(final long requestedRowId) {
    // Same pattern as deleteByItemId, but keyed on _id.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRowId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, requestedRowId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByRowId.release(_stmt);
    }
  }


  @Override
  public int deleteByRowIdList(final List<Long> requestedRowIdList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM tbItemLink WHERE _id IN(");
    final int _inputSize = requestedRowIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : requestedRowIdList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> getItemLinkIdListByIdList(final long itemLinkId, final List<Long> itemIdList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // itemLinkId is bound to parentItemId, so this returns the _id of each link under that parent
    // whose itemId is in the list.
    _stringBuilder.append("SELECT _id FROM tbItemLink WHERE parentItemId = ? AND itemId IN(");
    final int _inputSize = itemIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count is 1 plus the list size: with ids 7 and 9 there are three, parameter 1
    // for the parent and parameters 2 and 3 for the ids.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1 + _inputSize);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemLinkId);
    _argIndex = 2;
    for (Long _item : itemIdList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item_1;
        // Reads column 0, the only selected column, and keeps a NULL value as a null element.
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getLong(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteItemLinksOf(final long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemLinksOf.acquire();
    __db.beginTransaction();
    try {
      // The same id fills both placeholders, one for the itemId test and one for the parentItemId
      // test.
      _stmt.bindLong(1, id);
      _stmt.bindLong(2, id);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteItemLinksOf.release(_stmt);
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM tbItemLink";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 fallback only guards against an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

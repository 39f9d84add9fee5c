/*
 * Implements TBFavouriteGroupDao directly on a RoomDatabase. The constructor builds an insert
 * adapter, an update adapter and a shared delete statement. Each write method runs one of them
 * inside its own transaction, which commits only if setTransactionSuccessful was reached. Each
 * read acquires a RoomSQLiteQuery, binds its arguments by 1-based index, looks up cursor columns
 * by name and copies rows into new objects, then closes the cursor and releases the query in
 * finally. selectAll and selectById instead return the open cursor, which the caller must close.
 */
package com.torsatra.tribeescam.room.models;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.torsatra.tribeescam.room.DateConverter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class TBFavouriteGroupDao_Impl implements TBFavouriteGroupDao {
  /**
   * Every adapter, shared statement and query here runs against this database, which also begins
   * and ends the transactions.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TBFavouriteGroup> __insertionAdapterOfTBFavouriteGroup;

  private final EntityDeletionOrUpdateAdapter<TBFavouriteGroup> __updateAdapterOfTBFavouriteGroup;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Used only by getTBItem, to turn the nullable createdOn and deletedOn timestamps into the
   * values TBItem stores.
   */
  private final DateConverter __dateConverter = new DateConverter();

  public TBFavouriteGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTBFavouriteGroup = new EntityInsertionAdapter<TBFavouriteGroup>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL in _id when the group's id is 0, so an unsaved group lets the
        // database pick its key, while a nonzero id is inserted as given. OR ABORT makes a key or
        // constraint conflict throw out of the insert.
        return "INSERT OR ABORT INTO `tbFavouriteGroups`(`itemId`,`name`,`_id`,`favouriteGroupItemId`) VALUES (?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          TBFavouriteGroup value) {
        // Bind positions follow the column list of the query: itemId, name, _id,
        // favouriteGroupItemId. A null name has to be bound as SQL NULL instead of through
        // bindString.
        stmt.bindLong(1, value.itemId);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.id);
        stmt.bindLong(4, value.favouriteGroupItemId);
      }
    };
    this.__updateAdapterOfTBFavouriteGroup = new EntityDeletionOrUpdateAdapter<TBFavouriteGroup>(__db) {
      @Override
      public String createQuery() {
        // The row is found by _id, and _id is set to that same value, so the key never changes. An
        // id that matches no row updates nothing.
        return "UPDATE OR ABORT `tbFavouriteGroups` SET `itemId` = ?,`name` = ?,`_id` = ?,`favouriteGroupItemId` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          TBFavouriteGroup value) {
        stmt.bindLong(1, value.itemId);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.id);
        stmt.bindLong(4, value.favouriteGroupItemId);
        stmt.bindLong(5, value.id);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Compiled for reuse. deleteById acquires it for one call and releases it afterwards, so
        // later calls can take it again.
        final String _query = "DELETE FROM tbFavouriteGroups WHERE _id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(TBFavouriteGroup favouriteGroup) {
    // The transaction is marked successful only after the insert returns. An aborted insert
    // therefore throws out of this method, and the finally block ends the transaction without
    // committing. On success the new row id is returned.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTBFavouriteGroup.insertAndReturnId(favouriteGroup);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(TBFavouriteGroup[] favouriteGroups) {
    __db.beginTransaction();
    try {
      // All groups go in under one transaction, so if any insert aborts, none of the array's rows
      // are committed. The returned ids follow the order of the input array.
      long[] _result = __insertionAdapterOfTBFavouriteGroup.insertAndReturnIdsArray(favouriteGroups);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(TBFavouriteGroup favouriteGroup) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the UPDATE changed, so the result is 0 when no row has
      // the group's id.
      _total +=__updateAdapterOfTBFavouriteGroup.handle(favouriteGroup);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(long rowId) {
    // The shared statement is acquired before the transaction and released in finally after the
    // transaction ends, so it goes back for reuse even when the delete throws. The result is the
    // number of rows removed, or 0 when no row has that _id.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, rowId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public Cursor selectAll() {
    // Returns every column of every row as an open cursor, and closing it is left to the caller.
    final String _sql = "SELECT * FROM tbFavouriteGroups";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  @Override
  public Cursor selectById(long id) {
    // Same as selectAll but filtered to one _id. An unknown id gives an empty cursor rather than
    // null.
    final String _sql = "SELECT * FROM tbFavouriteGroups WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __db.query(_statement);
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM tbFavouriteGroups";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) yields one row even for an empty table, so the 0 branch only covers a cursor with
      // no rows.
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

  @Override
  public TBItem getTBItem(long id) {
    // Reads from tbItems, not the favourite-group table, and returns the full item row with the
    // given _id, or null when there is none.
    final String _sql = "SELECT * FROM tbItems T WHERE T._id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name before the cursor moves, so a missing column throws
      // IllegalArgumentException even when no row matches.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("ownerId");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("createdOn");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
      final int _cursorIndexOfDeletedOn = _cursor.getColumnIndexOrThrow("deletedOn");
      final int _cursorIndexOfDeletedBy = _cursor.getColumnIndexOrThrow("deletedBy");
      final int _cursorIndexOfItemType = _cursor.getColumnIndexOrThrow("itemType");
      final int _cursorIndexOfItemOwnerId = _cursor.getColumnIndexOrThrow("itemOwnerId");
      final int _cursorIndexOfItemCreatedBy = _cursor.getColumnIndexOrThrow("itemCreatedBy");
      final int _cursorIndexOfItemDeletedBy = _cursor.getColumnIndexOrThrow("itemDeletedBy");
      final int _cursorIndexOfSyncStamp = _cursor.getColumnIndexOrThrow("syncStamp");
      final int _cursorIndexOfSyncState = _cursor.getColumnIndexOrThrow("syncState");
      final TBItem _result;
      if(_cursor.moveToFirst()) {
        _result = new TBItem();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.ownerId = _cursor.getLong(_cursorIndexOfOwnerId);
        final Long _tmp;
        // Timestamp columns are read into a boxed Long so that SQL NULL reaches DateConverter as
        // null rather than going through getLong.
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        _result.createdOn = __dateConverter.fromTimestamp(_tmp);
        _result.createdBy = _cursor.getLong(_cursorIndexOfCreatedBy);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDeletedOn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDeletedOn);
        }
        _result.deletedOn = __dateConverter.fromTimestamp(_tmp_1);
        // deletedBy is the one long column checked for NULL here, so a NULL value leaves the field
        // null.
        if (_cursor.isNull(_cursorIndexOfDeletedBy)) {
          _result.deletedBy = null;
        } else {
          _result.deletedBy = _cursor.getLong(_cursorIndexOfDeletedBy);
        }
        _result.itemType = _cursor.getInt(_cursorIndexOfItemType);
        _result.itemOwnerId = _cursor.getLong(_cursorIndexOfItemOwnerId);
        _result.itemCreatedBy = _cursor.getLong(_cursorIndexOfItemCreatedBy);
        _result.itemDeletedBy = _cursor.getLong(_cursorIndexOfItemDeletedBy);
        _result.syncStamp = _cursor.getLong(_cursorIndexOfSyncStamp);
        _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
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
  public TBFavouriteGroup getByItemId(long itemId) {
    // LIMIT 1 returns at most one group. If several rows share the itemId, the first one the query
    // yields comes back, and no match gives null.
    final String _sql = "SELECT * FROM tbFavouriteGroups WHERE itemId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfFavouriteGroupItemId = _cursor.getColumnIndexOrThrow("favouriteGroupItemId");
      final TBFavouriteGroup _result;
      if(_cursor.moveToFirst()) {
        _result = new TBFavouriteGroup();
        _result.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.favouriteGroupItemId = _cursor.getLong(_cursorIndexOfFavouriteGroupItemId);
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
  public TBFavouriteGroup getByRowId(long rowId) {
    // Same mapping as getByItemId but keyed on the row's _id, so an unknown rowId gives null.
    final String _sql = "SELECT * FROM tbFavouriteGroups WHERE _id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rowId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfFavouriteGroupItemId = _cursor.getColumnIndexOrThrow("favouriteGroupItemId");
      final TBFavouriteGroup _result;
      if(_cursor.moveToFirst()) {
        _result = new TBFavouriteGroup();
        _result.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.favouriteGroupItemId = _cursor.getLong(_cursorIndexOfFavouriteGroupItemId);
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
  public List<TBFavouriteGroup> getNotDeletedFavouriteGroupsOfCallingUser(long ownerId,
      int itemType) {
    // The filters sit in the condition of an inner join, so a group appears only if its tbItems
    // row exists, belongs to ownerId, has the given itemType and has a NULL deletedOn. Rows are
    // sorted by the item's name with NOCASE, while the name returned is the group's own T.name.
    final String _sql = "SELECT T._id, T.name, T.itemId, T.favouriteGroupItemId FROM tbFavouriteGroups T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NULL ORDER BY I.name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemType);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfFavouriteGroupItemId = _cursor.getColumnIndexOrThrow("favouriteGroupItemId");
      // The list is sized from the row count and comes back empty, never null, when nothing
      // matches.
      final List<TBFavouriteGroup> _result = new ArrayList<TBFavouriteGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TBFavouriteGroup _item;
        _item = new TBFavouriteGroup();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.favouriteGroupItemId = _cursor.getLong(_cursorIndexOfFavouriteGroupItemId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TBFavouriteGroup getNotDeletedFavouriteGroupsOfCallingUserByName(long ownerId, int itemType,
      String name) {
    // Compares the item's name I.name, not the group's own name, using = rather than NOCASE. LIMIT
    // 1 keeps only the first match.
    final String _sql = "SELECT T._id, T.name, T.itemId, T.favouriteGroupItemId FROM tbFavouriteGroups T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NULL AND I.name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemType);
    _argIndex = 3;
    // A null name is bound as NULL, and I.name = NULL is never true in SQL, so a null name always
    // returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfFavouriteGroupItemId = _cursor.getColumnIndexOrThrow("favouriteGroupItemId");
      final TBFavouriteGroup _result;
      if(_cursor.moveToFirst()) {
        _result = new TBFavouriteGroup();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.favouriteGroupItemId = _cursor.getLong(_cursorIndexOfFavouriteGroupItemId);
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
  public int getNotDeletedFavouriteGroupsOfCallingUserCount(long ownerId, int itemType) {
    // Counts favourite-group rows whose itemId is among the itemIds passing the same owner, type
    // and not-deleted filters as the list query. For example, two group rows sharing one
    // qualifying itemId are both counted, giving 2.
    final String _sql = "SELECT COUNT(*) FROM tbFavouriteGroups T WHERE T.itemId IN (SELECT F.itemId FROM tbFavouriteGroups F JOIN tbItems I ON F.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemType);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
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

  @Override
  public TBFavouriteGroup getByUid(String deviceId, int itemType) {
    // The deviceId argument is compared with the item's uid. Unlike the owner queries there is no
    // deletedOn filter, so a group whose item has a deletedOn value can still be returned. No
    // match gives null.
    final String _sql = "SELECT T._id, T.name, T.itemId, T.favouriteGroupItemId FROM tbFavouriteGroups T JOIN tbItems I ON T.itemId = I._id AND I.uid = ? AND I.itemType = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null deviceId is bound as NULL and can never satisfy I.uid = ?.
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemType);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfFavouriteGroupItemId = _cursor.getColumnIndexOrThrow("favouriteGroupItemId");
      final TBFavouriteGroup _result;
      if(_cursor.moveToFirst()) {
        _result = new TBFavouriteGroup();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.favouriteGroupItemId = _cursor.getLong(_cursorIndexOfFavouriteGroupItemId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

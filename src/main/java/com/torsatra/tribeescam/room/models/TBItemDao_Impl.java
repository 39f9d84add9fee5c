/*
 * Implements TBItemDao with Room, moving TBItem objects to and from rows of the tbItems table. The
 * constructor builds three reusable statements: an insert, an update keyed on _id, and a delete by
 * _id. Their bind methods copy each field into a fixed parameter position, and the two Date fields
 * pass through a DateConverter. Insert, update and delete each run in a transaction that is marked
 * successful only after the statement returns. getById and getByUid map at most one row into a
 * TBItem and close their cursor, while selectById and selectAll hand the open cursor to the
 * caller.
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

@SuppressWarnings("unchecked")
public class TBItemDao_Impl implements TBItemDao {
  /**
   * Database on which every statement, query and transaction below runs.
   */
  private final RoomDatabase __db;

  /**
   * Insert statement reused by insert and insertAll; its SQL and bind order are defined in the
   * constructor.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTBItem;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTBItem;

  /**
   * Shared delete statement, acquired and released around each deleteById call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Converts Date fields to nullable Long values for binding, and back when rows are read.
   */
  private final DateConverter __dateConverter = new DateConverter();

  public TBItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTBItem = new EntityInsertionAdapter<TBItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, while any other id is inserted as given. OR ABORT
        // makes a constraint conflict fail the statement with an exception.
        return "INSERT OR ABORT INTO `tbItems`(`_id`,`uid`,`name`,`ownerId`,`createdOn`,`createdBy`,`deletedOn`,`deletedBy`,`itemType`,`itemOwnerId`,`itemCreatedBy`,`itemDeletedBy`,`syncStamp`,`syncState`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TBItem value) {
        // Parameter positions 1 to 14 must follow the column order in the INSERT text; moving a
        // column in one without the other would store values in the wrong columns.
        stmt.bindLong(1, value.id);
        // Nullable references are tested first and bound as SQL NULL.
        if (value.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uid);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        stmt.bindLong(4, value.ownerId);
        // A null Long from the converter is stored as NULL, so a missing createdOn survives a
        // round trip as null.
        final Long _tmp = __dateConverter.toTimestamp(value.createdOn);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        stmt.bindLong(6, value.createdBy);
        final Long _tmp_1 = __dateConverter.toTimestamp(value.deletedOn);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        // deletedBy is the only boxed Long among the numeric fields, so it alone can be stored as
        // NULL.
        if (value.deletedBy == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.deletedBy);
        }
        // These primitive fields are always bound as numbers, never NULL.
        stmt.bindLong(9, value.itemType);
        stmt.bindLong(10, value.itemOwnerId);
        stmt.bindLong(11, value.itemCreatedBy);
        stmt.bindLong(12, value.itemDeletedBy);
        stmt.bindLong(13, value.syncStamp);
        stmt.bindLong(14, value.syncState);
      }
    };
    this.__updateAdapterOfTBItem = new EntityDeletionOrUpdateAdapter<TBItem>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including _id. The WHERE clause matches on the same id, so
        // the key never changes, and an item whose id has no row updates nothing.
        return "UPDATE OR ABORT `tbItems` SET `_id` = ?,`uid` = ?,`name` = ?,`ownerId` = ?,`createdOn` = ?,`createdBy` = ?,`deletedOn` = ?,`deletedBy` = ?,`itemType` = ?,`itemOwnerId` = ?,`itemCreatedBy` = ?,`itemDeletedBy` = ?,`syncStamp` = ?,`syncState` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TBItem value) {
        stmt.bindLong(1, value.id);
        if (value.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uid);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        stmt.bindLong(4, value.ownerId);
        final Long _tmp = __dateConverter.toTimestamp(value.createdOn);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        stmt.bindLong(6, value.createdBy);
        final Long _tmp_1 = __dateConverter.toTimestamp(value.deletedOn);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        if (value.deletedBy == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.deletedBy);
        }
        stmt.bindLong(9, value.itemType);
        stmt.bindLong(10, value.itemOwnerId);
        stmt.bindLong(11, value.itemCreatedBy);
        stmt.bindLong(12, value.itemDeletedBy);
        stmt.bindLong(13, value.syncStamp);
        stmt.bindLong(14, value.syncState);
        // Position 15 fills the WHERE _id = ? slot with the same id that was bound at position 1.
        stmt.bindLong(15, value.id);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbItems WHERE _id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(TBItem item) {
    __db.beginTransaction();
    try {
      // Returns the row id reported for the inserted row.
      long _result = __insertionAdapterOfTBItem.insertAndReturnId(item);
      // Success is marked only after the insert returns; if it throws, endTransaction rolls the
      // transaction back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(TBItem[] item) {
    __db.beginTransaction();
    try {
      // Every item is inserted in one transaction, so if one insert aborts, none of the rows are
      // kept. The returned ids follow the input order.
      long[] _result = __insertionAdapterOfTBItem.insertAndReturnIdsArray(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(TBItem item) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 0 when no row has item.id, otherwise 1 because
      // _id is the match.
      _total +=__updateAdapterOfTBItem.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(long itemId) {
    // The statement is acquired before the transaction starts. It is released in the finally block
    // after endTransaction, so it returns to the shared pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, itemId);
      // Returns the count of deleted rows, so 0 means no row had that _id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public TBItem getById(long id) {
    // LIMIT 1 stops after the first match. The columns are then located by name, so the column
    // order of SELECT * does not matter.
    final String _sql = "SELECT * FROM tbItems WHERE _id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if the table lacks any of these columns, even when no row
      // matches.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("ownerId");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("createdOn");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
      final int _cursorIndexOfDeletedOn = _cursor.getColumnIndexOrThrow("deletedOn");
      final int _cursorIndexOfDeletedBy = _cursor.getColumnIndexOrThrow("deletedBy");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("itemType");
      final int _cursorIndexOfItemOwnerId = _cursor.getColumnIndexOrThrow("itemOwnerId");
      final int _cursorIndexOfItemCreatedBy = _cursor.getColumnIndexOrThrow("itemCreatedBy");
      final int _cursorIndexOfItemDeletedBy = _cursor.getColumnIndexOrThrow("itemDeletedBy");
      final int _cursorIndexOfSyncStamp = _cursor.getColumnIndexOrThrow("syncStamp");
      final int _cursorIndexOfSyncState = _cursor.getColumnIndexOrThrow("syncState");
      final TBItem _result;
      // When no row matches, null is returned rather than an empty TBItem.
      if(_cursor.moveToFirst()) {
        _result = new TBItem();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.ownerId = _cursor.getLong(_cursorIndexOfOwnerId);
        final Long _tmp;
        // A NULL createdOn becomes a null Long, and the converter turns that into the Date that is
        // stored.
        if(_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        _result.createdOn = __dateConverter.toDate(_tmp);
        _result.createdBy = _cursor.getLong(_cursorIndexOfCreatedBy);
        final Long _tmp_1;
        if(_cursor.isNull(_cursorIndexOfDeletedOn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDeletedOn);
        }
        _result.deletedOn = __dateConverter.toDate(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfDeletedBy)) {
          _result.deletedBy = null;
        } else {
          _result.deletedBy = _cursor.getLong(_cursorIndexOfDeletedBy);
        }
        // itemType and syncState are read as int and the other numbers as long, mirroring the
        // bindLong calls used for writing.
        _result.itemType = _cursor.getInt(_cursorIndexOfType);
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
      // The cursor is closed and the query released before returning, so the TBItem holds copied
      // values only.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TBItem getByUid(String uid) {
    // A null uid binds NULL, and uid = NULL is never true in SQL. getByUid(null) therefore matches
    // no row and returns null, even for rows whose uid is NULL.
    final String _sql = "SELECT * FROM tbItems WHERE uid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("ownerId");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("createdOn");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
      final int _cursorIndexOfDeletedOn = _cursor.getColumnIndexOrThrow("deletedOn");
      final int _cursorIndexOfDeletedBy = _cursor.getColumnIndexOrThrow("deletedBy");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("itemType");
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
        if(_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        _result.createdOn = __dateConverter.toDate(_tmp);
        _result.createdBy = _cursor.getLong(_cursorIndexOfCreatedBy);
        final Long _tmp_1;
        if(_cursor.isNull(_cursorIndexOfDeletedOn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDeletedOn);
        }
        _result.deletedOn = __dateConverter.toDate(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfDeletedBy)) {
          _result.deletedBy = null;
        } else {
          _result.deletedBy = _cursor.getLong(_cursorIndexOfDeletedBy);
        }
        _result.itemType = _cursor.getInt(_cursorIndexOfType);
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
  public Cursor selectById(long itemId) {
    // The open cursor is returned as is; the caller must close it. Its columns come from SELECT *.
    final String _sql = "SELECT * FROM tbItems WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    return __db.query(_statement);
  }

  @Override
  public Cursor selectAll() {
    // Returns an open cursor over every row, which the caller must close.
    final String _sql = "SELECT * FROM tbItems";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  @Override
  public int count() {
    // COUNT(*) yields one row even for an empty table, so the result is 0 there. The moveToFirst
    // fallback also gives 0.
    final String _sql = "SELECT COUNT(*) FROM tbItems";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
}

/*
 * Reads and writes rows of the tbFolders table through one RoomDatabase, copying each row into a
 * TBFolder, or into a TBFolderItemJoin when the query also returns tbItems columns. The five write
 * methods each open their own transaction on __db and run an adapter or shared statement that the
 * constructor built once. Most reads bind parameters into a pooled RoomSQLiteQuery, look up column
 * indexes by name, copy rows into new objects, then close the cursor and release the query in
 * finally; selectAll and selectById instead return the open Cursor. Hierarchy queries join tbItems
 * for owner, type and soft deletion, and tbItemLink for parent-to-child links.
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
 * Implements TBFolderDao against a single database. Its only state is the set of final helpers
 * declared below, all bound to __db in the constructor, so every method of one instance reads from
 * and writes to that same database.
 */
public class TBFolderDao_Impl implements TBFolderDao {
  /**
   * Database that every statement, query and transaction in this class runs against. The adapters
   * and shared statements are constructed with this same instance, so a transaction begun on it
   * covers the writes they perform.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insert and insertAll. Its bind method fills the 18
   * placeholders of the INSERT from one TBFolder each time a record is written.
   */
  private final EntityInsertionAdapter<TBFolder> __insertionAdapterOfTBFolder;

  /**
   * Holds the UPDATE statement used by update(). The statement selects its row by _id, so the id
   * field of the record passed in decides which row is rewritten.
   */
  private final EntityDeletionOrUpdateAdapter<TBFolder> __updateAdapterOfTBFolder;

  /**
   * Shared DELETE keyed on _id, reused by deleteByRowId. A SharedSQLiteStatement hands out its
   * compiled statement on acquire and takes it back on release, so each acquire in this class is
   * paired with a release inside a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRowId;

  /**
   * Shared DELETE keyed on itemId, used by deleteByItemId. Unlike the _id delete, one call can
   * match several rows when more than one folder row holds the same itemId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByItemId;

  /**
   * Converter for the nullable createdOn and deletedOn columns of tbItems. Only the two join
   * mappers, getFolderItemByUid and getRootFolderItems, call it; the plain TBFolder mappers read
   * no date columns.
   */
  private final DateConverter __dateConverter = new DateConverter();

  public TBFolderDao_Impl(RoomDatabase __db) {
    // The database reference is stored first, and all four helpers below are then created with it
    // here, so each one is tied to this same database for the whole life of the DAO object.
    this.__db = __db;
    // Insert binder. Each bind index must match the position of its column in the INSERT column
    // list below, not the field order of TBFolder. Moving a column in the SQL without renumbering
    // the binds would write values into the wrong columns.
    this.__insertionAdapterOfTBFolder = new EntityInsertionAdapter<TBFolder>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes bind positions 1 to 18. The third value is wrapped in nullif(?,
        // 0): a TBFolder whose id is 0 writes NULL into _id, while an id of 42 is written as 42.
        // OR ABORT makes a constraint violation abort this statement and throw, rather than
        // replacing or skipping the row.
        return "INSERT OR ABORT INTO `tbFolders`(`itemId`,`name`,`_id`,`description`,`imgPresetId`,`imgUrl`,`imgPath`,`imgState`,`bgImgPresetId`,`bgImgUrl`,`bgImgPath`,`bgImgState`,`isSystem`,`autoShare`,`autoShareConfirm`,`autoShareMask`,`autoShareConnection`,`autoShareSuccessMessage`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TBFolder value) {
        // Numeric fields go straight through bindLong; the int fields such as imgState,
        // bgImgState, autoShareMask and autoShareConnection are widened to long and keep their
        // value unchanged.
        stmt.bindLong(1, value.itemId);
        // A null String field is bound with bindNull and a present value with
        // bindString. The same split repeats for description, imgUrl, imgPath, bgImgUrl and
        // bgImgPath.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        // Position 3 is the nullif slot, so the raw id is bound even when it is 0. The NULL
        // substitution happens inside SQLite, and the Java object itself is not changed by it.
        stmt.bindLong(3, value.id);
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        }
        stmt.bindLong(5, value.imgPresetId);
        if (value.imgUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.imgUrl);
        }
        if (value.imgPath == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.imgPath);
        }
        stmt.bindLong(8, value.imgState);
        stmt.bindLong(9, value.bgImgPresetId);
        if (value.bgImgUrl == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.bgImgUrl);
        }
        if (value.bgImgPath == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.bgImgPath);
        }
        stmt.bindLong(12, value.bgImgState);
        // SQLite has no boolean type, so each flag is stored as 1 or 0. The readers further down
        // turn any nonzero stored value back into true, so a row holding 2 in one of these columns
        // still reads as true.
        final int _tmp = value.isSystem ? 1 : 0;
        stmt.bindLong(13, _tmp);
        final int _tmp_1 = value.autoShare ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2 = value.autoShareConfirm ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        // autoShareMask and autoShareConnection are copied as whole numbers with no decoding or
        // checking; whatever bits or codes they hold pass through to the column exactly as they
        // are.
        stmt.bindLong(16, value.autoShareMask);
        stmt.bindLong(17, value.autoShareConnection);
        final int _tmp_3 = value.autoShareSuccessMessage ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
      }
    };
    // Second adapter for the same entity, holding the UPDATE statement. Its bind repeats the
    // insert's 18 positions in the same order and adds a 19th position for the WHERE key.
    this.__updateAdapterOfTBFolder = new EntityDeletionOrUpdateAdapter<TBFolder>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, _id included, and the target row is found by WHERE _id = ?.
        // Unlike the INSERT there is no nullif here, so a record with id 0 targets only a row
        // whose _id is literally 0. OR ABORT makes a constraint failure throw and undo this
        // statement.
        return "UPDATE OR ABORT `tbFolders` SET `itemId` = ?,`name` = ?,`_id` = ?,`description` = ?,`imgPresetId` = ?,`imgUrl` = ?,`imgPath` = ?,`imgState` = ?,`bgImgPresetId` = ?,`bgImgUrl` = ?,`bgImgPath` = ?,`bgImgState` = ?,`isSystem` = ?,`autoShare` = ?,`autoShareConfirm` = ?,`autoShareMask` = ?,`autoShareConnection` = ?,`autoShareSuccessMessage` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TBFolder value) {
        // Positions 1 to 18 mirror the insert binder one for one. A column added to the SET list
        // has to be bound at its new position here, and the WHERE key then moves to the last
        // index.
        stmt.bindLong(1, value.itemId);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        // Position 3 sets _id to the record's own id, the same value that is bound at position 19,
        // so the key of the matched row is written back with the value it already has.
        stmt.bindLong(3, value.id);
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        }
        stmt.bindLong(5, value.imgPresetId);
        if (value.imgUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.imgUrl);
        }
        if (value.imgPath == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.imgPath);
        }
        stmt.bindLong(8, value.imgState);
        stmt.bindLong(9, value.bgImgPresetId);
        if (value.bgImgUrl == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.bgImgUrl);
        }
        if (value.bgImgPath == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.bgImgPath);
        }
        stmt.bindLong(12, value.bgImgState);
        final int _tmp = value.isSystem ? 1 : 0;
        stmt.bindLong(13, _tmp);
        final int _tmp_1 = value.autoShare ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2 = value.autoShareConfirm ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        stmt.bindLong(16, value.autoShareMask);
        stmt.bindLong(17, value.autoShareConnection);
        final int _tmp_3 = value.autoShareSuccessMessage ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
        // Binds the WHERE key. For a record with id 12 the statement ends in WHERE _id = 12 and
        // changes only rows holding that key; if no such row exists, nothing changes and no error
        // is raised.
        stmt.bindLong(19, value.id);
      }
    };
    // The query text is returned on demand; the shared statement base keeps the compiled form, so
    // repeated deletes through this helper reuse one statement instead of preparing the SQL each
    // time.
    this.__preparedStmtOfDeleteByRowId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbFolders WHERE _id = ?";
        return _query;
      }
    };
    // Deletes by the itemId column rather than the folder's own _id, so every folder row pointing
    // at the given item is removed in a single call.
    this.__preparedStmtOfDeleteByItemId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbFolders WHERE itemId = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id that the insert adapter reports for the newly written row. When the
   * record's id was 0, this return value is where the key chosen by the database shows up.
   */
  @Override
  public long insert(TBFolder record) {
    // Call order is beginTransaction() first, then the adapter call. setTransactionSuccessful() is
    // reached only when that call returns without throwing, and endTransaction() runs in finally on
    // every path. A constraint failure under OR ABORT therefore skips setTransactionSuccessful() but
    // still reaches endTransaction().
    __db.beginTransaction();
    try {
      // The adapter fills the 18 placeholders from record through its bind method, runs the INSERT
      // once and passes back the new row id. The record object itself is not written to, so its id
      // field keeps whatever the caller set.
      long _result = __insertionAdapterOfTBFolder.insertAndReturnId(record);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one row id per input record, in the same order as the array, so result[i] belongs to
   * records[i]. An empty array produces an empty result array.
   */
  @Override
  public long[] insertAll(TBFolder[] records) {
    // The whole array shares one transaction. An exception on any element skips
    // setTransactionSuccessful() for the entire batch, not just for that element.
    __db.beginTransaction();
    try {
      // Each record is bound and inserted in turn on the one shared statement. If the third of
      // five records fails, the exception leaves the transaction unmarked, so endTransaction rolls
      // back the first two rows as well and no ids are returned.
      long[] _result = __insertionAdapterOfTBFolder.insertAndReturnIdsArray(records);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows whose _id equalled the record's id when the UPDATE ran, so a result
   * of 0 tells the caller that no stored folder matched and nothing was changed.
   */
  @Override
  public int update(TBFolder record) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle binds the record and runs the single UPDATE, returning its changed-row count;
      // _total starts at 0, so the result is exactly that count.
      _total += __updateAdapterOfTBFolder.handle(record);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows removed, so a result of 0 signals that no folder row had that _id.
   */
  @Override
  public int deleteByRowId(long id) {
    // The statement is taken before beginTransaction() and handed back in finally after
    // endTransaction(). It is therefore
    // returned even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRowId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The id fills the only placeholder; index 1 is the first position in SQLite's one-based
      // parameter numbering.
      _stmt.bindLong(_argIndex, id);
      // executeUpdateDelete runs the DELETE and reports the affected-row count directly, without
      // opening a cursor.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByRowId.release(_stmt);
    }
  }

  /**
   * Returns how many folder rows carried itemId equal to id. Deleting by item 7 when two folder
   * rows reference it removes both and returns 2.
   */
  @Override
  public int deleteByItemId(long id) {
    // Same call order as deleteByRowId. The statement is acquired first and returned last, after
    // endTransaction().
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByItemId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByItemId.release(_stmt);
    }
  }

  /**
   * Runs the query and hands back the live Cursor without reading any row. The caller owns that
   * cursor and has to close it; nothing in this method closes it.
   */
  @Override
  public Cursor selectAll() {
    final String _sql = "SELECT * FROM tbFolders";
    // The 0 is the number of bind arguments, because this statement has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  /**
   * Same contract as selectAll: the caller receives an open Cursor over the rows whose _id equals
   * id and is responsible for closing it.
   */
  @Override
  public Cursor selectById(long id) {
    final String _sql = "SELECT * FROM tbFolders WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __db.query(_statement);
  }

  /**
   * Returns the first row whose bgImgState equals the argument, or null when none matches. LIMIT 1
   * with no ORDER BY means that, when several rows match, this code does not choose which of them
   * comes back.
   */
  @Override
  public TBFolder selectByBgImgState(int bgImgState) {
    final String _sql = "SELECT * FROM tbFolders WHERE bgImgState = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bgImgState);
    // The cursor is opened before the try block; the finally below closes it and then releases the
    // pooled query, on the found and not-found paths alike and also when mapping throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up once by column name before any row is read, so the mapping below
      // does not depend on the table's physical column order. A missing column makes
      // getColumnIndexOrThrow throw IllegalArgumentException before any object is built.
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgPresetId = _cursor.getColumnIndexOrThrow("imgPresetId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfImgState = _cursor.getColumnIndexOrThrow("imgState");
      final int _cursorIndexOfBgImgPresetId = _cursor.getColumnIndexOrThrow("bgImgPresetId");
      final int _cursorIndexOfBgImgUrl = _cursor.getColumnIndexOrThrow("bgImgUrl");
      final int _cursorIndexOfBgImgPath = _cursor.getColumnIndexOrThrow("bgImgPath");
      final int _cursorIndexOfBgImgState = _cursor.getColumnIndexOrThrow("bgImgState");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfAutoShare = _cursor.getColumnIndexOrThrow("autoShare");
      final int _cursorIndexOfAutoShareConfirm = _cursor.getColumnIndexOrThrow("autoShareConfirm");
      final int _cursorIndexOfAutoShareMask = _cursor.getColumnIndexOrThrow("autoShareMask");
      final int _cursorIndexOfAutoShareConnection = _cursor.getColumnIndexOrThrow("autoShareConnection");
      final int _cursorIndexOfAutoShareSuccessMessage = _cursor.getColumnIndexOrThrow("autoShareSuccessMessage");
      final TBFolder _result;
      // moveToFirst returns false on an empty result; that is the only path that leads to the null
      // return below.
      if(_cursor.moveToFirst()) {
        _result = new TBFolder();
        _result.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        _result.imgPresetId = _cursor.getLong(_cursorIndexOfImgPresetId);
        _result.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _result.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _result.imgState = _cursor.getInt(_cursorIndexOfImgState);
        _result.bgImgPresetId = _cursor.getLong(_cursorIndexOfBgImgPresetId);
        _result.bgImgUrl = _cursor.getString(_cursorIndexOfBgImgUrl);
        _result.bgImgPath = _cursor.getString(_cursorIndexOfBgImgPath);
        _result.bgImgState = _cursor.getInt(_cursorIndexOfBgImgState);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        // A stored 1 becomes true and a stored 0 false; the same test is applied to the other
        // three flags that follow.
        _result.isSystem = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoShare);
        _result.autoShare = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoShareConfirm);
        _result.autoShareConfirm = _tmp_2 != 0;
        _result.autoShareMask = _cursor.getInt(_cursorIndexOfAutoShareMask);
        _result.autoShareConnection = _cursor.getInt(_cursorIndexOfAutoShareConnection);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoShareSuccessMessage);
        _result.autoShareSuccessMessage = _tmp_3 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counterpart of selectByBgImgState for the imgState column: the first matching row or null,
   * with which row is returned left open when several match.
   */
  @Override
  public TBFolder selectByImgState(int imgState) {
    final String _sql = "SELECT * FROM tbFolders WHERE imgState = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, imgState);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgPresetId = _cursor.getColumnIndexOrThrow("imgPresetId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfImgState = _cursor.getColumnIndexOrThrow("imgState");
      final int _cursorIndexOfBgImgPresetId = _cursor.getColumnIndexOrThrow("bgImgPresetId");
      final int _cursorIndexOfBgImgUrl = _cursor.getColumnIndexOrThrow("bgImgUrl");
      final int _cursorIndexOfBgImgPath = _cursor.getColumnIndexOrThrow("bgImgPath");
      final int _cursorIndexOfBgImgState = _cursor.getColumnIndexOrThrow("bgImgState");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfAutoShare = _cursor.getColumnIndexOrThrow("autoShare");
      final int _cursorIndexOfAutoShareConfirm = _cursor.getColumnIndexOrThrow("autoShareConfirm");
      final int _cursorIndexOfAutoShareMask = _cursor.getColumnIndexOrThrow("autoShareMask");
      final int _cursorIndexOfAutoShareConnection = _cursor.getColumnIndexOrThrow("autoShareConnection");
      final int _cursorIndexOfAutoShareSuccessMessage = _cursor.getColumnIndexOrThrow("autoShareSuccessMessage");
      final TBFolder _result;
      if(_cursor.moveToFirst()) {
        _result = new TBFolder();
        _result.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        _result.imgPresetId = _cursor.getLong(_cursorIndexOfImgPresetId);
        _result.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _result.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _result.imgState = _cursor.getInt(_cursorIndexOfImgState);
        _result.bgImgPresetId = _cursor.getLong(_cursorIndexOfBgImgPresetId);
        _result.bgImgUrl = _cursor.getString(_cursorIndexOfBgImgUrl);
        _result.bgImgPath = _cursor.getString(_cursorIndexOfBgImgPath);
        _result.bgImgState = _cursor.getInt(_cursorIndexOfBgImgState);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        _result.isSystem = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoShare);
        _result.autoShare = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoShareConfirm);
        _result.autoShareConfirm = _tmp_2 != 0;
        _result.autoShareMask = _cursor.getInt(_cursorIndexOfAutoShareMask);
        _result.autoShareConnection = _cursor.getInt(_cursorIndexOfAutoShareConnection);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoShareSuccessMessage);
        _result.autoShareSuccessMessage = _tmp_3 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the folder whose linked tbItems row has the given uid and item type, returning null when
   * no such pair exists. Both conditions sit in the JOIN's ON clause together with T.itemId =
   * TBI._id.
   */
  @Override
  public TBFolder getByUid(String uid, int itemType) {
    // The select list names only T columns, so the cursor carries the folder fields and none of
    // the tbItems columns, even though TBI is joined.
    final String _sql = "SELECT T._id, T.itemId, T.name, T.description, T.imgPresetId, T.imgUrl, T.imgPath, T.imgState, T.bgImgPresetId, T.bgImgUrl, T.bgImgPath, T.bgImgState, T.isSystem, T.autoShare, T.autoShareConfirm, T.autoShareMask, T.autoShareConnection, T.autoShareSuccessMessage FROM tbFolders T JOIN tbItems TBI ON T.itemId = TBI._id AND TBI.uid = ? AND TBI.itemType = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null uid binds SQL NULL, and TBI.uid = NULL is never true in SQL, so a null uid yields a
    // null result rather than matching items that have no uid.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // itemType goes to position 2, matching the second placeholder, TBI.itemType = ?.
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemType);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The lookups start with _id here because the explicit select list starts with it; since
      // every index is found by name, this order has no effect on the values read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgPresetId = _cursor.getColumnIndexOrThrow("imgPresetId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfImgState = _cursor.getColumnIndexOrThrow("imgState");
      final int _cursorIndexOfBgImgPresetId = _cursor.getColumnIndexOrThrow("bgImgPresetId");
      final int _cursorIndexOfBgImgUrl = _cursor.getColumnIndexOrThrow("bgImgUrl");
      final int _cursorIndexOfBgImgPath = _cursor.getColumnIndexOrThrow("bgImgPath");
      final int _cursorIndexOfBgImgState = _cursor.getColumnIndexOrThrow("bgImgState");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfAutoShare = _cursor.getColumnIndexOrThrow("autoShare");
      final int _cursorIndexOfAutoShareConfirm = _cursor.getColumnIndexOrThrow("autoShareConfirm");
      final int _cursorIndexOfAutoShareMask = _cursor.getColumnIndexOrThrow("autoShareMask");
      final int _cursorIndexOfAutoShareConnection = _cursor.getColumnIndexOrThrow("autoShareConnection");
      final int _cursorIndexOfAutoShareSuccessMessage = _cursor.getColumnIndexOrThrow("autoShareSuccessMessage");
      final TBFolder _result;
      if(_cursor.moveToFirst()) {
        _result = new TBFolder();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        _result.imgPresetId = _cursor.getLong(_cursorIndexOfImgPresetId);
        _result.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _result.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _result.imgState = _cursor.getInt(_cursorIndexOfImgState);
        _result.bgImgPresetId = _cursor.getLong(_cursorIndexOfBgImgPresetId);
        _result.bgImgUrl = _cursor.getString(_cursorIndexOfBgImgUrl);
        _result.bgImgPath = _cursor.getString(_cursorIndexOfBgImgPath);
        _result.bgImgState = _cursor.getInt(_cursorIndexOfBgImgState);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        _result.isSystem = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoShare);
        _result.autoShare = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoShareConfirm);
        _result.autoShareConfirm = _tmp_2 != 0;
        _result.autoShareMask = _cursor.getInt(_cursorIndexOfAutoShareMask);
        _result.autoShareConnection = _cursor.getInt(_cursorIndexOfAutoShareConnection);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoShareSuccessMessage);
        _result.autoShareSuccessMessage = _tmp_3 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like getByUid, but returns a TBFolderItemJoin filled from both tables, or null when no folder
   * is linked to an item with that uid and type.
   */
  @Override
  public TBFolderItemJoin getFolderItemByUid(String uid, int itemType) {
    // SELECT * returns every column of tbFolders followed by every column of tbItems, so names
    // present in both tables, such as _id and name, appear twice in one result row.
    final String _sql = "SELECT * FROM tbFolders T JOIN tbItems TBI ON T.itemId = TBI._id AND TBI.uid = ? AND TBI.itemType = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemType);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgPresetId = _cursor.getColumnIndexOrThrow("imgPresetId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfImgState = _cursor.getColumnIndexOrThrow("imgState");
      final int _cursorIndexOfBgImgPresetId = _cursor.getColumnIndexOrThrow("bgImgPresetId");
      final int _cursorIndexOfBgImgUrl = _cursor.getColumnIndexOrThrow("bgImgUrl");
      final int _cursorIndexOfBgImgPath = _cursor.getColumnIndexOrThrow("bgImgPath");
      final int _cursorIndexOfBgImgState = _cursor.getColumnIndexOrThrow("bgImgState");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfAutoShare = _cursor.getColumnIndexOrThrow("autoShare");
      final int _cursorIndexOfAutoShareConfirm = _cursor.getColumnIndexOrThrow("autoShareConfirm");
      final int _cursorIndexOfAutoShareMask = _cursor.getColumnIndexOrThrow("autoShareMask");
      final int _cursorIndexOfAutoShareConnection = _cursor.getColumnIndexOrThrow("autoShareConnection");
      final int _cursorIndexOfAutoShareSuccessMessage = _cursor.getColumnIndexOrThrow("autoShareSuccessMessage");
      // These repeat the earlier lookups for _id and name. Passing the same string to
      // getColumnIndexOrThrow yields the same index, so each pair of variables reads one and the
      // same cursor column.
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName_1 = _cursor.getColumnIndexOrThrow("name");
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
      final TBFolderItemJoin _result;
      if(_cursor.moveToFirst()) {
        _result = new TBFolderItemJoin();
        // Folder columns are copied first and item columns after them; fields that share a name
        // with an earlier assignment are written a second time further down.
        _result.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        _result.imgPresetId = _cursor.getLong(_cursorIndexOfImgPresetId);
        _result.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _result.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _result.imgState = _cursor.getInt(_cursorIndexOfImgState);
        _result.bgImgPresetId = _cursor.getLong(_cursorIndexOfBgImgPresetId);
        _result.bgImgUrl = _cursor.getString(_cursorIndexOfBgImgUrl);
        _result.bgImgPath = _cursor.getString(_cursorIndexOfBgImgPath);
        _result.bgImgState = _cursor.getInt(_cursorIndexOfBgImgState);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        _result.isSystem = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoShare);
        _result.autoShare = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoShareConfirm);
        _result.autoShareConfirm = _tmp_2 != 0;
        _result.autoShareMask = _cursor.getInt(_cursorIndexOfAutoShareMask);
        _result.autoShareConnection = _cursor.getInt(_cursorIndexOfAutoShareConnection);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoShareSuccessMessage);
        _result.autoShareSuccessMessage = _tmp_3 != 0;
        // id and name are assigned again from the repeated index lookups, so their final values
        // are whatever the cursor reports for those two names.
        _result.id = _cursor.getLong(_cursorIndexOfId_1);
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        _result.name = _cursor.getString(_cursorIndexOfName_1);
        _result.ownerId = _cursor.getLong(_cursorIndexOfOwnerId);
        final Long _tmp_4;
        // createdOn may be NULL, so the column is tested with isNull first; a missing date then
        // reaches the converter as null instead of as a number.
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        // __dateConverter.toDate receives the raw long, or null, and whatever it returns is stored
        // as createdOn.
        _result.createdOn = __dateConverter.toDate(_tmp_4);
        _result.createdBy = _cursor.getLong(_cursorIndexOfCreatedBy);
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDeletedOn)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfDeletedOn);
        }
        _result.deletedOn = __dateConverter.toDate(_tmp_5);
        // deletedBy is assigned null when its column is NULL, so that field is a boxed Long;
        // itemDeletedBy below has no such check and is read with getLong directly.
        if(_cursor.isNull(_cursorIndexOfDeletedBy)) {
          _result.deletedBy = null;
        } else {
          _result.deletedBy = _cursor.getLong(_cursorIndexOfDeletedBy);
        }
        // The remaining tbItems fields are read without null checks: itemType and syncState as
        // ints, and the owner, creator, deleter and syncStamp values as longs.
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

  /**
   * Returns the first folder whose itemId equals id, or null when there is none; it looks up by
   * the same column that deleteByItemId deletes by.
   */
  @Override
  public TBFolder getByItemId(long id) {
    // LIMIT 1 keeps a single row even when several folder rows share the itemId, and with no ORDER
    // BY the query does not fix which one that is.
    final String _sql = "SELECT * FROM tbFolders WHERE itemId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgPresetId = _cursor.getColumnIndexOrThrow("imgPresetId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfImgState = _cursor.getColumnIndexOrThrow("imgState");
      final int _cursorIndexOfBgImgPresetId = _cursor.getColumnIndexOrThrow("bgImgPresetId");
      final int _cursorIndexOfBgImgUrl = _cursor.getColumnIndexOrThrow("bgImgUrl");
      final int _cursorIndexOfBgImgPath = _cursor.getColumnIndexOrThrow("bgImgPath");
      final int _cursorIndexOfBgImgState = _cursor.getColumnIndexOrThrow("bgImgState");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfAutoShare = _cursor.getColumnIndexOrThrow("autoShare");
      final int _cursorIndexOfAutoShareConfirm = _cursor.getColumnIndexOrThrow("autoShareConfirm");
      final int _cursorIndexOfAutoShareMask = _cursor.getColumnIndexOrThrow("autoShareMask");
      final int _cursorIndexOfAutoShareConnection = _cursor.getColumnIndexOrThrow("autoShareConnection");
      final int _cursorIndexOfAutoShareSuccessMessage = _cursor.getColumnIndexOrThrow("autoShareSuccessMessage");
      final TBFolder _result;
      if(_cursor.moveToFirst()) {
        _result = new TBFolder();
        _result.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        _result.imgPresetId = _cursor.getLong(_cursorIndexOfImgPresetId);
        _result.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _result.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _result.imgState = _cursor.getInt(_cursorIndexOfImgState);
        _result.bgImgPresetId = _cursor.getLong(_cursorIndexOfBgImgPresetId);
        _result.bgImgUrl = _cursor.getString(_cursorIndexOfBgImgUrl);
        _result.bgImgPath = _cursor.getString(_cursorIndexOfBgImgPath);
        _result.bgImgState = _cursor.getInt(_cursorIndexOfBgImgState);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        _result.isSystem = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoShare);
        _result.autoShare = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoShareConfirm);
        _result.autoShareConfirm = _tmp_2 != 0;
        _result.autoShareMask = _cursor.getInt(_cursorIndexOfAutoShareMask);
        _result.autoShareConnection = _cursor.getInt(_cursorIndexOfAutoShareConnection);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoShareSuccessMessage);
        _result.autoShareSuccessMessage = _tmp_3 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the folder with the given _id mapped into a TBFolder, or null; unlike selectById, it
   * reads the row and closes the cursor itself.
   */
  @Override
  public TBFolder getByRowId(long id) {
    // The _id filter plus LIMIT 1 means at most one row reaches the mapper; a missing id gives a
    // cursor with no rows and so a null result.
    final String _sql = "SELECT * FROM tbFolders WHERE _id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgPresetId = _cursor.getColumnIndexOrThrow("imgPresetId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfImgState = _cursor.getColumnIndexOrThrow("imgState");
      final int _cursorIndexOfBgImgPresetId = _cursor.getColumnIndexOrThrow("bgImgPresetId");
      final int _cursorIndexOfBgImgUrl = _cursor.getColumnIndexOrThrow("bgImgUrl");
      final int _cursorIndexOfBgImgPath = _cursor.getColumnIndexOrThrow("bgImgPath");
      final int _cursorIndexOfBgImgState = _cursor.getColumnIndexOrThrow("bgImgState");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfAutoShare = _cursor.getColumnIndexOrThrow("autoShare");
      final int _cursorIndexOfAutoShareConfirm = _cursor.getColumnIndexOrThrow("autoShareConfirm");
      final int _cursorIndexOfAutoShareMask = _cursor.getColumnIndexOrThrow("autoShareMask");
      final int _cursorIndexOfAutoShareConnection = _cursor.getColumnIndexOrThrow("autoShareConnection");
      final int _cursorIndexOfAutoShareSuccessMessage = _cursor.getColumnIndexOrThrow("autoShareSuccessMessage");
      final TBFolder _result;
      if(_cursor.moveToFirst()) {
        _result = new TBFolder();
        _result.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        _result.imgPresetId = _cursor.getLong(_cursorIndexOfImgPresetId);
        _result.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _result.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _result.imgState = _cursor.getInt(_cursorIndexOfImgState);
        _result.bgImgPresetId = _cursor.getLong(_cursorIndexOfBgImgPresetId);
        _result.bgImgUrl = _cursor.getString(_cursorIndexOfBgImgUrl);
        _result.bgImgPath = _cursor.getString(_cursorIndexOfBgImgPath);
        _result.bgImgState = _cursor.getInt(_cursorIndexOfBgImgState);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        _result.isSystem = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoShare);
        _result.autoShare = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoShareConfirm);
        _result.autoShareConfirm = _tmp_2 != 0;
        _result.autoShareMask = _cursor.getInt(_cursorIndexOfAutoShareMask);
        _result.autoShareConnection = _cursor.getInt(_cursorIndexOfAutoShareConnection);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoShareSuccessMessage);
        _result.autoShareSuccessMessage = _tmp_3 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns folders of folderType owned by callingUserId that are not deleted and not linked as a
   * child under any item of type tbReferenceItemType owned by the same user. The SQL text is the
   * same as in getRootFolders, so both methods return the same rows for the same arguments.
   */
  @Override
  public List<TBFolder> getChildFolders(long callingUserId, int folderType,
      int tbReferenceItemType) {
    // The JOIN keeps only tbItems rows owned by the user, of the folder type, with deletedOn NULL.
    // The subquery collects every itemId that tbItemLink places under a parent of the reference
    // type owned by the same user, and NOT IN drops those. Example: folders A and B, with B linked
    // under such a parent; only A is returned.
    final String _sql = "SELECT T._id, T.itemId, T.name, T.description, T.imgPresetId, T.imgUrl, T.imgPath, T.imgState, T.bgImgPresetId, T.bgImgUrl, T.bgImgPath, T.bgImgState, T.isSystem, T.autoShare, T.autoShareConfirm, T.autoShareMask, T.autoShareConnection, T.autoShareSuccessMessage FROM tbFolders T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NULL WHERE T.itemId NOT IN (SELECT L.itemId FROM tbItemLink L JOIN tbItems I ON L.parentItemId = I._id WHERE I.itemType = ? AND I.ownerId = ?) ORDER BY I.name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, callingUserId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, folderType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, tbReferenceItemType);
    // callingUserId is bound twice, at position 1 for the outer owner test and at position 4 for
    // the subquery's owner test, because the SQL holds two separate placeholders for it.
    _argIndex = 4;
    _statement.bindLong(_argIndex, callingUserId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgPresetId = _cursor.getColumnIndexOrThrow("imgPresetId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfImgState = _cursor.getColumnIndexOrThrow("imgState");
      final int _cursorIndexOfBgImgPresetId = _cursor.getColumnIndexOrThrow("bgImgPresetId");
      final int _cursorIndexOfBgImgUrl = _cursor.getColumnIndexOrThrow("bgImgUrl");
      final int _cursorIndexOfBgImgPath = _cursor.getColumnIndexOrThrow("bgImgPath");
      final int _cursorIndexOfBgImgState = _cursor.getColumnIndexOrThrow("bgImgState");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfAutoShare = _cursor.getColumnIndexOrThrow("autoShare");
      final int _cursorIndexOfAutoShareConfirm = _cursor.getColumnIndexOrThrow("autoShareConfirm");
      final int _cursorIndexOfAutoShareMask = _cursor.getColumnIndexOrThrow("autoShareMask");
      final int _cursorIndexOfAutoShareConnection = _cursor.getColumnIndexOrThrow("autoShareConnection");
      final int _cursorIndexOfAutoShareSuccessMessage = _cursor.getColumnIndexOrThrow("autoShareSuccessMessage");
      // The list is sized from getCount, the number of result rows, so the array behind it does
      // not have to grow while rows are added.
      final List<TBFolder> _result = new ArrayList<TBFolder>(_cursor.getCount());
      // A fresh cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // call after the last row returns false, ending the loop; an empty result gives an empty
      // list, not null.
      while(_cursor.moveToNext()) {
        final TBFolder _item;
        _item = new TBFolder();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.imgPresetId = _cursor.getLong(_cursorIndexOfImgPresetId);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _item.imgState = _cursor.getInt(_cursorIndexOfImgState);
        _item.bgImgPresetId = _cursor.getLong(_cursorIndexOfBgImgPresetId);
        _item.bgImgUrl = _cursor.getString(_cursorIndexOfBgImgUrl);
        _item.bgImgPath = _cursor.getString(_cursorIndexOfBgImgPath);
        _item.bgImgState = _cursor.getInt(_cursorIndexOfBgImgState);
        // Each flag goes through a typed local before assignment; the effect is the same
        // nonzero-means-true conversion used by the single-row readers above.
        final boolean _tmpIsSystem;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        _tmpIsSystem = _tmp != 0;
        _item.isSystem = _tmpIsSystem;
        final boolean _tmpAutoShare;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoShare);
        _tmpAutoShare = _tmp_1 != 0;
        _item.autoShare = _tmpAutoShare;
        final boolean _tmpAutoShareConfirm;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoShareConfirm);
        _tmpAutoShareConfirm = _tmp_2 != 0;
        _item.autoShareConfirm = _tmpAutoShareConfirm;
        _item.autoShareMask = _cursor.getInt(_cursorIndexOfAutoShareMask);
        _item.autoShareConnection = _cursor.getInt(_cursorIndexOfAutoShareConnection);
        final boolean _tmpAutoShareSuccessMessage;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoShareSuccessMessage);
        _tmpAutoShareSuccessMessage = _tmp_3 != 0;
        _item.autoShareSuccessMessage = _tmpAutoShareSuccessMessage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists every non-deleted folder of the given type owned by the user with no filter on links, so
   * nested folders and top-level folders both appear in the result.
   */
  @Override
  public List<TBFolder> getNotDeletedFoldersOfCallingUser(long callingUserId, int folderType) {
    // ORDER BY I.name COLLATE NOCASE sorts on the tbItems name with ASCII case folded, so apple
    // sorts before Banana; T.name is returned but plays no part in the order.
    final String _sql = "SELECT T._id, T.itemId, T.name, T.description, T.imgPresetId, T.imgUrl, T.imgPath, T.imgState, T.bgImgPresetId, T.bgImgUrl, T.bgImgPath, T.bgImgState, T.isSystem, T.autoShare, T.autoShareConfirm, T.autoShareMask, T.autoShareConnection, T.autoShareSuccessMessage FROM tbFolders T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NULL ORDER BY I.name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, callingUserId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, folderType);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgPresetId = _cursor.getColumnIndexOrThrow("imgPresetId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfImgState = _cursor.getColumnIndexOrThrow("imgState");
      final int _cursorIndexOfBgImgPresetId = _cursor.getColumnIndexOrThrow("bgImgPresetId");
      final int _cursorIndexOfBgImgUrl = _cursor.getColumnIndexOrThrow("bgImgUrl");
      final int _cursorIndexOfBgImgPath = _cursor.getColumnIndexOrThrow("bgImgPath");
      final int _cursorIndexOfBgImgState = _cursor.getColumnIndexOrThrow("bgImgState");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfAutoShare = _cursor.getColumnIndexOrThrow("autoShare");
      final int _cursorIndexOfAutoShareConfirm = _cursor.getColumnIndexOrThrow("autoShareConfirm");
      final int _cursorIndexOfAutoShareMask = _cursor.getColumnIndexOrThrow("autoShareMask");
      final int _cursorIndexOfAutoShareConnection = _cursor.getColumnIndexOrThrow("autoShareConnection");
      final int _cursorIndexOfAutoShareSuccessMessage = _cursor.getColumnIndexOrThrow("autoShareSuccessMessage");
      final List<TBFolder> _result = new ArrayList<TBFolder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TBFolder _item;
        _item = new TBFolder();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.imgPresetId = _cursor.getLong(_cursorIndexOfImgPresetId);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _item.imgState = _cursor.getInt(_cursorIndexOfImgState);
        _item.bgImgPresetId = _cursor.getLong(_cursorIndexOfBgImgPresetId);
        _item.bgImgUrl = _cursor.getString(_cursorIndexOfBgImgUrl);
        _item.bgImgPath = _cursor.getString(_cursorIndexOfBgImgPath);
        _item.bgImgState = _cursor.getInt(_cursorIndexOfBgImgState);
        final boolean _tmpIsSystem;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        _tmpIsSystem = _tmp != 0;
        _item.isSystem = _tmpIsSystem;
        final boolean _tmpAutoShare;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoShare);
        _tmpAutoShare = _tmp_1 != 0;
        _item.autoShare = _tmpAutoShare;
        final boolean _tmpAutoShareConfirm;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoShareConfirm);
        _tmpAutoShareConfirm = _tmp_2 != 0;
        _item.autoShareConfirm = _tmpAutoShareConfirm;
        _item.autoShareMask = _cursor.getInt(_cursorIndexOfAutoShareMask);
        _item.autoShareConnection = _cursor.getInt(_cursorIndexOfAutoShareConnection);
        final boolean _tmpAutoShareSuccessMessage;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoShareSuccessMessage);
        _tmpAutoShareSuccessMessage = _tmp_3 != 0;
        _item.autoShareSuccessMessage = _tmpAutoShareSuccessMessage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as the two-argument overload but keeps only folders whose tbItems name contains
   * folderName.
   */
  @Override
  public List<TBFolder> getNotDeletedFoldersOfCallingUser(long callingUserId, int folderType,
      String folderName) {
    // '%'||?||'%' wraps the argument in wildcards, so folderName an matches Plans and, under
    // SQLite's default ASCII case-insensitive LIKE, also ANNUAL. Percent and underscore inside
    // folderName act as wildcards too, so a_b matches axb.
    final String _sql = "SELECT T._id, T.itemId, T.name, T.description, T.imgPresetId, T.imgUrl, T.imgPath, T.imgState, T.bgImgPresetId, T.bgImgUrl, T.bgImgPath, T.bgImgState, T.isSystem, T.autoShare, T.autoShareConfirm, T.autoShareMask, T.autoShareConnection, T.autoShareSuccessMessage FROM tbFolders T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NULL AND I.name LIKE '%'||?||'%' ORDER BY I.name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, callingUserId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, folderType);
    _argIndex = 3;
    // A null folderName makes '%'||NULL||'%' evaluate to NULL, and LIKE NULL is never true, so the
    // method then returns an empty list.
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgPresetId = _cursor.getColumnIndexOrThrow("imgPresetId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfImgState = _cursor.getColumnIndexOrThrow("imgState");
      final int _cursorIndexOfBgImgPresetId = _cursor.getColumnIndexOrThrow("bgImgPresetId");
      final int _cursorIndexOfBgImgUrl = _cursor.getColumnIndexOrThrow("bgImgUrl");
      final int _cursorIndexOfBgImgPath = _cursor.getColumnIndexOrThrow("bgImgPath");
      final int _cursorIndexOfBgImgState = _cursor.getColumnIndexOrThrow("bgImgState");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfAutoShare = _cursor.getColumnIndexOrThrow("autoShare");
      final int _cursorIndexOfAutoShareConfirm = _cursor.getColumnIndexOrThrow("autoShareConfirm");
      final int _cursorIndexOfAutoShareMask = _cursor.getColumnIndexOrThrow("autoShareMask");
      final int _cursorIndexOfAutoShareConnection = _cursor.getColumnIndexOrThrow("autoShareConnection");
      final int _cursorIndexOfAutoShareSuccessMessage = _cursor.getColumnIndexOrThrow("autoShareSuccessMessage");
      final List<TBFolder> _result = new ArrayList<TBFolder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TBFolder _item;
        _item = new TBFolder();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.imgPresetId = _cursor.getLong(_cursorIndexOfImgPresetId);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _item.imgState = _cursor.getInt(_cursorIndexOfImgState);
        _item.bgImgPresetId = _cursor.getLong(_cursorIndexOfBgImgPresetId);
        _item.bgImgUrl = _cursor.getString(_cursorIndexOfBgImgUrl);
        _item.bgImgPath = _cursor.getString(_cursorIndexOfBgImgPath);
        _item.bgImgState = _cursor.getInt(_cursorIndexOfBgImgState);
        final boolean _tmpIsSystem;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        _tmpIsSystem = _tmp != 0;
        _item.isSystem = _tmpIsSystem;
        final boolean _tmpAutoShare;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoShare);
        _tmpAutoShare = _tmp_1 != 0;
        _item.autoShare = _tmpAutoShare;
        final boolean _tmpAutoShareConfirm;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoShareConfirm);
        _tmpAutoShareConfirm = _tmp_2 != 0;
        _item.autoShareConfirm = _tmpAutoShareConfirm;
        _item.autoShareMask = _cursor.getInt(_cursorIndexOfAutoShareMask);
        _item.autoShareConnection = _cursor.getInt(_cursorIndexOfAutoShareConnection);
        final boolean _tmpAutoShareSuccessMessage;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoShareSuccessMessage);
        _tmpAutoShareSuccessMessage = _tmp_3 != 0;
        _item.autoShareSuccessMessage = _tmpAutoShareSuccessMessage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds non-deleted folders of the type owned by the user whose tbItems name equals folderName
   * as a plain comparison, not a LIKE pattern; a null name binds NULL and matches nothing.
   */
  @Override
  public List<TBFolder> getNotDeletedFoldersOfCallingUserByName(long callingUserId, int folderType,
      String folderName) {
    // There is no ORDER BY, so the order of the returned list is left to SQLite; several folders
    // with the same name each produce one entry.
    final String _sql = "SELECT T._id, T.itemId, T.name, T.description, T.imgPresetId, T.imgUrl, T.imgPath, T.imgState, T.bgImgPresetId, T.bgImgUrl, T.bgImgPath, T.bgImgState, T.isSystem, T.autoShare, T.autoShareConfirm, T.autoShareMask, T.autoShareConnection, T.autoShareSuccessMessage FROM tbFolders T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NULL AND I.name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, callingUserId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, folderType);
    _argIndex = 3;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgPresetId = _cursor.getColumnIndexOrThrow("imgPresetId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfImgState = _cursor.getColumnIndexOrThrow("imgState");
      final int _cursorIndexOfBgImgPresetId = _cursor.getColumnIndexOrThrow("bgImgPresetId");
      final int _cursorIndexOfBgImgUrl = _cursor.getColumnIndexOrThrow("bgImgUrl");
      final int _cursorIndexOfBgImgPath = _cursor.getColumnIndexOrThrow("bgImgPath");
      final int _cursorIndexOfBgImgState = _cursor.getColumnIndexOrThrow("bgImgState");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfAutoShare = _cursor.getColumnIndexOrThrow("autoShare");
      final int _cursorIndexOfAutoShareConfirm = _cursor.getColumnIndexOrThrow("autoShareConfirm");
      final int _cursorIndexOfAutoShareMask = _cursor.getColumnIndexOrThrow("autoShareMask");
      final int _cursorIndexOfAutoShareConnection = _cursor.getColumnIndexOrThrow("autoShareConnection");
      final int _cursorIndexOfAutoShareSuccessMessage = _cursor.getColumnIndexOrThrow("autoShareSuccessMessage");
      final List<TBFolder> _result = new ArrayList<TBFolder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TBFolder _item;
        _item = new TBFolder();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.imgPresetId = _cursor.getLong(_cursorIndexOfImgPresetId);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _item.imgState = _cursor.getInt(_cursorIndexOfImgState);
        _item.bgImgPresetId = _cursor.getLong(_cursorIndexOfBgImgPresetId);
        _item.bgImgUrl = _cursor.getString(_cursorIndexOfBgImgUrl);
        _item.bgImgPath = _cursor.getString(_cursorIndexOfBgImgPath);
        _item.bgImgState = _cursor.getInt(_cursorIndexOfBgImgState);
        final boolean _tmpIsSystem;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        _tmpIsSystem = _tmp != 0;
        _item.isSystem = _tmpIsSystem;
        final boolean _tmpAutoShare;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoShare);
        _tmpAutoShare = _tmp_1 != 0;
        _item.autoShare = _tmpAutoShare;
        final boolean _tmpAutoShareConfirm;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoShareConfirm);
        _tmpAutoShareConfirm = _tmp_2 != 0;
        _item.autoShareConfirm = _tmpAutoShareConfirm;
        _item.autoShareMask = _cursor.getInt(_cursorIndexOfAutoShareMask);
        _item.autoShareConnection = _cursor.getInt(_cursorIndexOfAutoShareConnection);
        final boolean _tmpAutoShareSuccessMessage;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoShareSuccessMessage);
        _tmpAutoShareSuccessMessage = _tmp_3 != 0;
        _item.autoShareSuccessMessage = _tmpAutoShareSuccessMessage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns folders that tbItemLink records as parents of the item folderId, limited to
   * non-deleted folders of the given type owned by the user and sorted by case-folded name.
   */
  @Override
  public List<TBFolder> getParentFolders(long callingUserId, int folderType, long folderId) {
    // Here the folder's itemId is compared with TBL.parentItemId and the argument with TBL.itemId,
    // the reverse of the child queries. Example: a link row with parentItemId 10 and itemId 20
    // makes getParentFolders(user, type, 20) return the folder whose itemId is 10.
    final String _sql = "SELECT T._id, T.itemId, T.name, T.description, T.imgPresetId, T.imgUrl, T.imgPath, T.imgState, T.bgImgPresetId, T.bgImgUrl, T.bgImgPath, T.bgImgState, T.isSystem, T.autoShare, T.autoShareConfirm, T.autoShareMask, T.autoShareConnection, T.autoShareSuccessMessage FROM tbFolders T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NULL JOIN tbItemLink TBL ON T.itemId = TBL.parentItemId AND TBL.itemId = ? ORDER BY I.name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, callingUserId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, folderType);
    _argIndex = 3;
    // folderId is matched against the link's itemId column, not against a tbFolders _id, so the
    // value passed has to be the id stored in tbItemLink for the child.
    _statement.bindLong(_argIndex, folderId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgPresetId = _cursor.getColumnIndexOrThrow("imgPresetId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfImgState = _cursor.getColumnIndexOrThrow("imgState");
      final int _cursorIndexOfBgImgPresetId = _cursor.getColumnIndexOrThrow("bgImgPresetId");
      final int _cursorIndexOfBgImgUrl = _cursor.getColumnIndexOrThrow("bgImgUrl");
      final int _cursorIndexOfBgImgPath = _cursor.getColumnIndexOrThrow("bgImgPath");
      final int _cursorIndexOfBgImgState = _cursor.getColumnIndexOrThrow("bgImgState");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfAutoShare = _cursor.getColumnIndexOrThrow("autoShare");
      final int _cursorIndexOfAutoShareConfirm = _cursor.getColumnIndexOrThrow("autoShareConfirm");
      final int _cursorIndexOfAutoShareMask = _cursor.getColumnIndexOrThrow("autoShareMask");
      final int _cursorIndexOfAutoShareConnection = _cursor.getColumnIndexOrThrow("autoShareConnection");
      final int _cursorIndexOfAutoShareSuccessMessage = _cursor.getColumnIndexOrThrow("autoShareSuccessMessage");
      final List<TBFolder> _result = new ArrayList<TBFolder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TBFolder _item;
        _item = new TBFolder();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.imgPresetId = _cursor.getLong(_cursorIndexOfImgPresetId);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _item.imgState = _cursor.getInt(_cursorIndexOfImgState);
        _item.bgImgPresetId = _cursor.getLong(_cursorIndexOfBgImgPresetId);
        _item.bgImgUrl = _cursor.getString(_cursorIndexOfBgImgUrl);
        _item.bgImgPath = _cursor.getString(_cursorIndexOfBgImgPath);
        _item.bgImgState = _cursor.getInt(_cursorIndexOfBgImgState);
        final boolean _tmpIsSystem;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        _tmpIsSystem = _tmp != 0;
        _item.isSystem = _tmpIsSystem;
        final boolean _tmpAutoShare;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoShare);
        _tmpAutoShare = _tmp_1 != 0;
        _item.autoShare = _tmpAutoShare;
        final boolean _tmpAutoShareConfirm;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoShareConfirm);
        _tmpAutoShareConfirm = _tmp_2 != 0;
        _item.autoShareConfirm = _tmpAutoShareConfirm;
        _item.autoShareMask = _cursor.getInt(_cursorIndexOfAutoShareMask);
        _item.autoShareConnection = _cursor.getInt(_cursorIndexOfAutoShareConnection);
        final boolean _tmpAutoShareSuccessMessage;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoShareSuccessMessage);
        _tmpAutoShareSuccessMessage = _tmp_3 != 0;
        _item.autoShareSuccessMessage = _tmpAutoShareSuccessMessage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same SQL with the same bindings as the three-argument
   * getNotDeletedFoldersOfCallingUser: a name-contains search over the owner's non-deleted folders
   * of the type, with no tbItemLink condition at all.
   */
  @Override
  public List<TBFolder> getChildFoldersBySearch(long ownerId, int folderType,
      String folderName) {
    final String _sql = "SELECT T._id, T.itemId, T.name, T.description, T.imgPresetId, T.imgUrl, T.imgPath, T.imgState, T.bgImgPresetId, T.bgImgUrl, T.bgImgPath, T.bgImgState, T.isSystem, T.autoShare, T.autoShareConfirm, T.autoShareMask, T.autoShareConnection, T.autoShareSuccessMessage FROM tbFolders T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NULL AND I.name LIKE '%'||?||'%' ORDER BY I.name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, folderType);
    _argIndex = 3;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgPresetId = _cursor.getColumnIndexOrThrow("imgPresetId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfImgState = _cursor.getColumnIndexOrThrow("imgState");
      final int _cursorIndexOfBgImgPresetId = _cursor.getColumnIndexOrThrow("bgImgPresetId");
      final int _cursorIndexOfBgImgUrl = _cursor.getColumnIndexOrThrow("bgImgUrl");
      final int _cursorIndexOfBgImgPath = _cursor.getColumnIndexOrThrow("bgImgPath");
      final int _cursorIndexOfBgImgState = _cursor.getColumnIndexOrThrow("bgImgState");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfAutoShare = _cursor.getColumnIndexOrThrow("autoShare");
      final int _cursorIndexOfAutoShareConfirm = _cursor.getColumnIndexOrThrow("autoShareConfirm");
      final int _cursorIndexOfAutoShareMask = _cursor.getColumnIndexOrThrow("autoShareMask");
      final int _cursorIndexOfAutoShareConnection = _cursor.getColumnIndexOrThrow("autoShareConnection");
      final int _cursorIndexOfAutoShareSuccessMessage = _cursor.getColumnIndexOrThrow("autoShareSuccessMessage");
      final List<TBFolder> _result = new ArrayList<TBFolder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TBFolder _item;
        _item = new TBFolder();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.imgPresetId = _cursor.getLong(_cursorIndexOfImgPresetId);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _item.imgState = _cursor.getInt(_cursorIndexOfImgState);
        _item.bgImgPresetId = _cursor.getLong(_cursorIndexOfBgImgPresetId);
        _item.bgImgUrl = _cursor.getString(_cursorIndexOfBgImgUrl);
        _item.bgImgPath = _cursor.getString(_cursorIndexOfBgImgPath);
        _item.bgImgState = _cursor.getInt(_cursorIndexOfBgImgState);
        final boolean _tmpIsSystem;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        _tmpIsSystem = _tmp != 0;
        _item.isSystem = _tmpIsSystem;
        final boolean _tmpAutoShare;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoShare);
        _tmpAutoShare = _tmp_1 != 0;
        _item.autoShare = _tmpAutoShare;
        final boolean _tmpAutoShareConfirm;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoShareConfirm);
        _tmpAutoShareConfirm = _tmp_2 != 0;
        _item.autoShareConfirm = _tmpAutoShareConfirm;
        _item.autoShareMask = _cursor.getInt(_cursorIndexOfAutoShareMask);
        _item.autoShareConnection = _cursor.getInt(_cursorIndexOfAutoShareConnection);
        final boolean _tmpAutoShareSuccessMessage;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoShareSuccessMessage);
        _tmpAutoShareSuccessMessage = _tmp_3 != 0;
        _item.autoShareSuccessMessage = _tmpAutoShareSuccessMessage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Combines the contains-search of getChildFoldersBySearch with a parent filter, returning only
   * matching folders that are linked directly under parentFolderId.
   */
  @Override
  public List<TBFolder> getChildFoldersBySearchAndFolderId(long ownerId, int folderType,
      String folderName, long parentFolderId) {
    // The second JOIN requires a tbItemLink row whose itemId is the folder's itemId and whose
    // parentItemId is the argument, so only direct children count; a grandchild reached through an
    // intermediate folder is not returned.
    final String _sql = "SELECT T._id, T.itemId, T.name, T.description, T.imgPresetId, T.imgUrl, T.imgPath, T.imgState, T.bgImgPresetId, T.bgImgUrl, T.bgImgPath, T.bgImgState, T.isSystem, T.autoShare, T.autoShareConfirm, T.autoShareMask, T.autoShareConnection, T.autoShareSuccessMessage FROM tbFolders T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NULL AND I.name LIKE '%'||?||'%' JOIN tbItemLink TBL ON T.itemId = TBL.itemId AND TBL.parentItemId = ? ORDER BY I.name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, folderType);
    _argIndex = 3;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    // parentFolderId binds last because its placeholder sits in the second JOIN, after the LIKE
    // placeholder in the first.
    _argIndex = 4;
    _statement.bindLong(_argIndex, parentFolderId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgPresetId = _cursor.getColumnIndexOrThrow("imgPresetId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfImgState = _cursor.getColumnIndexOrThrow("imgState");
      final int _cursorIndexOfBgImgPresetId = _cursor.getColumnIndexOrThrow("bgImgPresetId");
      final int _cursorIndexOfBgImgUrl = _cursor.getColumnIndexOrThrow("bgImgUrl");
      final int _cursorIndexOfBgImgPath = _cursor.getColumnIndexOrThrow("bgImgPath");
      final int _cursorIndexOfBgImgState = _cursor.getColumnIndexOrThrow("bgImgState");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfAutoShare = _cursor.getColumnIndexOrThrow("autoShare");
      final int _cursorIndexOfAutoShareConfirm = _cursor.getColumnIndexOrThrow("autoShareConfirm");
      final int _cursorIndexOfAutoShareMask = _cursor.getColumnIndexOrThrow("autoShareMask");
      final int _cursorIndexOfAutoShareConnection = _cursor.getColumnIndexOrThrow("autoShareConnection");
      final int _cursorIndexOfAutoShareSuccessMessage = _cursor.getColumnIndexOrThrow("autoShareSuccessMessage");
      final List<TBFolder> _result = new ArrayList<TBFolder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TBFolder _item;
        _item = new TBFolder();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.imgPresetId = _cursor.getLong(_cursorIndexOfImgPresetId);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _item.imgState = _cursor.getInt(_cursorIndexOfImgState);
        _item.bgImgPresetId = _cursor.getLong(_cursorIndexOfBgImgPresetId);
        _item.bgImgUrl = _cursor.getString(_cursorIndexOfBgImgUrl);
        _item.bgImgPath = _cursor.getString(_cursorIndexOfBgImgPath);
        _item.bgImgState = _cursor.getInt(_cursorIndexOfBgImgState);
        final boolean _tmpIsSystem;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        _tmpIsSystem = _tmp != 0;
        _item.isSystem = _tmpIsSystem;
        final boolean _tmpAutoShare;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoShare);
        _tmpAutoShare = _tmp_1 != 0;
        _item.autoShare = _tmpAutoShare;
        final boolean _tmpAutoShareConfirm;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoShareConfirm);
        _tmpAutoShareConfirm = _tmp_2 != 0;
        _item.autoShareConfirm = _tmpAutoShareConfirm;
        _item.autoShareMask = _cursor.getInt(_cursorIndexOfAutoShareMask);
        _item.autoShareConnection = _cursor.getInt(_cursorIndexOfAutoShareConnection);
        final boolean _tmpAutoShareSuccessMessage;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoShareSuccessMessage);
        _tmpAutoShareSuccessMessage = _tmp_3 != 0;
        _item.autoShareSuccessMessage = _tmpAutoShareSuccessMessage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists non-deleted folders of the type owned by the user that are linked directly under
   * parentFolderId, in case-folded name order, with no name filter.
   */
  @Override
  public List<TBFolder> getChildFoldersByFolderId(long callingUserId, int folderType,
      long parentFolderId) {
    final String _sql = "SELECT T._id, T.itemId, T.name, T.description, T.imgPresetId, T.imgUrl, T.imgPath, T.imgState, T.bgImgPresetId, T.bgImgUrl, T.bgImgPath, T.bgImgState, T.isSystem, T.autoShare, T.autoShareConfirm, T.autoShareMask, T.autoShareConnection, T.autoShareSuccessMessage FROM tbFolders T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NULL JOIN tbItemLink TBL ON T.itemId = TBL.itemId AND TBL.parentItemId = ? ORDER BY I.name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, callingUserId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, folderType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, parentFolderId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgPresetId = _cursor.getColumnIndexOrThrow("imgPresetId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfImgState = _cursor.getColumnIndexOrThrow("imgState");
      final int _cursorIndexOfBgImgPresetId = _cursor.getColumnIndexOrThrow("bgImgPresetId");
      final int _cursorIndexOfBgImgUrl = _cursor.getColumnIndexOrThrow("bgImgUrl");
      final int _cursorIndexOfBgImgPath = _cursor.getColumnIndexOrThrow("bgImgPath");
      final int _cursorIndexOfBgImgState = _cursor.getColumnIndexOrThrow("bgImgState");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfAutoShare = _cursor.getColumnIndexOrThrow("autoShare");
      final int _cursorIndexOfAutoShareConfirm = _cursor.getColumnIndexOrThrow("autoShareConfirm");
      final int _cursorIndexOfAutoShareMask = _cursor.getColumnIndexOrThrow("autoShareMask");
      final int _cursorIndexOfAutoShareConnection = _cursor.getColumnIndexOrThrow("autoShareConnection");
      final int _cursorIndexOfAutoShareSuccessMessage = _cursor.getColumnIndexOrThrow("autoShareSuccessMessage");
      final List<TBFolder> _result = new ArrayList<TBFolder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TBFolder _item;
        _item = new TBFolder();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.imgPresetId = _cursor.getLong(_cursorIndexOfImgPresetId);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _item.imgState = _cursor.getInt(_cursorIndexOfImgState);
        _item.bgImgPresetId = _cursor.getLong(_cursorIndexOfBgImgPresetId);
        _item.bgImgUrl = _cursor.getString(_cursorIndexOfBgImgUrl);
        _item.bgImgPath = _cursor.getString(_cursorIndexOfBgImgPath);
        _item.bgImgState = _cursor.getInt(_cursorIndexOfBgImgState);
        final boolean _tmpIsSystem;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        _tmpIsSystem = _tmp != 0;
        _item.isSystem = _tmpIsSystem;
        final boolean _tmpAutoShare;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoShare);
        _tmpAutoShare = _tmp_1 != 0;
        _item.autoShare = _tmpAutoShare;
        final boolean _tmpAutoShareConfirm;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoShareConfirm);
        _tmpAutoShareConfirm = _tmp_2 != 0;
        _item.autoShareConfirm = _tmpAutoShareConfirm;
        _item.autoShareMask = _cursor.getInt(_cursorIndexOfAutoShareMask);
        _item.autoShareConnection = _cursor.getInt(_cursorIndexOfAutoShareConnection);
        final boolean _tmpAutoShareSuccessMessage;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoShareSuccessMessage);
        _tmpAutoShareSuccessMessage = _tmp_3 != 0;
        _item.autoShareSuccessMessage = _tmpAutoShareSuccessMessage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Top-level counterpart of getNotDeletedFoldersOfCallingUserByName: an exact name match plus the
   * same NOT IN exclusion that getRootFolders uses.
   */
  @Override
  public List<TBFolder> getChildFoldersByName(long callingUserId, int folderType,
      int tbReferenceItemType, String folderName) {
    final String _sql = "SELECT T._id, T.itemId, T.name, T.description, T.imgPresetId, T.imgUrl, T.imgPath, T.imgState, T.bgImgPresetId, T.bgImgUrl, T.bgImgPath, T.bgImgState, T.isSystem, T.autoShare, T.autoShareConfirm, T.autoShareMask, T.autoShareConnection, T.autoShareSuccessMessage FROM tbFolders T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NULL AND I.name = ? WHERE T.itemId NOT IN (SELECT L.itemId FROM tbItemLink L JOIN tbItems I ON L.parentItemId = I._id WHERE I.itemType = ? AND I.ownerId = ?) ORDER BY I.name COLLATE NOCASE ASC";
    // Five placeholders in text order: owner, type, name, reference type, then owner again; the
    // bind calls below follow that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, callingUserId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, folderType);
    _argIndex = 3;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    // Positions 4 and 5 belong to the subquery; tbReferenceItemType goes before the second
    // callingUserId because the subquery tests itemType before ownerId.
    _argIndex = 4;
    _statement.bindLong(_argIndex, tbReferenceItemType);
    _argIndex = 5;
    _statement.bindLong(_argIndex, callingUserId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgPresetId = _cursor.getColumnIndexOrThrow("imgPresetId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfImgState = _cursor.getColumnIndexOrThrow("imgState");
      final int _cursorIndexOfBgImgPresetId = _cursor.getColumnIndexOrThrow("bgImgPresetId");
      final int _cursorIndexOfBgImgUrl = _cursor.getColumnIndexOrThrow("bgImgUrl");
      final int _cursorIndexOfBgImgPath = _cursor.getColumnIndexOrThrow("bgImgPath");
      final int _cursorIndexOfBgImgState = _cursor.getColumnIndexOrThrow("bgImgState");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfAutoShare = _cursor.getColumnIndexOrThrow("autoShare");
      final int _cursorIndexOfAutoShareConfirm = _cursor.getColumnIndexOrThrow("autoShareConfirm");
      final int _cursorIndexOfAutoShareMask = _cursor.getColumnIndexOrThrow("autoShareMask");
      final int _cursorIndexOfAutoShareConnection = _cursor.getColumnIndexOrThrow("autoShareConnection");
      final int _cursorIndexOfAutoShareSuccessMessage = _cursor.getColumnIndexOrThrow("autoShareSuccessMessage");
      final List<TBFolder> _result = new ArrayList<TBFolder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TBFolder _item;
        _item = new TBFolder();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.imgPresetId = _cursor.getLong(_cursorIndexOfImgPresetId);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _item.imgState = _cursor.getInt(_cursorIndexOfImgState);
        _item.bgImgPresetId = _cursor.getLong(_cursorIndexOfBgImgPresetId);
        _item.bgImgUrl = _cursor.getString(_cursorIndexOfBgImgUrl);
        _item.bgImgPath = _cursor.getString(_cursorIndexOfBgImgPath);
        _item.bgImgState = _cursor.getInt(_cursorIndexOfBgImgState);
        final boolean _tmpIsSystem;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        _tmpIsSystem = _tmp != 0;
        _item.isSystem = _tmpIsSystem;
        final boolean _tmpAutoShare;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoShare);
        _tmpAutoShare = _tmp_1 != 0;
        _item.autoShare = _tmpAutoShare;
        final boolean _tmpAutoShareConfirm;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoShareConfirm);
        _tmpAutoShareConfirm = _tmp_2 != 0;
        _item.autoShareConfirm = _tmpAutoShareConfirm;
        _item.autoShareMask = _cursor.getInt(_cursorIndexOfAutoShareMask);
        _item.autoShareConnection = _cursor.getInt(_cursorIndexOfAutoShareConnection);
        final boolean _tmpAutoShareSuccessMessage;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoShareSuccessMessage);
        _tmpAutoShareSuccessMessage = _tmp_3 != 0;
        _item.autoShareSuccessMessage = _tmpAutoShareSuccessMessage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds folders whose tbItems name equals folderName and that are linked directly under
   * parentFolderId, restricted to the user's non-deleted folders of the given type.
   */
  @Override
  public List<TBFolder> getChildFoldersByNameAndParentId(long callingUserId, int folderType,
      String folderName, long parentFolderId) {
    final String _sql = "SELECT T._id, T.itemId, T.name, T.description, T.imgPresetId, T.imgUrl, T.imgPath, T.imgState, T.bgImgPresetId, T.bgImgUrl, T.bgImgPath, T.bgImgState, T.isSystem, T.autoShare, T.autoShareConfirm, T.autoShareMask, T.autoShareConnection, T.autoShareSuccessMessage FROM tbFolders T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NULL AND I.name = ? JOIN tbItemLink TBL ON T.itemId = TBL.itemId AND TBL.parentItemId = ? ORDER BY I.name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, callingUserId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, folderType);
    _argIndex = 3;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, parentFolderId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgPresetId = _cursor.getColumnIndexOrThrow("imgPresetId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfImgState = _cursor.getColumnIndexOrThrow("imgState");
      final int _cursorIndexOfBgImgPresetId = _cursor.getColumnIndexOrThrow("bgImgPresetId");
      final int _cursorIndexOfBgImgUrl = _cursor.getColumnIndexOrThrow("bgImgUrl");
      final int _cursorIndexOfBgImgPath = _cursor.getColumnIndexOrThrow("bgImgPath");
      final int _cursorIndexOfBgImgState = _cursor.getColumnIndexOrThrow("bgImgState");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfAutoShare = _cursor.getColumnIndexOrThrow("autoShare");
      final int _cursorIndexOfAutoShareConfirm = _cursor.getColumnIndexOrThrow("autoShareConfirm");
      final int _cursorIndexOfAutoShareMask = _cursor.getColumnIndexOrThrow("autoShareMask");
      final int _cursorIndexOfAutoShareConnection = _cursor.getColumnIndexOrThrow("autoShareConnection");
      final int _cursorIndexOfAutoShareSuccessMessage = _cursor.getColumnIndexOrThrow("autoShareSuccessMessage");
      final List<TBFolder> _result = new ArrayList<TBFolder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TBFolder _item;
        _item = new TBFolder();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.imgPresetId = _cursor.getLong(_cursorIndexOfImgPresetId);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _item.imgState = _cursor.getInt(_cursorIndexOfImgState);
        _item.bgImgPresetId = _cursor.getLong(_cursorIndexOfBgImgPresetId);
        _item.bgImgUrl = _cursor.getString(_cursorIndexOfBgImgUrl);
        _item.bgImgPath = _cursor.getString(_cursorIndexOfBgImgPath);
        _item.bgImgState = _cursor.getInt(_cursorIndexOfBgImgState);
        final boolean _tmpIsSystem;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        _tmpIsSystem = _tmp != 0;
        _item.isSystem = _tmpIsSystem;
        final boolean _tmpAutoShare;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoShare);
        _tmpAutoShare = _tmp_1 != 0;
        _item.autoShare = _tmpAutoShare;
        final boolean _tmpAutoShareConfirm;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoShareConfirm);
        _tmpAutoShareConfirm = _tmp_2 != 0;
        _item.autoShareConfirm = _tmpAutoShareConfirm;
        _item.autoShareMask = _cursor.getInt(_cursorIndexOfAutoShareMask);
        _item.autoShareConnection = _cursor.getInt(_cursorIndexOfAutoShareConnection);
        final boolean _tmpAutoShareSuccessMessage;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoShareSuccessMessage);
        _tmpAutoShareSuccessMessage = _tmp_3 != 0;
        _item.autoShareSuccessMessage = _tmpAutoShareSuccessMessage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the user's non-deleted folders of folderType that no item of type tbReferenceItemType
   * owned by the user holds as a child, sorted by case-folded name.
   */
  @Override
  public List<TBFolder> getRootFolders(long callingUserId, int folderType,
      int tbReferenceItemType) {
    final String _sql = "SELECT T._id, T.itemId, T.name, T.description, T.imgPresetId, T.imgUrl, T.imgPath, T.imgState, T.bgImgPresetId, T.bgImgUrl, T.bgImgPath, T.bgImgState, T.isSystem, T.autoShare, T.autoShareConfirm, T.autoShareMask, T.autoShareConnection, T.autoShareSuccessMessage FROM tbFolders T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NULL WHERE T.itemId NOT IN (SELECT L.itemId FROM tbItemLink L JOIN tbItems I ON L.parentItemId = I._id WHERE I.itemType = ? AND I.ownerId = ?) ORDER BY I.name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, callingUserId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, folderType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, tbReferenceItemType);
    _argIndex = 4;
    _statement.bindLong(_argIndex, callingUserId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgPresetId = _cursor.getColumnIndexOrThrow("imgPresetId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfImgState = _cursor.getColumnIndexOrThrow("imgState");
      final int _cursorIndexOfBgImgPresetId = _cursor.getColumnIndexOrThrow("bgImgPresetId");
      final int _cursorIndexOfBgImgUrl = _cursor.getColumnIndexOrThrow("bgImgUrl");
      final int _cursorIndexOfBgImgPath = _cursor.getColumnIndexOrThrow("bgImgPath");
      final int _cursorIndexOfBgImgState = _cursor.getColumnIndexOrThrow("bgImgState");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfAutoShare = _cursor.getColumnIndexOrThrow("autoShare");
      final int _cursorIndexOfAutoShareConfirm = _cursor.getColumnIndexOrThrow("autoShareConfirm");
      final int _cursorIndexOfAutoShareMask = _cursor.getColumnIndexOrThrow("autoShareMask");
      final int _cursorIndexOfAutoShareConnection = _cursor.getColumnIndexOrThrow("autoShareConnection");
      final int _cursorIndexOfAutoShareSuccessMessage = _cursor.getColumnIndexOrThrow("autoShareSuccessMessage");
      final List<TBFolder> _result = new ArrayList<TBFolder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TBFolder _item;
        _item = new TBFolder();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.imgPresetId = _cursor.getLong(_cursorIndexOfImgPresetId);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _item.imgState = _cursor.getInt(_cursorIndexOfImgState);
        _item.bgImgPresetId = _cursor.getLong(_cursorIndexOfBgImgPresetId);
        _item.bgImgUrl = _cursor.getString(_cursorIndexOfBgImgUrl);
        _item.bgImgPath = _cursor.getString(_cursorIndexOfBgImgPath);
        _item.bgImgState = _cursor.getInt(_cursorIndexOfBgImgState);
        final boolean _tmpIsSystem;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        _tmpIsSystem = _tmp != 0;
        _item.isSystem = _tmpIsSystem;
        final boolean _tmpAutoShare;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoShare);
        _tmpAutoShare = _tmp_1 != 0;
        _item.autoShare = _tmpAutoShare;
        final boolean _tmpAutoShareConfirm;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoShareConfirm);
        _tmpAutoShareConfirm = _tmp_2 != 0;
        _item.autoShareConfirm = _tmpAutoShareConfirm;
        _item.autoShareMask = _cursor.getInt(_cursorIndexOfAutoShareMask);
        _item.autoShareConnection = _cursor.getInt(_cursorIndexOfAutoShareConnection);
        final boolean _tmpAutoShareSuccessMessage;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoShareSuccessMessage);
        _tmpAutoShareSuccessMessage = _tmp_3 != 0;
        _item.autoShareSuccessMessage = _tmpAutoShareSuccessMessage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same row set as getRootFolders, but each row becomes a TBFolderItemJoin that also carries the
   * tbItems columns, including dates passed through __dateConverter.
   */
  @Override
  public List<TBFolderItemJoin> getRootFolderItems(long callingUserId, int folderType,
      int tbReferenceItemType) {
    final String _sql = "SELECT * FROM tbFolders T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NULL WHERE T.itemId NOT IN (SELECT L.itemId FROM tbItemLink L JOIN tbItems I ON L.parentItemId = I._id WHERE I.itemType = ? AND I.ownerId = ?) ORDER BY I.name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, callingUserId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, folderType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, tbReferenceItemType);
    _argIndex = 4;
    _statement.bindLong(_argIndex, callingUserId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgPresetId = _cursor.getColumnIndexOrThrow("imgPresetId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfImgState = _cursor.getColumnIndexOrThrow("imgState");
      final int _cursorIndexOfBgImgPresetId = _cursor.getColumnIndexOrThrow("bgImgPresetId");
      final int _cursorIndexOfBgImgUrl = _cursor.getColumnIndexOrThrow("bgImgUrl");
      final int _cursorIndexOfBgImgPath = _cursor.getColumnIndexOrThrow("bgImgPath");
      final int _cursorIndexOfBgImgState = _cursor.getColumnIndexOrThrow("bgImgState");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfAutoShare = _cursor.getColumnIndexOrThrow("autoShare");
      final int _cursorIndexOfAutoShareConfirm = _cursor.getColumnIndexOrThrow("autoShareConfirm");
      final int _cursorIndexOfAutoShareMask = _cursor.getColumnIndexOrThrow("autoShareMask");
      final int _cursorIndexOfAutoShareConnection = _cursor.getColumnIndexOrThrow("autoShareConnection");
      final int _cursorIndexOfAutoShareSuccessMessage = _cursor.getColumnIndexOrThrow("autoShareSuccessMessage");
      // Same repeated lookups as in getFolderItemByUid: _id and name resolve to the indexes found
      // earlier, and id and name are written twice for each row.
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName_1 = _cursor.getColumnIndexOrThrow("name");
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
      final List<TBFolderItemJoin> _result = new ArrayList<TBFolderItemJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TBFolderItemJoin _item;
        _item = new TBFolderItemJoin();
        _item.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.imgPresetId = _cursor.getLong(_cursorIndexOfImgPresetId);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _item.imgState = _cursor.getInt(_cursorIndexOfImgState);
        _item.bgImgPresetId = _cursor.getLong(_cursorIndexOfBgImgPresetId);
        _item.bgImgUrl = _cursor.getString(_cursorIndexOfBgImgUrl);
        _item.bgImgPath = _cursor.getString(_cursorIndexOfBgImgPath);
        _item.bgImgState = _cursor.getInt(_cursorIndexOfBgImgState);
        final boolean _tmpIsSystem;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        _tmpIsSystem = _tmp != 0;
        _item.isSystem = _tmpIsSystem;
        final boolean _tmpAutoShare;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoShare);
        _tmpAutoShare = _tmp_1 != 0;
        _item.autoShare = _tmpAutoShare;
        final boolean _tmpAutoShareConfirm;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoShareConfirm);
        _tmpAutoShareConfirm = _tmp_2 != 0;
        _item.autoShareConfirm = _tmpAutoShareConfirm;
        _item.autoShareMask = _cursor.getInt(_cursorIndexOfAutoShareMask);
        _item.autoShareConnection = _cursor.getInt(_cursorIndexOfAutoShareConnection);
        final boolean _tmpAutoShareSuccessMessage;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoShareSuccessMessage);
        _tmpAutoShareSuccessMessage = _tmp_3 != 0;
        _item.autoShareSuccessMessage = _tmpAutoShareSuccessMessage;
        _item.id = _cursor.getLong(_cursorIndexOfId_1);
        _item.uid = _cursor.getString(_cursorIndexOfUid);
        _item.name = _cursor.getString(_cursorIndexOfName_1);
        _item.ownerId = _cursor.getLong(_cursorIndexOfOwnerId);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        // A NULL createdOn reaches the converter as null and a stored value as the raw long;
        // deletedOn below follows the same steps.
        _item.createdOn = __dateConverter.toDate(_tmp_4);
        _item.createdBy = _cursor.getLong(_cursorIndexOfCreatedBy);
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDeletedOn)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfDeletedOn);
        }
        _item.deletedOn = __dateConverter.toDate(_tmp_5);
        if(_cursor.isNull(_cursorIndexOfDeletedBy)) {
          _item.deletedBy = null;
        } else {
          _item.deletedBy = _cursor.getLong(_cursorIndexOfDeletedBy);
        }
        _item.itemType = _cursor.getInt(_cursorIndexOfItemType);
        _item.itemOwnerId = _cursor.getLong(_cursorIndexOfItemOwnerId);
        _item.itemCreatedBy = _cursor.getLong(_cursorIndexOfItemCreatedBy);
        _item.itemDeletedBy = _cursor.getLong(_cursorIndexOfItemDeletedBy);
        _item.syncStamp = _cursor.getLong(_cursorIndexOfSyncStamp);
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns folders of folderType owned by ownerId that are not children of another folderType
   * item of the same owner and whose imgPath is one of imagePaths. The SQL is assembled per call
   * because the IN list needs one placeholder per path.
   */
  @Override
  public List<TBFolder> getRootFoldersAutoCreatedFromFolderTemplates(long ownerId,
      int folderType, List<String> imagePaths) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // This query puts its filters in WHERE and has neither a deletedOn test nor an ORDER BY, so
    // soft-deleted folders can be part of the result and the order is left to SQLite.
    _stringBuilder.append("SELECT T._id, T.itemId, T.name, T.description, T.imgPresetId, T.imgUrl, T.imgPath, T.imgState, T.bgImgPresetId, T.bgImgUrl, T.bgImgPath, T.bgImgState, T.isSystem, T.autoShare, T.autoShareConfirm, T.autoShareMask, T.autoShareConnection, T.autoShareSuccessMessage FROM tbFolders T JOIN tbItems TBI ON T.itemId = TBI._id WHERE TBI.itemType = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND TBI.ownerId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND T.itemId NOT IN (SELECT L.itemId FROM tbItemLink L JOIN tbItems I ON L.parentItemId = I._id WHERE I.itemType = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND I.ownerId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND  T.imgPath IN (");
    // imagePaths.size() is called with no null check, so the list must not be null. An empty list
    // appends no placeholders, giving IN (), which SQLite treats as false, so the method then
    // returns an empty list.
    final int _inputSize = imagePaths.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Four fixed parameters plus one per path: three paths give 7, with the paths bound at
    // positions 5, 6 and 7. A very long list can exceed the limit SQLite places on bound
    // parameters.
    final int _argCount = 4 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // folderType fills both type slots, 1 and 3, and ownerId both owner slots, 2 and 4, so the
    // subquery excludes folders nested under items of the same type as the folders themselves.
    _statement.bindLong(_argIndex, folderType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, folderType);
    _argIndex = 4;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 5;
    // Binding advances one position per element in list order; a null element binds NULL, which IN
    // never matches, so it takes a placeholder but adds no rows.
    for (String _item : imagePaths) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgPresetId = _cursor.getColumnIndexOrThrow("imgPresetId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfImgState = _cursor.getColumnIndexOrThrow("imgState");
      final int _cursorIndexOfBgImgPresetId = _cursor.getColumnIndexOrThrow("bgImgPresetId");
      final int _cursorIndexOfBgImgUrl = _cursor.getColumnIndexOrThrow("bgImgUrl");
      final int _cursorIndexOfBgImgPath = _cursor.getColumnIndexOrThrow("bgImgPath");
      final int _cursorIndexOfBgImgState = _cursor.getColumnIndexOrThrow("bgImgState");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfAutoShare = _cursor.getColumnIndexOrThrow("autoShare");
      final int _cursorIndexOfAutoShareConfirm = _cursor.getColumnIndexOrThrow("autoShareConfirm");
      final int _cursorIndexOfAutoShareMask = _cursor.getColumnIndexOrThrow("autoShareMask");
      final int _cursorIndexOfAutoShareConnection = _cursor.getColumnIndexOrThrow("autoShareConnection");
      final int _cursorIndexOfAutoShareSuccessMessage = _cursor.getColumnIndexOrThrow("autoShareSuccessMessage");
      final List<TBFolder> _result = new ArrayList<TBFolder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TBFolder _item_1;
        _item_1 = new TBFolder();
        _item_1.id = _cursor.getLong(_cursorIndexOfId);
        _item_1.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _item_1.name = _cursor.getString(_cursorIndexOfName);
        _item_1.description = _cursor.getString(_cursorIndexOfDescription);
        _item_1.imgPresetId = _cursor.getLong(_cursorIndexOfImgPresetId);
        _item_1.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item_1.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _item_1.imgState = _cursor.getInt(_cursorIndexOfImgState);
        _item_1.bgImgPresetId = _cursor.getLong(_cursorIndexOfBgImgPresetId);
        _item_1.bgImgUrl = _cursor.getString(_cursorIndexOfBgImgUrl);
        _item_1.bgImgPath = _cursor.getString(_cursorIndexOfBgImgPath);
        _item_1.bgImgState = _cursor.getInt(_cursorIndexOfBgImgState);
        final boolean _tmpIsSystem;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        _tmpIsSystem = _tmp != 0;
        _item_1.isSystem = _tmpIsSystem;
        final boolean _tmpAutoShare;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoShare);
        _tmpAutoShare = _tmp_1 != 0;
        _item_1.autoShare = _tmpAutoShare;
        final boolean _tmpAutoShareConfirm;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoShareConfirm);
        _tmpAutoShareConfirm = _tmp_2 != 0;
        _item_1.autoShareConfirm = _tmpAutoShareConfirm;
        _item_1.autoShareMask = _cursor.getInt(_cursorIndexOfAutoShareMask);
        _item_1.autoShareConnection = _cursor.getInt(_cursorIndexOfAutoShareConnection);
        final boolean _tmpAutoShareSuccessMessage;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoShareSuccessMessage);
        _tmpAutoShareSuccessMessage = _tmp_3 != 0;
        _item_1.autoShareSuccessMessage = _tmpAutoShareSuccessMessage;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the folders that most recently received linked children of folderType owned by userId,
   * at most fetchLimit of them.
   */
  @Override
  public List<TBFolder> getRecentlyUsedFolders(long userId, int folderType,
      int fetchLimit) {
    // The inner query lists link rows whose child item, IL.itemId, has the given type and owner,
    // newest first; the middle query keeps distinct parentItemId values and takes the first
    // fetchLimit. Only the child is filtered, so parents are not checked for owner, type or
    // deletion. Example: links under parents 7, 5 and 9, newest to oldest, with fetchLimit 2
    // select itemIds 7 and 5.
    final String _sql = "SELECT T._id, T.itemId, T.name, T.description, T.imgPresetId, T.imgUrl, T.imgPath, T.imgState, T.bgImgPresetId, T.bgImgUrl, T.bgImgPath, T.bgImgState, T.isSystem, T.autoShare, T.autoShareConfirm, T.autoShareMask, T.autoShareConnection, T.autoShareSuccessMessage FROM tbFolders T WHERE T.itemId IN (SELECT DISTINCT INNER_Q.parentItemId FROM (SELECT IL.parentItemId, IL.createdOn FROM tbItemLink IL  JOIN tbItems I ON IL.itemId = I._id WHERE I.itemType=? AND I.ownerId= ? ORDER BY IL.createdOn DESC) INNER_Q ORDER BY INNER_Q.createdOn DESC LIMIT ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 3;
    // fetchLimit is bound into LIMIT ?; a value of 0 returns no folders, and in SQLite a negative
    // limit means no upper bound at all.
    _statement.bindLong(_argIndex, fetchLimit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgPresetId = _cursor.getColumnIndexOrThrow("imgPresetId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfImgState = _cursor.getColumnIndexOrThrow("imgState");
      final int _cursorIndexOfBgImgPresetId = _cursor.getColumnIndexOrThrow("bgImgPresetId");
      final int _cursorIndexOfBgImgUrl = _cursor.getColumnIndexOrThrow("bgImgUrl");
      final int _cursorIndexOfBgImgPath = _cursor.getColumnIndexOrThrow("bgImgPath");
      final int _cursorIndexOfBgImgState = _cursor.getColumnIndexOrThrow("bgImgState");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfAutoShare = _cursor.getColumnIndexOrThrow("autoShare");
      final int _cursorIndexOfAutoShareConfirm = _cursor.getColumnIndexOrThrow("autoShareConfirm");
      final int _cursorIndexOfAutoShareMask = _cursor.getColumnIndexOrThrow("autoShareMask");
      final int _cursorIndexOfAutoShareConnection = _cursor.getColumnIndexOrThrow("autoShareConnection");
      final int _cursorIndexOfAutoShareSuccessMessage = _cursor.getColumnIndexOrThrow("autoShareSuccessMessage");
      // The outer query uses IN only as a membership test and has no ORDER BY, so the returned
      // list is not guaranteed to follow the recency order used inside the subquery.
      final List<TBFolder> _result = new ArrayList<TBFolder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TBFolder _item;
        _item = new TBFolder();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.imgPresetId = _cursor.getLong(_cursorIndexOfImgPresetId);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _item.imgState = _cursor.getInt(_cursorIndexOfImgState);
        _item.bgImgPresetId = _cursor.getLong(_cursorIndexOfBgImgPresetId);
        _item.bgImgUrl = _cursor.getString(_cursorIndexOfBgImgUrl);
        _item.bgImgPath = _cursor.getString(_cursorIndexOfBgImgPath);
        _item.bgImgState = _cursor.getInt(_cursorIndexOfBgImgState);
        final boolean _tmpIsSystem;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        _tmpIsSystem = _tmp != 0;
        _item.isSystem = _tmpIsSystem;
        final boolean _tmpAutoShare;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoShare);
        _tmpAutoShare = _tmp_1 != 0;
        _item.autoShare = _tmpAutoShare;
        final boolean _tmpAutoShareConfirm;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoShareConfirm);
        _tmpAutoShareConfirm = _tmp_2 != 0;
        _item.autoShareConfirm = _tmpAutoShareConfirm;
        _item.autoShareMask = _cursor.getInt(_cursorIndexOfAutoShareMask);
        _item.autoShareConnection = _cursor.getInt(_cursorIndexOfAutoShareConnection);
        final boolean _tmpAutoShareSuccessMessage;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoShareSuccessMessage);
        _tmpAutoShareSuccessMessage = _tmp_3 != 0;
        _item.autoShareSuccessMessage = _tmpAutoShareSuccessMessage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts tbFolders rows whose itemId is in folderIds. Each matching row counts once however
   * often its id repeats: [4, 4, 9] with one folder each for 4 and 9 gives 2.
   */
  @Override
  public int getFolderSizeByFolderIds(List<Long> folderIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM tbFolders T WHERE T.itemId IN (");
    // An empty list produces IN () and a count of 0; a null list throws at size() before any SQL
    // runs.
    final int _inputSize = folderIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There are no fixed parameters, so the argument count is exactly the number of list elements.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Long elements are unboxed into bindLong; null elements bind NULL and match no row.
    for (Long _item : folderIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) returns one row even when nothing matches, so the 0 in the else branch only
      // covers a cursor that has no rows at all.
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

  /**
   * Returns every folder whose itemId is in itemIds, in whatever order SQLite produces, since the
   * query has no ORDER BY. Repeating an id in the list does not repeat its folder in the result.
   */
  @Override
  public List<TBFolder> getFoldersByItemIds(List<Long> itemIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM tbFolders T WHERE T.itemId IN (");
    final int _inputSize = itemIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Same binding loop as getFolderSizeByFolderIds: one placeholder per element in list order,
    // with null elements bound as NULL.
    for (Long _item : itemIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgPresetId = _cursor.getColumnIndexOrThrow("imgPresetId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      final int _cursorIndexOfImgState = _cursor.getColumnIndexOrThrow("imgState");
      final int _cursorIndexOfBgImgPresetId = _cursor.getColumnIndexOrThrow("bgImgPresetId");
      final int _cursorIndexOfBgImgUrl = _cursor.getColumnIndexOrThrow("bgImgUrl");
      final int _cursorIndexOfBgImgPath = _cursor.getColumnIndexOrThrow("bgImgPath");
      final int _cursorIndexOfBgImgState = _cursor.getColumnIndexOrThrow("bgImgState");
      final int _cursorIndexOfIsSystem = _cursor.getColumnIndexOrThrow("isSystem");
      final int _cursorIndexOfAutoShare = _cursor.getColumnIndexOrThrow("autoShare");
      final int _cursorIndexOfAutoShareConfirm = _cursor.getColumnIndexOrThrow("autoShareConfirm");
      final int _cursorIndexOfAutoShareMask = _cursor.getColumnIndexOrThrow("autoShareMask");
      final int _cursorIndexOfAutoShareConnection = _cursor.getColumnIndexOrThrow("autoShareConnection");
      final int _cursorIndexOfAutoShareSuccessMessage = _cursor.getColumnIndexOrThrow("autoShareSuccessMessage");
      final List<TBFolder> _result = new ArrayList<TBFolder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TBFolder _item_1;
        _item_1 = new TBFolder();
        _item_1.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _item_1.name = _cursor.getString(_cursorIndexOfName);
        _item_1.id = _cursor.getLong(_cursorIndexOfId);
        _item_1.description = _cursor.getString(_cursorIndexOfDescription);
        _item_1.imgPresetId = _cursor.getLong(_cursorIndexOfImgPresetId);
        _item_1.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item_1.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _item_1.imgState = _cursor.getInt(_cursorIndexOfImgState);
        _item_1.bgImgPresetId = _cursor.getLong(_cursorIndexOfBgImgPresetId);
        _item_1.bgImgUrl = _cursor.getString(_cursorIndexOfBgImgUrl);
        _item_1.bgImgPath = _cursor.getString(_cursorIndexOfBgImgPath);
        _item_1.bgImgState = _cursor.getInt(_cursorIndexOfBgImgState);
        final boolean _tmpIsSystem;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
        _tmpIsSystem = _tmp != 0;
        _item_1.isSystem = _tmpIsSystem;
        final boolean _tmpAutoShare;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoShare);
        _tmpAutoShare = _tmp_1 != 0;
        _item_1.autoShare = _tmpAutoShare;
        final boolean _tmpAutoShareConfirm;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoShareConfirm);
        _tmpAutoShareConfirm = _tmp_2 != 0;
        _item_1.autoShareConfirm = _tmpAutoShareConfirm;
        _item_1.autoShareMask = _cursor.getInt(_cursorIndexOfAutoShareMask);
        _item_1.autoShareConnection = _cursor.getInt(_cursorIndexOfAutoShareConnection);
        final boolean _tmpAutoShareSuccessMessage;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoShareSuccessMessage);
        _tmpAutoShareSuccessMessage = _tmp_3 != 0;
        _item_1.autoShareSuccessMessage = _tmpAutoShareSuccessMessage;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the total number of rows in tbFolders, regardless of owner, type, links or deletion
   * state of the linked items.
   */
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM tbFolders";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // getInt(0) reads the single COUNT column by position, since that column carries no alias
        // that a name lookup could use.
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

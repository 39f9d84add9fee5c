/*
 * Maps TBFolderTemplate objects to and from the tbFolderTemplates table through Room's adapter and
 * query classes. The constructor builds three reusable statements once: an insert, a full-row
 * update keyed on _id, and a delete by _id. The write methods run these inside a transaction that
 * commits only if no exception escapes. Read methods either hand back a raw Cursor that the caller
 * must close, or walk the cursor into TBFolderTemplate objects column by column and close it
 * themselves. selectAllFlowable reuses one query object across every re-run that a change to the
 * table triggers.
 */
package com.torsatra.tribeescam.room.models;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TBFolderTemplateDao_Impl implements TBFolderTemplateDao {
  /**
   * Database that every statement and query in this class runs against; all transactions begin and
   * end on it.
   */
  private final RoomDatabase __db;
  
  private final EntityInsertionAdapter __insertionAdapterOfTBFolderTemplate;
  
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTBFolderTemplate;
  
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;
  
  public TBFolderTemplateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTBFolderTemplate = new EntityInsertionAdapter<TBFolderTemplate>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new object whose id is still 0 gets a row id
        // assigned by SQLite, while any nonzero id is inserted as given. OR ABORT makes a clash
        // with an existing row fail the statement with an exception instead of replacing that row.
        return "INSERT OR ABORT INTO `tbFolderTemplates`(`_id`,`type`,`name`,`description`,`imgUrl`,`imgPath`,`imageResId`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }
      
      @Override
      public void bind(SupportSQLiteStatement stmt, TBFolderTemplate value) {
        // Placeholder positions follow the column list in createQuery, so reordering one without
        // the other writes values into the wrong columns.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.type);
        // String fields may be null and are bound as SQL NULL; the numeric fields are primitives
        // and are always bound as numbers.
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        } 
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        } 
        if (value.imgUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.imgUrl);
        } 
        if (value.imgPath == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.imgPath);
        } 
        stmt.bindLong(7, value.imageResId);
        stmt.bindLong(8, value.status);
      }
    };
    this.__updateAdapterOfTBFolderTemplate = new EntityDeletionOrUpdateAdapter<TBFolderTemplate>(__db) {
      @Override
      public String createQuery() {
        // Every column, including _id, is overwritten from the object, and the row changed is the
        // one whose _id matches the object's id.
        return "UPDATE OR ABORT `tbFolderTemplates` SET `_id` = ?,`type` = ?,`name` = ?,`description` = ?,`imgUrl` = ?,`imgPath` = ?,`imageResId` = ?,`status` = ? WHERE `_id` = ?";
      }
      
      @Override
      public void bind(SupportSQLiteStatement stmt, TBFolderTemplate value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.type);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        } 
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        } 
        if (value.imgUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.imgUrl);
        } 
        if (value.imgPath == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.imgPath);
        } 
        stmt.bindLong(7, value.imageResId);
        stmt.bindLong(8, value.status);
        // The ninth placeholder is the WHERE key; because position 1 binds the same id, an update
        // never moves a row to a different _id.
        stmt.bindLong(9, value.id);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Compiled once and shared; deleteById acquires it, binds the id and releases it for
        // reuse.
        return "DELETE FROM tbFolderTemplates WHERE _id = ?";
      }
    };
  }
  
  @Override
  public long insert(TBFolderTemplate template) {
    // Wrapping the single insert in a transaction means setTransactionSuccessful is skipped if the
    // insert throws, so endTransaction rolls the write back.
    this.__db.beginTransaction();
    try {
      // Returns the row id of the new row: inserting a template with id 12 returns 12, while a
      // template with id 0 returns whatever row id SQLite picked.
      long _result = this.__insertionAdapterOfTBFolderTemplate.insertAndReturnId(template);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    } 
  }
  
  @Override
  public long[] insertAll(TBFolderTemplate[] templates) {
    this.__db.beginTransaction();
    try {
      // All templates go in under one transaction, so if any one insert aborts, the whole batch is
      // rolled back; the ids come back in the same order as the input array.
      long[] _result = this.__insertionAdapterOfTBFolderTemplate.insertAndReturnIdsArray(templates);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    } 
  }
  
  @Override
  public int update(TBFolderTemplate template) {
    int _total = 0;
    this.__db.beginTransaction();
    try {
      // handle returns the number of rows changed: 1 when a row with the template's id exists and
      // 0 when none does, so callers can tell a missed update from a successful one.
      _total += this.__updateAdapterOfTBFolderTemplate.handle(template);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    } 
  }
  
  @Override
  public int deleteById(long id) {
    // Acquired before the transaction and released after endTransaction in the finally block, so
    // the shared statement is returned even when execution throws.
    SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteById.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.bindLong(1, id);
      // Returns the number of deleted rows, which is 0 for an id that is not in the table.
      int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteById.release(_stmt);
    } 
  }
  
  @Override
  public Cursor getWithAutoCreateNonExistantFolder(long status) {
    // Filters only on status; the returned Cursor is left open for the caller, who must close it.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tbFolderTemplates WHERE status = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    return this.__db.query(_statement);
  }
  
  @Override
  public List<TBFolderTemplate> getWithAutoCreateNonExistantFolderList(long status) {
    // Same query as the Cursor version, but the rows are copied into objects and the cursor and
    // query are released before returning; no match gives an empty list, not null.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tbFolderTemplates WHERE status = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    Cursor _cursor = this.__db.query(_statement);
    try {
      // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if the
      // result lacks any of these columns.
      int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      int _cursorIndexOfImageResId = _cursor.getColumnIndexOrThrow("imageResId");
      int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      // Sized to the row count so the list does not grow while rows are added.
      List<TBFolderTemplate> _result = new ArrayList<TBFolderTemplate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        TBFolderTemplate _item;
        _item = new TBFolderTemplate();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _item.imageResId = _cursor.getInt(_cursorIndexOfImageResId);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.add(_item);
      } 
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    } 
  }
  
  @Override
  public Cursor selectById(long id) {
    // Returns the rows whose _id equals id as an open Cursor, which the caller must close.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tbFolderTemplates WHERE _id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return this.__db.query(_statement);
  }
  
  @Override
  public Cursor selectAll() {
    // The caller owns the returned Cursor and must close it.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tbFolderTemplates", 0);
    return this.__db.query(_statement);
  }
  
  @Override
  public Flowable<TBFolderTemplate> selectAllFlowable() {
    // Declared final because the Callable below re-runs this same query each time the table
    // changes, so it cannot be released after the first read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tbFolderTemplates", 0);
    // RxRoom re-invokes the Callable whenever tbFolderTemplates is written through this database,
    // so subscribers see fresh data after inserts, updates and deletes.
    return RxRoom.createFlowable(this.__db, new String[] { "tbFolderTemplates" }, new Callable<TBFolderTemplate>() {
          @Override
          protected void finalize() {
            // Releases the shared query only when the Callable itself is garbage-collected, which
            // ties the query's lifetime to the Flowable's.
            _statement.release();
          }
          
          public TBFolderTemplate readFirstTemplate() throws Exception {
            Cursor _cursor = TBFolderTemplateDao_Impl.this.__db.query(_statement);
            try {
              TBFolderTemplate _result;
              int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
              int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
              int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
              int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
              int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
              int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
              int _cursorIndexOfImageResId = _cursor.getColumnIndexOrThrow("imageResId");
              int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
              // Only the first row is turned into an object; with an empty table the result is
              // null.
              if (_cursor.moveToFirst()) {
                _result = new TBFolderTemplate();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                _result.type = _cursor.getInt(_cursorIndexOfType);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.description = _cursor.getString(_cursorIndexOfDescription);
                _result.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                _result.imgPath = _cursor.getString(_cursorIndexOfImgPath);
                _result.imageResId = _cursor.getInt(_cursorIndexOfImageResId);
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
              } else {
                _result = null;
              } 
              return _result;
            } finally {
              // The cursor is closed after every run, but the query is kept for the next one.
              _cursor.close();
            } 
          }
          
          @Override
          public TBFolderTemplate call() throws Exception {
            return readFirstTemplate();
          }
        });
  }
  
  @Override
  public int count() {
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM tbFolderTemplates", 0);
    Cursor _cursor = this.__db.query(_statement);
    try {
      int _result;
      // COUNT(*) yields one row; the moveToFirst check falls back to 0 if no row comes back.
      if (_cursor.moveToFirst()) {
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
  public TBFolderTemplate getByRowId(long id) {
    TBFolderTemplate _result;
    // LIMIT 1 stops after the first match; when nothing matches, the method returns null instead
    // of throwing.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tbFolderTemplates WHERE _id = ? LIMIT 1", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    Cursor _cursor = this.__db.query(_statement);
    try {
      int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      int _cursorIndexOfImageResId = _cursor.getColumnIndexOrThrow("imageResId");
      int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      if (_cursor.moveToFirst()) {
        _result = new TBFolderTemplate();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        _result.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _result.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _result.imageResId = _cursor.getInt(_cursorIndexOfImageResId);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
      } else {
        _result = null;
      } 
    } finally {
      _cursor.close();
      _statement.release();
    } 
    // Returned after the finally block, so the cursor and the query are already released.
    return _result;
  }
  
  @Override
  public List<TBFolderTemplate> selectAllListByType(int type) {
    // Filters on the type column; a type with no rows yields an empty list.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tbFolderTemplates WHERE type = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    Cursor _cursor = this.__db.query(_statement);
    try {
      int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      int _cursorIndexOfImgPath = _cursor.getColumnIndexOrThrow("imgPath");
      int _cursorIndexOfImageResId = _cursor.getColumnIndexOrThrow("imageResId");
      int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      List<TBFolderTemplate> _result = new ArrayList<TBFolderTemplate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        TBFolderTemplate _item;
        _item = new TBFolderTemplate();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.imgPath = _cursor.getString(_cursorIndexOfImgPath);
        _item.imageResId = _cursor.getInt(_cursorIndexOfImageResId);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.add(_item);
      } 
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    } 
  }
}

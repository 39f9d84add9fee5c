/*
 * Maps TBFile objects to rows of the tbFiles table and back, on top of Room's RoomDatabase. Writes
 * go through two entity adapters and two reusable DELETE statements built once in the constructor.
 * Each write runs inside its own database transaction, so a throwing statement is rolled back
 * rather than half applied. Reads that build TBFile objects bind their arguments into a pooled
 * RoomSQLiteQuery, copy each result row into a fresh TBFile, then close the cursor and release the
 * query. selectAll and selectById instead hand the open Cursor to the caller. Most list queries
 * join tbItems, and some also tbItemLink, to filter files by owner, item type, folder, trash
 * state, name or sync state.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Every query here names tables and columns as plain strings, so renaming a TBFile field or a
 * column means changing the SQL text, the bind positions and the getColumnIndexOrThrow names
 * together.
 */
public class TBFileDao_Impl implements TBFileDao {
  /**
   * Database that every statement and query in this class runs against; the adapters and delete
   * statements built in the constructor are tied to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Writes one TBFile as a new row through the INSERT below, reusing one compiled statement across
   * calls.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTBFile;

  /**
   * Rewrites every column of the row whose _id equals the entity's id; used only by update.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTBFile;

  /**
   * Reusable DELETE keyed on _id, handed out by acquire and returned by release in deleteByRowId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRowId;

  /**
   * Reusable DELETE keyed on itemId, handed out and returned the same way in deleteByItemId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByItemId;

  /**
   * Builds the four write helpers around the given database; each one takes its SQL from its
   * createQuery.
   */
  public TBFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the SQL and bind fills one row; insertAndReturnId and
    // insertAndReturnIdsArray call bind once for each entity they write.
    this.__insertionAdapterOfTBFile = new EntityInsertionAdapter<TBFile>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint violation abort this statement and throw, which the
        // transaction in insert or insertAll then rolls back. The nullif(?, 0) on the third value
        // turns an id of 0 into NULL, leaving the database to fill the key, while a non-zero id is
        // written as given.
        return "INSERT OR ABORT INTO `tbFiles`(`itemId`,`name`,`_id`,`filePath`,`mimeType`,`mediaType`,`createdTime`,`linkedFileId`,`linkedProductId`,`isLiked`,`uploadState`,`fileUrl`,`thumbnailUrl`,`width`,`height`,`orientation`,`length`,`refreshCache`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TBFile value) {
        stmt.bindLong(1, value.itemId);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        // The raw id is bound here; nullif in the SQL, not this code, maps 0 to NULL.
        stmt.bindLong(3, value.id);
        if (value.filePath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.filePath);
        }
        if (value.mimeType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.mimeType);
        }
        // mediaType, createdTime and linkedFileId are primitives, so they are always bound as
        // integers and can never be stored as NULL from this path.
        stmt.bindLong(6, value.mediaType);
        stmt.bindLong(7, value.createdTime);
        stmt.bindLong(8, value.linkedFileId);
        if (value.linkedProductId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.linkedProductId);
        }
        final int _tmp;
        // SQLite has no boolean type, so isLiked is stored as 1 or 0; the readers below turn it
        // back with != 0.
        _tmp = value.isLiked ? 1 : 0;
        stmt.bindLong(10, _tmp);
        // uploadState is stored exactly as held; selectByUploadState later filters on this column.
        stmt.bindLong(11, value.uploadState);
        if (value.fileUrl == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.fileUrl);
        }
        if (value.thumbnailUrl == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.thumbnailUrl);
        }
        // Width, height, orientation and length are bound as integers with no range check here.
        stmt.bindLong(14, value.width);
        stmt.bindLong(15, value.height);
        stmt.bindLong(16, value.orientation);
        stmt.bindLong(17, value.length);
        final int _tmp_1;
        // Same 1 or 0 encoding for refreshCache.
        _tmp_1 = value.refreshCache ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
      }
    };
    // handle calls bind for the entity and then runs this UPDATE, reporting how many rows changed.
    this.__updateAdapterOfTBFile = new EntityDeletionOrUpdateAdapter<TBFile>(__db) {
      @Override
      public String createQuery() {
        // Column 3 sets _id to the entity's id, and the WHERE clause at position 19 picks the row
        // by that same id, so this update always leaves a row's key where it was.
        return "UPDATE OR ABORT `tbFiles` SET `itemId` = ?,`name` = ?,`_id` = ?,`filePath` = ?,`mimeType` = ?,`mediaType` = ?,`createdTime` = ?,`linkedFileId` = ?,`linkedProductId` = ?,`isLiked` = ?,`uploadState` = ?,`fileUrl` = ?,`thumbnailUrl` = ?,`width` = ?,`height` = ?,`orientation` = ?,`length` = ?,`refreshCache` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TBFile value) {
        stmt.bindLong(1, value.itemId);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        // Writes _id back to its own value; the row is chosen by the binding at position 19.
        stmt.bindLong(3, value.id);
        if (value.filePath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.filePath);
        }
        if (value.mimeType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.mimeType);
        }
        stmt.bindLong(6, value.mediaType);
        stmt.bindLong(7, value.createdTime);
        stmt.bindLong(8, value.linkedFileId);
        if (value.linkedProductId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.linkedProductId);
        }
        final int _tmp;
        _tmp = value.isLiked ? 1 : 0;
        stmt.bindLong(10, _tmp);
        stmt.bindLong(11, value.uploadState);
        if (value.fileUrl == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.fileUrl);
        }
        if (value.thumbnailUrl == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.thumbnailUrl);
        }
        stmt.bindLong(14, value.width);
        stmt.bindLong(15, value.height);
        stmt.bindLong(16, value.orientation);
        stmt.bindLong(17, value.length);
        final int _tmp_1;
        _tmp_1 = value.refreshCache ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        // Key for the WHERE clause; if no row has this id, the update changes nothing and handle
        // returns 0.
        stmt.bindLong(19, value.id);
      }
    };
    // Kept as a field so repeated deletes reuse one compiled statement instead of preparing the
    // SQL each call.
    this.__preparedStmtOfDeleteByRowId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single parameter is the row's _id, bound by deleteByRowId.
        final String _query = "DELETE FROM tbFiles WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByItemId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every tbFiles row that points at one item, which can be more than one file row.
        final String _query = "DELETE FROM tbFiles WHERE itemId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(TBFile file) {
    __db.beginTransaction();
    try {
      // For an id of 0 the returned value is the key the database chose; this method does not
      // write it back into file.id, so callers must take it from the return value.
      long _result = __insertionAdapterOfTBFile.insertAndReturnId(file);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(TBFile[] files) {
    __db.beginTransaction();
    try {
      // insertAndReturnIdsArray binds and executes each element in turn on the same compiled
      // statement.
      long[] _result = __insertionAdapterOfTBFile.insertAndReturnIdsArray(files);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(TBFile file) {
    int _total = 0;
    __db.beginTransaction();
    try {
      int _result = 0;
      // handle binds the entity, runs the UPDATE and returns the rows it affected.
      _result += __updateAdapterOfTBFile.handle(file);
      __db.setTransactionSuccessful();
      _total += _result;
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByRowId(final long id) {
    // The statement is acquired before the transaction starts and released in finally after it
    // ends, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRowId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binding happens after acquire, inside the transaction; SQLite parameter indexes start at
      // 1.
      _stmt.bindLong(_argIndex, id);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Hands the compiled statement back so the next call can reuse it.
      __preparedStmtOfDeleteByRowId.release(_stmt);
    }
  }

  @Override
  public int deleteByItemId(final long itemId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByItemId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, itemId);
      // executeUpdateDelete returns the number of rows the DELETE removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByItemId.release(_stmt);
    }
  }

  @Override
  public int deleteByIdList(List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM tbFiles WHERE _id IN(");
    final int _inputSize = ids.size();
    // appendPlaceholders writes n comma-separated question marks, so the placeholder count and the
    // bind loop below always agree.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // compileStatement prepares the SQL directly on the database, apart from the RoomSQLiteQuery
    // pool the reads use.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element binds SQL NULL, and _id IN (NULL) is never true, so a null entry deletes
      // nothing while the other ids still match.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only execution runs inside the transaction; building the SQL and binding happen before it.
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted; ids with no matching row add nothing, and a repeated
      // id deletes its row only once.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cursor selectAll() {
    final String _sql = "SELECT * FROM tbFiles";
    // The second argument is the number of bind arguments, and this query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // __db.query runs the statement and returns a cursor positioned before the first row.
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public Cursor selectById(final long id) {
    final String _sql = "SELECT * FROM tbFiles WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public TBFile getByRowId(final long id) {
    final String _sql = "SELECT * FROM tbFiles WHERE _id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The cursor is opened before the try; from here on finally guarantees it is closed and the
    // query released.
    final Cursor cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before reading; getColumnIndexOrThrow throws
      // IllegalArgumentException when a column is absent, which surfaces a schema mismatch instead
      // of reading the wrong field.
      final int _cursorIndexOfItemId = cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfFilePath = cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMimeType = cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfMediaType = cursor.getColumnIndexOrThrow("mediaType");
      final int _cursorIndexOfCreatedTime = cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfLinkedFileId = cursor.getColumnIndexOrThrow("linkedFileId");
      final int _cursorIndexOfLinkedProductId = cursor.getColumnIndexOrThrow("linkedProductId");
      final int _cursorIndexOfIsLiked = cursor.getColumnIndexOrThrow("isLiked");
      final int _cursorIndexOfUploadState = cursor.getColumnIndexOrThrow("uploadState");
      final int _cursorIndexOfFileUrl = cursor.getColumnIndexOrThrow("fileUrl");
      final int _cursorIndexOfThumbnailUrl = cursor.getColumnIndexOrThrow("thumbnailUrl");
      final int _cursorIndexOfWidth = cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfOrientation = cursor.getColumnIndexOrThrow("orientation");
      final int _cursorIndexOfLength = cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfRefreshCache = cursor.getColumnIndexOrThrow("refreshCache");
      final TBFile _result;
      // moveToFirst returns false on an empty result, which leads to the null branch below.
      if(cursor.moveToFirst()) {
        _result = new TBFile();
        _result.itemId = cursor.getLong(_cursorIndexOfItemId);
        // getString returns null for a NULL column, so nullable text fields come back as null.
        _result.name = cursor.getString(_cursorIndexOfName);
        _result.id = cursor.getLong(_cursorIndexOfId);
        _result.filePath = cursor.getString(_cursorIndexOfFilePath);
        _result.mimeType = cursor.getString(_cursorIndexOfMimeType);
        _result.mediaType = cursor.getInt(_cursorIndexOfMediaType);
        _result.createdTime = cursor.getLong(_cursorIndexOfCreatedTime);
        _result.linkedFileId = cursor.getLong(_cursorIndexOfLinkedFileId);
        _result.linkedProductId = cursor.getString(_cursorIndexOfLinkedProductId);
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsLiked);
        // Any non-zero stored value reads as true, not only 1.
        _result.isLiked = _tmp != 0;
        _result.uploadState = cursor.getInt(_cursorIndexOfUploadState);
        _result.fileUrl = cursor.getString(_cursorIndexOfFileUrl);
        _result.thumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
        _result.width = cursor.getInt(_cursorIndexOfWidth);
        _result.height = cursor.getInt(_cursorIndexOfHeight);
        _result.orientation = cursor.getInt(_cursorIndexOfOrientation);
        _result.length = cursor.getInt(_cursorIndexOfLength);
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfRefreshCache);
        _result.refreshCache = _tmp_1 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even if reading a column throws; release
      // returns the RoomSQLiteQuery to Room's shared pool for reuse.
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public TBFile getByItemId(final long itemId) {
    final String _sql = "SELECT * FROM tbFiles WHERE itemId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // itemId is matched against the file row's own itemId column, with no join to tbItems.
    _statement.bindLong(_argIndex, itemId);
    final Cursor cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfItemId = cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfFilePath = cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMimeType = cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfMediaType = cursor.getColumnIndexOrThrow("mediaType");
      final int _cursorIndexOfCreatedTime = cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfLinkedFileId = cursor.getColumnIndexOrThrow("linkedFileId");
      final int _cursorIndexOfLinkedProductId = cursor.getColumnIndexOrThrow("linkedProductId");
      final int _cursorIndexOfIsLiked = cursor.getColumnIndexOrThrow("isLiked");
      final int _cursorIndexOfUploadState = cursor.getColumnIndexOrThrow("uploadState");
      final int _cursorIndexOfFileUrl = cursor.getColumnIndexOrThrow("fileUrl");
      final int _cursorIndexOfThumbnailUrl = cursor.getColumnIndexOrThrow("thumbnailUrl");
      final int _cursorIndexOfWidth = cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfOrientation = cursor.getColumnIndexOrThrow("orientation");
      final int _cursorIndexOfLength = cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfRefreshCache = cursor.getColumnIndexOrThrow("refreshCache");
      final TBFile _result;
      // An item with no file rows lands in the null branch.
      if(cursor.moveToFirst()) {
        _result = new TBFile();
        _result.itemId = cursor.getLong(_cursorIndexOfItemId);
        _result.name = cursor.getString(_cursorIndexOfName);
        _result.id = cursor.getLong(_cursorIndexOfId);
        _result.filePath = cursor.getString(_cursorIndexOfFilePath);
        _result.mimeType = cursor.getString(_cursorIndexOfMimeType);
        _result.mediaType = cursor.getInt(_cursorIndexOfMediaType);
        _result.createdTime = cursor.getLong(_cursorIndexOfCreatedTime);
        _result.linkedFileId = cursor.getLong(_cursorIndexOfLinkedFileId);
        _result.linkedProductId = cursor.getString(_cursorIndexOfLinkedProductId);
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsLiked);
        _result.isLiked = _tmp != 0;
        _result.uploadState = cursor.getInt(_cursorIndexOfUploadState);
        _result.fileUrl = cursor.getString(_cursorIndexOfFileUrl);
        _result.thumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
        _result.width = cursor.getInt(_cursorIndexOfWidth);
        _result.height = cursor.getInt(_cursorIndexOfHeight);
        _result.orientation = cursor.getInt(_cursorIndexOfOrientation);
        _result.length = cursor.getInt(_cursorIndexOfLength);
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfRefreshCache);
        _result.refreshCache = _tmp_1 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TBFile> selectByUploadState(final int uploadState) {
    final String _sql = "SELECT * FROM tbFiles WHERE uploadState = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is bound as a long, matching how bind stores uploadState.
    _statement.bindLong(_argIndex, uploadState);
    final Cursor cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfItemId = cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfFilePath = cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMimeType = cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfMediaType = cursor.getColumnIndexOrThrow("mediaType");
      final int _cursorIndexOfCreatedTime = cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfLinkedFileId = cursor.getColumnIndexOrThrow("linkedFileId");
      final int _cursorIndexOfLinkedProductId = cursor.getColumnIndexOrThrow("linkedProductId");
      final int _cursorIndexOfIsLiked = cursor.getColumnIndexOrThrow("isLiked");
      final int _cursorIndexOfUploadState = cursor.getColumnIndexOrThrow("uploadState");
      final int _cursorIndexOfFileUrl = cursor.getColumnIndexOrThrow("fileUrl");
      final int _cursorIndexOfThumbnailUrl = cursor.getColumnIndexOrThrow("thumbnailUrl");
      final int _cursorIndexOfWidth = cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfOrientation = cursor.getColumnIndexOrThrow("orientation");
      final int _cursorIndexOfLength = cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfRefreshCache = cursor.getColumnIndexOrThrow("refreshCache");
      // Capacity is preset to the row count so the list does not grow while filling; an empty
      // result gives an empty list, never null.
      final List<TBFile> _result = new ArrayList<TBFile>(cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // loop ends after the last row.
      while(cursor.moveToNext()) {
        final TBFile _item;
        _item = new TBFile();
        _item.itemId = cursor.getLong(_cursorIndexOfItemId);
        _item.name = cursor.getString(_cursorIndexOfName);
        _item.id = cursor.getLong(_cursorIndexOfId);
        _item.filePath = cursor.getString(_cursorIndexOfFilePath);
        _item.mimeType = cursor.getString(_cursorIndexOfMimeType);
        _item.mediaType = cursor.getInt(_cursorIndexOfMediaType);
        _item.createdTime = cursor.getLong(_cursorIndexOfCreatedTime);
        _item.linkedFileId = cursor.getLong(_cursorIndexOfLinkedFileId);
        _item.linkedProductId = cursor.getString(_cursorIndexOfLinkedProductId);
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsLiked);
        _item.isLiked = _tmp != 0;
        _item.uploadState = cursor.getInt(_cursorIndexOfUploadState);
        _item.fileUrl = cursor.getString(_cursorIndexOfFileUrl);
        _item.thumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.width = cursor.getInt(_cursorIndexOfWidth);
        _item.height = cursor.getInt(_cursorIndexOfHeight);
        _item.orientation = cursor.getInt(_cursorIndexOfOrientation);
        _item.length = cursor.getInt(_cursorIndexOfLength);
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfRefreshCache);
        _item.refreshCache = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public TBFile getByFilePath(final long ownerId, final String path) {
    final String _sql = "SELECT * FROM tbFiles T WHERE T.filePath = ? AND T.itemId IN (SELECT _id FROM tbItems TBI WHERE TBI.ownerId = ?) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null path binds NULL, and filePath = NULL never holds, so the method then returns null.
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    // Position 2 is the ownerId inside the subquery.
    _argIndex = 2;
    _statement.bindLong(_argIndex, ownerId);
    final Cursor cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfItemId = cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfFilePath = cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMimeType = cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfMediaType = cursor.getColumnIndexOrThrow("mediaType");
      final int _cursorIndexOfCreatedTime = cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfLinkedFileId = cursor.getColumnIndexOrThrow("linkedFileId");
      final int _cursorIndexOfLinkedProductId = cursor.getColumnIndexOrThrow("linkedProductId");
      final int _cursorIndexOfIsLiked = cursor.getColumnIndexOrThrow("isLiked");
      final int _cursorIndexOfUploadState = cursor.getColumnIndexOrThrow("uploadState");
      final int _cursorIndexOfFileUrl = cursor.getColumnIndexOrThrow("fileUrl");
      final int _cursorIndexOfThumbnailUrl = cursor.getColumnIndexOrThrow("thumbnailUrl");
      final int _cursorIndexOfWidth = cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfOrientation = cursor.getColumnIndexOrThrow("orientation");
      final int _cursorIndexOfLength = cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfRefreshCache = cursor.getColumnIndexOrThrow("refreshCache");
      final TBFile _result;
      // If one owner has the same path under two items, LIMIT 1 returns only one of them.
      if(cursor.moveToFirst()) {
        _result = new TBFile();
        _result.itemId = cursor.getLong(_cursorIndexOfItemId);
        _result.name = cursor.getString(_cursorIndexOfName);
        _result.id = cursor.getLong(_cursorIndexOfId);
        _result.filePath = cursor.getString(_cursorIndexOfFilePath);
        _result.mimeType = cursor.getString(_cursorIndexOfMimeType);
        _result.mediaType = cursor.getInt(_cursorIndexOfMediaType);
        _result.createdTime = cursor.getLong(_cursorIndexOfCreatedTime);
        _result.linkedFileId = cursor.getLong(_cursorIndexOfLinkedFileId);
        _result.linkedProductId = cursor.getString(_cursorIndexOfLinkedProductId);
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsLiked);
        _result.isLiked = _tmp != 0;
        _result.uploadState = cursor.getInt(_cursorIndexOfUploadState);
        _result.fileUrl = cursor.getString(_cursorIndexOfFileUrl);
        _result.thumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
        _result.width = cursor.getInt(_cursorIndexOfWidth);
        _result.height = cursor.getInt(_cursorIndexOfHeight);
        _result.orientation = cursor.getInt(_cursorIndexOfOrientation);
        _result.length = cursor.getInt(_cursorIndexOfLength);
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfRefreshCache);
        _result.refreshCache = _tmp_1 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public TBFile getByUid(final String uid, final int itemType) {
    final String _sql = "SELECT T._id, T.name, T.filePath, T.mimeType, T.mediaType, T.itemId, T.linkedFileId, T.linkedProductId, T.createdTime, T.isLiked, T.uploadState, T.fileUrl, T.thumbnailUrl, T.width, T.height, T.orientation, T.length, T.refreshCache FROM tbFiles T JOIN tbItems I ON T.itemId = I._id AND I.uid = ? AND I.itemType = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null uid binds NULL, I.uid = NULL never holds, and the result is null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    // itemType is matched against tbItems.itemType, not against any tbFiles column.
    _statement.bindLong(_argIndex, itemType);
    final Cursor cursor = __db.query(_statement);
    try {
      // Lookup order follows this query's column list; since each index is found by name, the
      // order alone changes nothing.
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFilePath = cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMimeType = cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfMediaType = cursor.getColumnIndexOrThrow("mediaType");
      final int _cursorIndexOfItemId = cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfLinkedFileId = cursor.getColumnIndexOrThrow("linkedFileId");
      final int _cursorIndexOfLinkedProductId = cursor.getColumnIndexOrThrow("linkedProductId");
      final int _cursorIndexOfCreatedTime = cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfIsLiked = cursor.getColumnIndexOrThrow("isLiked");
      final int _cursorIndexOfUploadState = cursor.getColumnIndexOrThrow("uploadState");
      final int _cursorIndexOfFileUrl = cursor.getColumnIndexOrThrow("fileUrl");
      final int _cursorIndexOfThumbnailUrl = cursor.getColumnIndexOrThrow("thumbnailUrl");
      final int _cursorIndexOfWidth = cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfOrientation = cursor.getColumnIndexOrThrow("orientation");
      final int _cursorIndexOfLength = cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfRefreshCache = cursor.getColumnIndexOrThrow("refreshCache");
      final TBFile _result;
      // Only the first joined row is read; LIMIT 1 already drops the rest.
      if(cursor.moveToFirst()) {
        _result = new TBFile();
        // Fields are filled in the query's column order rather than the table's, using the indexes
        // found above.
        _result.id = cursor.getLong(_cursorIndexOfId);
        _result.name = cursor.getString(_cursorIndexOfName);
        _result.filePath = cursor.getString(_cursorIndexOfFilePath);
        _result.mimeType = cursor.getString(_cursorIndexOfMimeType);
        _result.mediaType = cursor.getInt(_cursorIndexOfMediaType);
        _result.itemId = cursor.getLong(_cursorIndexOfItemId);
        _result.linkedFileId = cursor.getLong(_cursorIndexOfLinkedFileId);
        _result.linkedProductId = cursor.getString(_cursorIndexOfLinkedProductId);
        _result.createdTime = cursor.getLong(_cursorIndexOfCreatedTime);
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsLiked);
        _result.isLiked = _tmp != 0;
        _result.uploadState = cursor.getInt(_cursorIndexOfUploadState);
        _result.fileUrl = cursor.getString(_cursorIndexOfFileUrl);
        _result.thumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
        _result.width = cursor.getInt(_cursorIndexOfWidth);
        _result.height = cursor.getInt(_cursorIndexOfHeight);
        _result.orientation = cursor.getInt(_cursorIndexOfOrientation);
        _result.length = cursor.getInt(_cursorIndexOfLength);
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfRefreshCache);
        _result.refreshCache = _tmp_1 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM tbFiles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor cursor = __db.query(_statement);
    try {
      final int _result;
      if(cursor.moveToFirst()) {
        // Column 0 is the only column, the count itself, read as an int.
        _result = cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countFolderFilesOfMediaType(final long ownerId, final int itemType,
      final long folderId, final int mediaType) {
    // The count is over joined rows: a file whose item has two tbItemLink rows with the same
    // parentItemId counts twice, and a folder with no links gives 0.
    final String _sql = "SELECT COUNT(*) FROM tbFiles T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND T.mediaType = ? AND I.deletedOn IS NULL JOIN tbItemLink TBL ON T.itemId = TBL.itemId AND TBL.parentItemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, mediaType);
    _argIndex = 4;
    _statement.bindLong(_argIndex, folderId);
    final Cursor cursor = __db.query(_statement);
    try {
      final int _result;
      if(cursor.moveToFirst()) {
        _result = cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TBFile> getNotDeletedFilesOfCallingUser(final long ownerId, final int itemType) {
    // I.deletedOn IS NULL sits in the join condition; for an inner join this drops trashed items
    // the same way a WHERE clause would.
    final String _sql = "SELECT T._id, T.name, T.filePath, T.mimeType, T.mediaType, T.itemId, T.linkedFileId, T.linkedProductId, T.createdTime, T.isLiked, T.uploadState, T.fileUrl, T.thumbnailUrl, T.width, T.height, T.orientation, T.length, T.refreshCache FROM tbFiles T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NULL ORDER BY I.createdOn DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemType);
    final Cursor cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFilePath = cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMimeType = cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfMediaType = cursor.getColumnIndexOrThrow("mediaType");
      final int _cursorIndexOfItemId = cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfLinkedFileId = cursor.getColumnIndexOrThrow("linkedFileId");
      final int _cursorIndexOfLinkedProductId = cursor.getColumnIndexOrThrow("linkedProductId");
      final int _cursorIndexOfCreatedTime = cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfIsLiked = cursor.getColumnIndexOrThrow("isLiked");
      final int _cursorIndexOfUploadState = cursor.getColumnIndexOrThrow("uploadState");
      final int _cursorIndexOfFileUrl = cursor.getColumnIndexOrThrow("fileUrl");
      final int _cursorIndexOfThumbnailUrl = cursor.getColumnIndexOrThrow("thumbnailUrl");
      final int _cursorIndexOfWidth = cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfOrientation = cursor.getColumnIndexOrThrow("orientation");
      final int _cursorIndexOfLength = cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfRefreshCache = cursor.getColumnIndexOrThrow("refreshCache");
      final List<TBFile> _result = new ArrayList<TBFile>(cursor.getCount());
      while(cursor.moveToNext()) {
        final TBFile _item;
        _item = new TBFile();
        _item.id = cursor.getLong(_cursorIndexOfId);
        _item.name = cursor.getString(_cursorIndexOfName);
        _item.filePath = cursor.getString(_cursorIndexOfFilePath);
        _item.mimeType = cursor.getString(_cursorIndexOfMimeType);
        _item.mediaType = cursor.getInt(_cursorIndexOfMediaType);
        _item.itemId = cursor.getLong(_cursorIndexOfItemId);
        _item.linkedFileId = cursor.getLong(_cursorIndexOfLinkedFileId);
        _item.linkedProductId = cursor.getString(_cursorIndexOfLinkedProductId);
        _item.createdTime = cursor.getLong(_cursorIndexOfCreatedTime);
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsLiked);
        _item.isLiked = _tmp != 0;
        _item.uploadState = cursor.getInt(_cursorIndexOfUploadState);
        _item.fileUrl = cursor.getString(_cursorIndexOfFileUrl);
        _item.thumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.width = cursor.getInt(_cursorIndexOfWidth);
        _item.height = cursor.getInt(_cursorIndexOfHeight);
        _item.orientation = cursor.getInt(_cursorIndexOfOrientation);
        _item.length = cursor.getInt(_cursorIndexOfLength);
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfRefreshCache);
        _item.refreshCache = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TBFile> getChildFiles(final long ownerId, final int itemType,
      final int excludedItemType) {
    final String _sql = "SELECT T._id, T.name, T.filePath, T.mimeType, T.mediaType, T.itemId, T.linkedFileId, T.linkedProductId, T.createdTime, T.isLiked, T.uploadState, T.fileUrl, T.thumbnailUrl, T.width, T.height, T.orientation, T.length, T.refreshCache FROM tbFiles T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NULL WHERE T.itemId NOT IN (SELECT L.itemId FROM tbItemLink L JOIN tbItems I ON L.parentItemId = I._id WHERE I.itemType = ? AND I.ownerId = ?) ORDER BY I.createdOn DESC";
    // Four placeholders for three distinct arguments, because ownerId is used twice.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, excludedItemType);
    _argIndex = 4;
    // The same ownerId again, this time for the subquery's parent items.
    _statement.bindLong(_argIndex, ownerId);
    final Cursor cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFilePath = cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMimeType = cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfMediaType = cursor.getColumnIndexOrThrow("mediaType");
      final int _cursorIndexOfItemId = cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfLinkedFileId = cursor.getColumnIndexOrThrow("linkedFileId");
      final int _cursorIndexOfLinkedProductId = cursor.getColumnIndexOrThrow("linkedProductId");
      final int _cursorIndexOfCreatedTime = cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfIsLiked = cursor.getColumnIndexOrThrow("isLiked");
      final int _cursorIndexOfUploadState = cursor.getColumnIndexOrThrow("uploadState");
      final int _cursorIndexOfFileUrl = cursor.getColumnIndexOrThrow("fileUrl");
      final int _cursorIndexOfThumbnailUrl = cursor.getColumnIndexOrThrow("thumbnailUrl");
      final int _cursorIndexOfWidth = cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfOrientation = cursor.getColumnIndexOrThrow("orientation");
      final int _cursorIndexOfLength = cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfRefreshCache = cursor.getColumnIndexOrThrow("refreshCache");
      final List<TBFile> _result = new ArrayList<TBFile>(cursor.getCount());
      while(cursor.moveToNext()) {
        final TBFile _item;
        _item = new TBFile();
        _item.id = cursor.getLong(_cursorIndexOfId);
        _item.name = cursor.getString(_cursorIndexOfName);
        _item.filePath = cursor.getString(_cursorIndexOfFilePath);
        _item.mimeType = cursor.getString(_cursorIndexOfMimeType);
        _item.mediaType = cursor.getInt(_cursorIndexOfMediaType);
        _item.itemId = cursor.getLong(_cursorIndexOfItemId);
        _item.linkedFileId = cursor.getLong(_cursorIndexOfLinkedFileId);
        _item.linkedProductId = cursor.getString(_cursorIndexOfLinkedProductId);
        _item.createdTime = cursor.getLong(_cursorIndexOfCreatedTime);
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsLiked);
        _item.isLiked = _tmp != 0;
        _item.uploadState = cursor.getInt(_cursorIndexOfUploadState);
        _item.fileUrl = cursor.getString(_cursorIndexOfFileUrl);
        _item.thumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.width = cursor.getInt(_cursorIndexOfWidth);
        _item.height = cursor.getInt(_cursorIndexOfHeight);
        _item.orientation = cursor.getInt(_cursorIndexOfOrientation);
        _item.length = cursor.getInt(_cursorIndexOfLength);
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfRefreshCache);
        _item.refreshCache = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TBFile> getChildFilesByFolderId(final long ownerId, final int itemType,
      final long folderId) {
    final String _sql = "SELECT T._id, T.name, T.filePath, T.mimeType, T.mediaType, T.itemId, T.linkedFileId, T.linkedProductId, T.createdTime, T.isLiked, T.uploadState, T.fileUrl, T.thumbnailUrl, T.width, T.height, T.orientation, T.length, T.refreshCache FROM tbFiles T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NULL JOIN tbItemLink TBL ON T.itemId = TBL.itemId AND TBL.parentItemId = ? ORDER BY I.createdOn DESC";
    // Three placeholders, bound in the order ownerId, itemType, folderId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, folderId);
    final Cursor cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFilePath = cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMimeType = cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfMediaType = cursor.getColumnIndexOrThrow("mediaType");
      final int _cursorIndexOfItemId = cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfLinkedFileId = cursor.getColumnIndexOrThrow("linkedFileId");
      final int _cursorIndexOfLinkedProductId = cursor.getColumnIndexOrThrow("linkedProductId");
      final int _cursorIndexOfCreatedTime = cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfIsLiked = cursor.getColumnIndexOrThrow("isLiked");
      final int _cursorIndexOfUploadState = cursor.getColumnIndexOrThrow("uploadState");
      final int _cursorIndexOfFileUrl = cursor.getColumnIndexOrThrow("fileUrl");
      final int _cursorIndexOfThumbnailUrl = cursor.getColumnIndexOrThrow("thumbnailUrl");
      final int _cursorIndexOfWidth = cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfOrientation = cursor.getColumnIndexOrThrow("orientation");
      final int _cursorIndexOfLength = cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfRefreshCache = cursor.getColumnIndexOrThrow("refreshCache");
      final List<TBFile> _result = new ArrayList<TBFile>(cursor.getCount());
      while(cursor.moveToNext()) {
        final TBFile _item;
        _item = new TBFile();
        _item.id = cursor.getLong(_cursorIndexOfId);
        _item.name = cursor.getString(_cursorIndexOfName);
        _item.filePath = cursor.getString(_cursorIndexOfFilePath);
        _item.mimeType = cursor.getString(_cursorIndexOfMimeType);
        _item.mediaType = cursor.getInt(_cursorIndexOfMediaType);
        _item.itemId = cursor.getLong(_cursorIndexOfItemId);
        _item.linkedFileId = cursor.getLong(_cursorIndexOfLinkedFileId);
        _item.linkedProductId = cursor.getString(_cursorIndexOfLinkedProductId);
        _item.createdTime = cursor.getLong(_cursorIndexOfCreatedTime);
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsLiked);
        _item.isLiked = _tmp != 0;
        _item.uploadState = cursor.getInt(_cursorIndexOfUploadState);
        _item.fileUrl = cursor.getString(_cursorIndexOfFileUrl);
        _item.thumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.width = cursor.getInt(_cursorIndexOfWidth);
        _item.height = cursor.getInt(_cursorIndexOfHeight);
        _item.orientation = cursor.getInt(_cursorIndexOfOrientation);
        _item.length = cursor.getInt(_cursorIndexOfLength);
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfRefreshCache);
        _item.refreshCache = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TBFile> getChildFilesBySearch(final long ownerId, final int itemType,
      final String searchQuery) {
    final String _sql = "SELECT T._id, T.name, T.filePath, T.mimeType, T.mediaType, T.itemId, T.linkedFileId, T.linkedProductId, T.createdTime, T.isLiked, T.uploadState, T.fileUrl, T.thumbnailUrl, T.width, T.height, T.orientation, T.length, T.refreshCache FROM tbFiles T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NULL AND I.name LIKE '%'||?||'%' ORDER BY I.createdOn DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemType);
    _argIndex = 3;
    // A null searchQuery makes the concatenated pattern NULL, so LIKE matches no row and the list
    // is empty.
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The search text is bound as a parameter, so quotes in it are matched literally rather than
      // ending the string in the SQL.
      _statement.bindString(_argIndex, searchQuery);
    }
    final Cursor cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFilePath = cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMimeType = cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfMediaType = cursor.getColumnIndexOrThrow("mediaType");
      final int _cursorIndexOfItemId = cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfLinkedFileId = cursor.getColumnIndexOrThrow("linkedFileId");
      final int _cursorIndexOfLinkedProductId = cursor.getColumnIndexOrThrow("linkedProductId");
      final int _cursorIndexOfCreatedTime = cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfIsLiked = cursor.getColumnIndexOrThrow("isLiked");
      final int _cursorIndexOfUploadState = cursor.getColumnIndexOrThrow("uploadState");
      final int _cursorIndexOfFileUrl = cursor.getColumnIndexOrThrow("fileUrl");
      final int _cursorIndexOfThumbnailUrl = cursor.getColumnIndexOrThrow("thumbnailUrl");
      final int _cursorIndexOfWidth = cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfOrientation = cursor.getColumnIndexOrThrow("orientation");
      final int _cursorIndexOfLength = cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfRefreshCache = cursor.getColumnIndexOrThrow("refreshCache");
      final List<TBFile> _result = new ArrayList<TBFile>(cursor.getCount());
      while(cursor.moveToNext()) {
        final TBFile _item;
        _item = new TBFile();
        _item.id = cursor.getLong(_cursorIndexOfId);
        _item.name = cursor.getString(_cursorIndexOfName);
        _item.filePath = cursor.getString(_cursorIndexOfFilePath);
        _item.mimeType = cursor.getString(_cursorIndexOfMimeType);
        _item.mediaType = cursor.getInt(_cursorIndexOfMediaType);
        _item.itemId = cursor.getLong(_cursorIndexOfItemId);
        _item.linkedFileId = cursor.getLong(_cursorIndexOfLinkedFileId);
        _item.linkedProductId = cursor.getString(_cursorIndexOfLinkedProductId);
        _item.createdTime = cursor.getLong(_cursorIndexOfCreatedTime);
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsLiked);
        _item.isLiked = _tmp != 0;
        _item.uploadState = cursor.getInt(_cursorIndexOfUploadState);
        _item.fileUrl = cursor.getString(_cursorIndexOfFileUrl);
        _item.thumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.width = cursor.getInt(_cursorIndexOfWidth);
        _item.height = cursor.getInt(_cursorIndexOfHeight);
        _item.orientation = cursor.getInt(_cursorIndexOfOrientation);
        _item.length = cursor.getInt(_cursorIndexOfLength);
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfRefreshCache);
        _item.refreshCache = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TBFile> getChildFilesBySearchAndFolderId(final long ownerId, final int itemType,
      final String searchQuery, final long folderId) {
    final String _sql = "SELECT T._id, T.name, T.filePath, T.mimeType, T.mediaType, T.itemId, T.linkedFileId, T.linkedProductId, T.createdTime, T.isLiked, T.uploadState, T.fileUrl, T.thumbnailUrl, T.width, T.height, T.orientation, T.length, T.refreshCache FROM tbFiles T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NULL AND I.name LIKE '%'||?||'%' JOIN tbItemLink TBL ON T.itemId = TBL.itemId AND TBL.parentItemId = ? ORDER BY I.createdOn DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemType);
    _argIndex = 3;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 4;
    // folderId is matched against tbItemLink.parentItemId, the last placeholder in the SQL.
    _statement.bindLong(_argIndex, folderId);
    final Cursor cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFilePath = cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMimeType = cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfMediaType = cursor.getColumnIndexOrThrow("mediaType");
      final int _cursorIndexOfItemId = cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfLinkedFileId = cursor.getColumnIndexOrThrow("linkedFileId");
      final int _cursorIndexOfLinkedProductId = cursor.getColumnIndexOrThrow("linkedProductId");
      final int _cursorIndexOfCreatedTime = cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfIsLiked = cursor.getColumnIndexOrThrow("isLiked");
      final int _cursorIndexOfUploadState = cursor.getColumnIndexOrThrow("uploadState");
      final int _cursorIndexOfFileUrl = cursor.getColumnIndexOrThrow("fileUrl");
      final int _cursorIndexOfThumbnailUrl = cursor.getColumnIndexOrThrow("thumbnailUrl");
      final int _cursorIndexOfWidth = cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfOrientation = cursor.getColumnIndexOrThrow("orientation");
      final int _cursorIndexOfLength = cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfRefreshCache = cursor.getColumnIndexOrThrow("refreshCache");
      final List<TBFile> _result = new ArrayList<TBFile>(cursor.getCount());
      while(cursor.moveToNext()) {
        final TBFile _item;
        _item = new TBFile();
        _item.id = cursor.getLong(_cursorIndexOfId);
        _item.name = cursor.getString(_cursorIndexOfName);
        _item.filePath = cursor.getString(_cursorIndexOfFilePath);
        _item.mimeType = cursor.getString(_cursorIndexOfMimeType);
        _item.mediaType = cursor.getInt(_cursorIndexOfMediaType);
        _item.itemId = cursor.getLong(_cursorIndexOfItemId);
        _item.linkedFileId = cursor.getLong(_cursorIndexOfLinkedFileId);
        _item.linkedProductId = cursor.getString(_cursorIndexOfLinkedProductId);
        _item.createdTime = cursor.getLong(_cursorIndexOfCreatedTime);
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsLiked);
        _item.isLiked = _tmp != 0;
        _item.uploadState = cursor.getInt(_cursorIndexOfUploadState);
        _item.fileUrl = cursor.getString(_cursorIndexOfFileUrl);
        _item.thumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.width = cursor.getInt(_cursorIndexOfWidth);
        _item.height = cursor.getInt(_cursorIndexOfHeight);
        _item.orientation = cursor.getInt(_cursorIndexOfOrientation);
        _item.length = cursor.getInt(_cursorIndexOfLength);
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfRefreshCache);
        _item.refreshCache = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TBFile> getRecentFiles(final long ownerId, final int itemType) {
    final String _sql = "SELECT T._id, T.name, T.filePath, T.mimeType, T.mediaType, T.itemId, T.linkedFileId, T.linkedProductId, T.createdTime, T.isLiked, T.uploadState, T.fileUrl, T.thumbnailUrl, T.width, T.height, T.orientation, T.length, T.refreshCache FROM tbFiles T JOIN tbItems TBI ON T.itemId = TBI._id WHERE TBI.ownerId = ? AND TBI.itemType = ? AND TBI.deletedOn IS NULL  AND (T.mediaType = 1 OR T.mediaType = 3) ORDER BY TBI.createdOn DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemType);
    final Cursor cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFilePath = cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMimeType = cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfMediaType = cursor.getColumnIndexOrThrow("mediaType");
      final int _cursorIndexOfItemId = cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfLinkedFileId = cursor.getColumnIndexOrThrow("linkedFileId");
      final int _cursorIndexOfLinkedProductId = cursor.getColumnIndexOrThrow("linkedProductId");
      final int _cursorIndexOfCreatedTime = cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfIsLiked = cursor.getColumnIndexOrThrow("isLiked");
      final int _cursorIndexOfUploadState = cursor.getColumnIndexOrThrow("uploadState");
      final int _cursorIndexOfFileUrl = cursor.getColumnIndexOrThrow("fileUrl");
      final int _cursorIndexOfThumbnailUrl = cursor.getColumnIndexOrThrow("thumbnailUrl");
      final int _cursorIndexOfWidth = cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfOrientation = cursor.getColumnIndexOrThrow("orientation");
      final int _cursorIndexOfLength = cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfRefreshCache = cursor.getColumnIndexOrThrow("refreshCache");
      final List<TBFile> _result = new ArrayList<TBFile>(cursor.getCount());
      while(cursor.moveToNext()) {
        final TBFile _item;
        _item = new TBFile();
        _item.id = cursor.getLong(_cursorIndexOfId);
        _item.name = cursor.getString(_cursorIndexOfName);
        _item.filePath = cursor.getString(_cursorIndexOfFilePath);
        _item.mimeType = cursor.getString(_cursorIndexOfMimeType);
        _item.mediaType = cursor.getInt(_cursorIndexOfMediaType);
        _item.itemId = cursor.getLong(_cursorIndexOfItemId);
        _item.linkedFileId = cursor.getLong(_cursorIndexOfLinkedFileId);
        _item.linkedProductId = cursor.getString(_cursorIndexOfLinkedProductId);
        _item.createdTime = cursor.getLong(_cursorIndexOfCreatedTime);
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsLiked);
        _item.isLiked = _tmp != 0;
        _item.uploadState = cursor.getInt(_cursorIndexOfUploadState);
        _item.fileUrl = cursor.getString(_cursorIndexOfFileUrl);
        _item.thumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.width = cursor.getInt(_cursorIndexOfWidth);
        _item.height = cursor.getInt(_cursorIndexOfHeight);
        _item.orientation = cursor.getInt(_cursorIndexOfOrientation);
        _item.length = cursor.getInt(_cursorIndexOfLength);
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfRefreshCache);
        _item.refreshCache = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TBFile> getRecentFilesOfMediaType(final long ownerId, final int itemType,
      final int mediaType) {
    final String _sql = "SELECT T._id, T.name, T.filePath, T.mimeType, T.mediaType, T.itemId, T.linkedFileId, T.linkedProductId, T.createdTime, T.isLiked, T.uploadState, T.fileUrl, T.thumbnailUrl, T.width, T.height, T.orientation, T.length, T.refreshCache FROM tbFiles T JOIN tbItems TBI ON T.itemId = TBI._id WHERE TBI.ownerId = ? AND TBI.itemType = ? AND TBI.deletedOn IS NULL  AND T.mediaType = ? ORDER BY TBI.createdOn DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemType);
    _argIndex = 3;
    // mediaType fills the third placeholder, after ownerId and itemType.
    _statement.bindLong(_argIndex, mediaType);
    final Cursor cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFilePath = cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMimeType = cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfMediaType = cursor.getColumnIndexOrThrow("mediaType");
      final int _cursorIndexOfItemId = cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfLinkedFileId = cursor.getColumnIndexOrThrow("linkedFileId");
      final int _cursorIndexOfLinkedProductId = cursor.getColumnIndexOrThrow("linkedProductId");
      final int _cursorIndexOfCreatedTime = cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfIsLiked = cursor.getColumnIndexOrThrow("isLiked");
      final int _cursorIndexOfUploadState = cursor.getColumnIndexOrThrow("uploadState");
      final int _cursorIndexOfFileUrl = cursor.getColumnIndexOrThrow("fileUrl");
      final int _cursorIndexOfThumbnailUrl = cursor.getColumnIndexOrThrow("thumbnailUrl");
      final int _cursorIndexOfWidth = cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfOrientation = cursor.getColumnIndexOrThrow("orientation");
      final int _cursorIndexOfLength = cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfRefreshCache = cursor.getColumnIndexOrThrow("refreshCache");
      final List<TBFile> _result = new ArrayList<TBFile>(cursor.getCount());
      while(cursor.moveToNext()) {
        final TBFile _item;
        _item = new TBFile();
        _item.id = cursor.getLong(_cursorIndexOfId);
        _item.name = cursor.getString(_cursorIndexOfName);
        _item.filePath = cursor.getString(_cursorIndexOfFilePath);
        _item.mimeType = cursor.getString(_cursorIndexOfMimeType);
        _item.mediaType = cursor.getInt(_cursorIndexOfMediaType);
        _item.itemId = cursor.getLong(_cursorIndexOfItemId);
        _item.linkedFileId = cursor.getLong(_cursorIndexOfLinkedFileId);
        _item.linkedProductId = cursor.getString(_cursorIndexOfLinkedProductId);
        _item.createdTime = cursor.getLong(_cursorIndexOfCreatedTime);
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsLiked);
        _item.isLiked = _tmp != 0;
        _item.uploadState = cursor.getInt(_cursorIndexOfUploadState);
        _item.fileUrl = cursor.getString(_cursorIndexOfFileUrl);
        _item.thumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.width = cursor.getInt(_cursorIndexOfWidth);
        _item.height = cursor.getInt(_cursorIndexOfHeight);
        _item.orientation = cursor.getInt(_cursorIndexOfOrientation);
        _item.length = cursor.getInt(_cursorIndexOfLength);
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfRefreshCache);
        _item.refreshCache = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  /**
   * Narrows the direct folder listing to one mediaType. Here the conditions sit in WHERE rather
   * than in the join ON clauses, which for these inner joins selects the same rows.
   */
  @Override
  public List<TBFile> getFolderFilesOfMediaType(final long ownerId, final int itemType,
      final long folderId, final int mediaType) {
    // Like getChildFilesByFolderId, this keeps only items whose deletedOn is NULL. The
    // placeholder order here, folderId before mediaType, matches the signature.
    final String _sql = "SELECT T._id, T.name, T.filePath, T.mimeType, T.mediaType, T.itemId, T.linkedFileId, T.linkedProductId, T.createdTime, T.isLiked, T.uploadState, T.fileUrl, T.thumbnailUrl, T.width, T.height, T.orientation, T.length, T.refreshCache FROM tbFiles T JOIN tbItems TBI ON T.itemId = TBI._id JOIN tbItemLink TBL ON T.itemId = TBL.itemId WHERE TBI.ownerId = ? AND TBI.itemType = ? AND TBI.deletedOn IS NULL  AND TBL.parentItemId = ? AND T.mediaType = ? ORDER BY TBI.createdOn DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, folderId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, mediaType);
    final Cursor cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFilePath = cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMimeType = cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfMediaType = cursor.getColumnIndexOrThrow("mediaType");
      final int _cursorIndexOfItemId = cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfLinkedFileId = cursor.getColumnIndexOrThrow("linkedFileId");
      final int _cursorIndexOfLinkedProductId = cursor.getColumnIndexOrThrow("linkedProductId");
      final int _cursorIndexOfCreatedTime = cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfIsLiked = cursor.getColumnIndexOrThrow("isLiked");
      final int _cursorIndexOfUploadState = cursor.getColumnIndexOrThrow("uploadState");
      final int _cursorIndexOfFileUrl = cursor.getColumnIndexOrThrow("fileUrl");
      final int _cursorIndexOfThumbnailUrl = cursor.getColumnIndexOrThrow("thumbnailUrl");
      final int _cursorIndexOfWidth = cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfOrientation = cursor.getColumnIndexOrThrow("orientation");
      final int _cursorIndexOfLength = cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfRefreshCache = cursor.getColumnIndexOrThrow("refreshCache");
      final List<TBFile> _result = new ArrayList<TBFile>(cursor.getCount());
      while(cursor.moveToNext()) {
        final TBFile _item;
        _item = new TBFile();
        _item.id = cursor.getLong(_cursorIndexOfId);
        _item.name = cursor.getString(_cursorIndexOfName);
        _item.filePath = cursor.getString(_cursorIndexOfFilePath);
        _item.mimeType = cursor.getString(_cursorIndexOfMimeType);
        _item.mediaType = cursor.getInt(_cursorIndexOfMediaType);
        _item.itemId = cursor.getLong(_cursorIndexOfItemId);
        _item.linkedFileId = cursor.getLong(_cursorIndexOfLinkedFileId);
        _item.linkedProductId = cursor.getString(_cursorIndexOfLinkedProductId);
        _item.createdTime = cursor.getLong(_cursorIndexOfCreatedTime);
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsLiked);
        _item.isLiked = _tmp != 0;
        _item.uploadState = cursor.getInt(_cursorIndexOfUploadState);
        _item.fileUrl = cursor.getString(_cursorIndexOfFileUrl);
        _item.thumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.width = cursor.getInt(_cursorIndexOfWidth);
        _item.height = cursor.getInt(_cursorIndexOfHeight);
        _item.orientation = cursor.getInt(_cursorIndexOfOrientation);
        _item.length = cursor.getInt(_cursorIndexOfLength);
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfRefreshCache);
        _item.refreshCache = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TBFile> getFavouriteFiles(final long ownerId, final int itemType) {
    final String _sql = "SELECT T._id, T.name, T.filePath, T.mimeType, T.mediaType, T.itemId, T.linkedFileId, T.linkedProductId, T.createdTime, T.isLiked, T.uploadState, T.fileUrl, T.thumbnailUrl, T.width, T.height, T.orientation, T.length, T.refreshCache FROM tbFiles T JOIN tbItems TBI ON T.itemId = TBI._id WHERE TBI.ownerId = ? AND TBI.itemType = ? AND TBI.deletedOn IS NULL  AND (T.mediaType = 1 OR T.mediaType = 3) AND T.isLiked = 1 ORDER BY TBI.createdOn DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemType);
    final Cursor cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFilePath = cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMimeType = cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfMediaType = cursor.getColumnIndexOrThrow("mediaType");
      final int _cursorIndexOfItemId = cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfLinkedFileId = cursor.getColumnIndexOrThrow("linkedFileId");
      final int _cursorIndexOfLinkedProductId = cursor.getColumnIndexOrThrow("linkedProductId");
      final int _cursorIndexOfCreatedTime = cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfIsLiked = cursor.getColumnIndexOrThrow("isLiked");
      final int _cursorIndexOfUploadState = cursor.getColumnIndexOrThrow("uploadState");
      final int _cursorIndexOfFileUrl = cursor.getColumnIndexOrThrow("fileUrl");
      final int _cursorIndexOfThumbnailUrl = cursor.getColumnIndexOrThrow("thumbnailUrl");
      final int _cursorIndexOfWidth = cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfOrientation = cursor.getColumnIndexOrThrow("orientation");
      final int _cursorIndexOfLength = cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfRefreshCache = cursor.getColumnIndexOrThrow("refreshCache");
      final List<TBFile> _result = new ArrayList<TBFile>(cursor.getCount());
      while(cursor.moveToNext()) {
        final TBFile _item;
        _item = new TBFile();
        _item.id = cursor.getLong(_cursorIndexOfId);
        _item.name = cursor.getString(_cursorIndexOfName);
        _item.filePath = cursor.getString(_cursorIndexOfFilePath);
        _item.mimeType = cursor.getString(_cursorIndexOfMimeType);
        _item.mediaType = cursor.getInt(_cursorIndexOfMediaType);
        _item.itemId = cursor.getLong(_cursorIndexOfItemId);
        _item.linkedFileId = cursor.getLong(_cursorIndexOfLinkedFileId);
        _item.linkedProductId = cursor.getString(_cursorIndexOfLinkedProductId);
        _item.createdTime = cursor.getLong(_cursorIndexOfCreatedTime);
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsLiked);
        _item.isLiked = _tmp != 0;
        _item.uploadState = cursor.getInt(_cursorIndexOfUploadState);
        _item.fileUrl = cursor.getString(_cursorIndexOfFileUrl);
        _item.thumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.width = cursor.getInt(_cursorIndexOfWidth);
        _item.height = cursor.getInt(_cursorIndexOfHeight);
        _item.orientation = cursor.getInt(_cursorIndexOfOrientation);
        _item.length = cursor.getInt(_cursorIndexOfLength);
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfRefreshCache);
        _item.refreshCache = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TBFile> getFavouriteFilesOfMediaType(final long ownerId, final int itemType,
      final int mediaType) {
    final String _sql = "SELECT T._id, T.name, T.filePath, T.mimeType, T.mediaType, T.itemId, T.linkedFileId, T.linkedProductId, T.createdTime, T.isLiked, T.uploadState, T.fileUrl, T.thumbnailUrl, T.width, T.height, T.orientation, T.length, T.refreshCache FROM tbFiles T JOIN tbItems TBI ON T.itemId = TBI._id WHERE TBI.ownerId = ? AND TBI.itemType = ? AND TBI.deletedOn IS NULL  AND T.mediaType = ? AND T.isLiked = 1 ORDER BY TBI.createdOn DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemType);
    _argIndex = 3;
    // A liked file of another media type is left out even when its item matches on owner and type.
    _statement.bindLong(_argIndex, mediaType);
    final Cursor cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFilePath = cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMimeType = cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfMediaType = cursor.getColumnIndexOrThrow("mediaType");
      final int _cursorIndexOfItemId = cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfLinkedFileId = cursor.getColumnIndexOrThrow("linkedFileId");
      final int _cursorIndexOfLinkedProductId = cursor.getColumnIndexOrThrow("linkedProductId");
      final int _cursorIndexOfCreatedTime = cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfIsLiked = cursor.getColumnIndexOrThrow("isLiked");
      final int _cursorIndexOfUploadState = cursor.getColumnIndexOrThrow("uploadState");
      final int _cursorIndexOfFileUrl = cursor.getColumnIndexOrThrow("fileUrl");
      final int _cursorIndexOfThumbnailUrl = cursor.getColumnIndexOrThrow("thumbnailUrl");
      final int _cursorIndexOfWidth = cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfOrientation = cursor.getColumnIndexOrThrow("orientation");
      final int _cursorIndexOfLength = cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfRefreshCache = cursor.getColumnIndexOrThrow("refreshCache");
      final List<TBFile> _result = new ArrayList<TBFile>(cursor.getCount());
      while(cursor.moveToNext()) {
        final TBFile _item;
        _item = new TBFile();
        _item.id = cursor.getLong(_cursorIndexOfId);
        _item.name = cursor.getString(_cursorIndexOfName);
        _item.filePath = cursor.getString(_cursorIndexOfFilePath);
        _item.mimeType = cursor.getString(_cursorIndexOfMimeType);
        _item.mediaType = cursor.getInt(_cursorIndexOfMediaType);
        _item.itemId = cursor.getLong(_cursorIndexOfItemId);
        _item.linkedFileId = cursor.getLong(_cursorIndexOfLinkedFileId);
        _item.linkedProductId = cursor.getString(_cursorIndexOfLinkedProductId);
        _item.createdTime = cursor.getLong(_cursorIndexOfCreatedTime);
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsLiked);
        _item.isLiked = _tmp != 0;
        _item.uploadState = cursor.getInt(_cursorIndexOfUploadState);
        _item.fileUrl = cursor.getString(_cursorIndexOfFileUrl);
        _item.thumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.width = cursor.getInt(_cursorIndexOfWidth);
        _item.height = cursor.getInt(_cursorIndexOfHeight);
        _item.orientation = cursor.getInt(_cursorIndexOfOrientation);
        _item.length = cursor.getInt(_cursorIndexOfLength);
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfRefreshCache);
        _item.refreshCache = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TBFile> getTrashedFiles(final long ownerId, final int itemType) {
    final String _sql = "SELECT T._id, T.name, T.filePath, T.mimeType, T.mediaType, T.itemId, T.linkedFileId, T.linkedProductId, T.createdTime, T.isLiked, T.uploadState, T.fileUrl, T.thumbnailUrl, T.width, T.height, T.orientation, T.length, T.refreshCache FROM tbFiles T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NOT NULL ORDER BY I.deletedOn DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemType);
    final Cursor cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFilePath = cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMimeType = cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfMediaType = cursor.getColumnIndexOrThrow("mediaType");
      final int _cursorIndexOfItemId = cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfLinkedFileId = cursor.getColumnIndexOrThrow("linkedFileId");
      final int _cursorIndexOfLinkedProductId = cursor.getColumnIndexOrThrow("linkedProductId");
      final int _cursorIndexOfCreatedTime = cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfIsLiked = cursor.getColumnIndexOrThrow("isLiked");
      final int _cursorIndexOfUploadState = cursor.getColumnIndexOrThrow("uploadState");
      final int _cursorIndexOfFileUrl = cursor.getColumnIndexOrThrow("fileUrl");
      final int _cursorIndexOfThumbnailUrl = cursor.getColumnIndexOrThrow("thumbnailUrl");
      final int _cursorIndexOfWidth = cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfOrientation = cursor.getColumnIndexOrThrow("orientation");
      final int _cursorIndexOfLength = cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfRefreshCache = cursor.getColumnIndexOrThrow("refreshCache");
      final List<TBFile> _result = new ArrayList<TBFile>(cursor.getCount());
      while(cursor.moveToNext()) {
        final TBFile _item;
        _item = new TBFile();
        _item.id = cursor.getLong(_cursorIndexOfId);
        _item.name = cursor.getString(_cursorIndexOfName);
        _item.filePath = cursor.getString(_cursorIndexOfFilePath);
        _item.mimeType = cursor.getString(_cursorIndexOfMimeType);
        _item.mediaType = cursor.getInt(_cursorIndexOfMediaType);
        _item.itemId = cursor.getLong(_cursorIndexOfItemId);
        _item.linkedFileId = cursor.getLong(_cursorIndexOfLinkedFileId);
        _item.linkedProductId = cursor.getString(_cursorIndexOfLinkedProductId);
        _item.createdTime = cursor.getLong(_cursorIndexOfCreatedTime);
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsLiked);
        _item.isLiked = _tmp != 0;
        _item.uploadState = cursor.getInt(_cursorIndexOfUploadState);
        _item.fileUrl = cursor.getString(_cursorIndexOfFileUrl);
        _item.thumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.width = cursor.getInt(_cursorIndexOfWidth);
        _item.height = cursor.getInt(_cursorIndexOfHeight);
        _item.orientation = cursor.getInt(_cursorIndexOfOrientation);
        _item.length = cursor.getInt(_cursorIndexOfLength);
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfRefreshCache);
        _item.refreshCache = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TBFile> getDueDeletionTrashedFiles(final long ownerId, final int itemType,
      final long date) {
    final String _sql = "SELECT T._id, T.name, T.filePath, T.mimeType, T.mediaType, T.itemId, T.linkedFileId, T.linkedProductId, T.createdTime, T.isLiked, T.uploadState, T.fileUrl, T.thumbnailUrl, T.width, T.height, T.orientation, T.length, T.refreshCache FROM tbFiles T JOIN tbItems I ON T.itemId = I._id AND I.ownerId = ? AND I.itemType = ? AND I.deletedOn IS NOT NULL AND I.deletedOn < ? ORDER BY I.deletedOn DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemType);
    _argIndex = 3;
    // date is bound third and compared with a strict less-than.
    _statement.bindLong(_argIndex, date);
    final Cursor cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFilePath = cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMimeType = cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfMediaType = cursor.getColumnIndexOrThrow("mediaType");
      final int _cursorIndexOfItemId = cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfLinkedFileId = cursor.getColumnIndexOrThrow("linkedFileId");
      final int _cursorIndexOfLinkedProductId = cursor.getColumnIndexOrThrow("linkedProductId");
      final int _cursorIndexOfCreatedTime = cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfIsLiked = cursor.getColumnIndexOrThrow("isLiked");
      final int _cursorIndexOfUploadState = cursor.getColumnIndexOrThrow("uploadState");
      final int _cursorIndexOfFileUrl = cursor.getColumnIndexOrThrow("fileUrl");
      final int _cursorIndexOfThumbnailUrl = cursor.getColumnIndexOrThrow("thumbnailUrl");
      final int _cursorIndexOfWidth = cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfOrientation = cursor.getColumnIndexOrThrow("orientation");
      final int _cursorIndexOfLength = cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfRefreshCache = cursor.getColumnIndexOrThrow("refreshCache");
      final List<TBFile> _result = new ArrayList<TBFile>(cursor.getCount());
      while(cursor.moveToNext()) {
        final TBFile _item;
        _item = new TBFile();
        _item.id = cursor.getLong(_cursorIndexOfId);
        _item.name = cursor.getString(_cursorIndexOfName);
        _item.filePath = cursor.getString(_cursorIndexOfFilePath);
        _item.mimeType = cursor.getString(_cursorIndexOfMimeType);
        _item.mediaType = cursor.getInt(_cursorIndexOfMediaType);
        _item.itemId = cursor.getLong(_cursorIndexOfItemId);
        _item.linkedFileId = cursor.getLong(_cursorIndexOfLinkedFileId);
        _item.linkedProductId = cursor.getString(_cursorIndexOfLinkedProductId);
        _item.createdTime = cursor.getLong(_cursorIndexOfCreatedTime);
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsLiked);
        _item.isLiked = _tmp != 0;
        _item.uploadState = cursor.getInt(_cursorIndexOfUploadState);
        _item.fileUrl = cursor.getString(_cursorIndexOfFileUrl);
        _item.thumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.width = cursor.getInt(_cursorIndexOfWidth);
        _item.height = cursor.getInt(_cursorIndexOfHeight);
        _item.orientation = cursor.getInt(_cursorIndexOfOrientation);
        _item.length = cursor.getInt(_cursorIndexOfLength);
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfRefreshCache);
        _item.refreshCache = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TBFile> getBySyncState(final long ownerId, final int syncState) {
    final String _sql = "SELECT T._id, T.name, T.filePath, T.mimeType, T.mediaType, T.itemId, T.linkedFileId, T.linkedProductId, T.createdTime, T.isLiked, T.uploadState, T.fileUrl, T.thumbnailUrl, T.width, T.height, T.orientation, T.length, T.refreshCache FROM tbFiles T JOIN tbItems TBI ON T.itemId = TBI._id WHERE TBI.ownerId = ? AND TBI.deletedOn IS NULL AND TBI.syncState = ? ORDER BY TBI.createdOn DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    // syncState fills the second placeholder; no itemType is bound in this query.
    _statement.bindLong(_argIndex, syncState);
    final Cursor cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFilePath = cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfMimeType = cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfMediaType = cursor.getColumnIndexOrThrow("mediaType");
      final int _cursorIndexOfItemId = cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfLinkedFileId = cursor.getColumnIndexOrThrow("linkedFileId");
      final int _cursorIndexOfLinkedProductId = cursor.getColumnIndexOrThrow("linkedProductId");
      final int _cursorIndexOfCreatedTime = cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfIsLiked = cursor.getColumnIndexOrThrow("isLiked");
      final int _cursorIndexOfUploadState = cursor.getColumnIndexOrThrow("uploadState");
      final int _cursorIndexOfFileUrl = cursor.getColumnIndexOrThrow("fileUrl");
      final int _cursorIndexOfThumbnailUrl = cursor.getColumnIndexOrThrow("thumbnailUrl");
      final int _cursorIndexOfWidth = cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfOrientation = cursor.getColumnIndexOrThrow("orientation");
      final int _cursorIndexOfLength = cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfRefreshCache = cursor.getColumnIndexOrThrow("refreshCache");
      final List<TBFile> _result = new ArrayList<TBFile>(cursor.getCount());
      while(cursor.moveToNext()) {
        final TBFile _item;
        _item = new TBFile();
        _item.id = cursor.getLong(_cursorIndexOfId);
        _item.name = cursor.getString(_cursorIndexOfName);
        _item.filePath = cursor.getString(_cursorIndexOfFilePath);
        _item.mimeType = cursor.getString(_cursorIndexOfMimeType);
        _item.mediaType = cursor.getInt(_cursorIndexOfMediaType);
        _item.itemId = cursor.getLong(_cursorIndexOfItemId);
        _item.linkedFileId = cursor.getLong(_cursorIndexOfLinkedFileId);
        _item.linkedProductId = cursor.getString(_cursorIndexOfLinkedProductId);
        _item.createdTime = cursor.getLong(_cursorIndexOfCreatedTime);
        final int _tmp;
        _tmp = cursor.getInt(_cursorIndexOfIsLiked);
        _item.isLiked = _tmp != 0;
        _item.uploadState = cursor.getInt(_cursorIndexOfUploadState);
        _item.fileUrl = cursor.getString(_cursorIndexOfFileUrl);
        _item.thumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.width = cursor.getInt(_cursorIndexOfWidth);
        _item.height = cursor.getInt(_cursorIndexOfHeight);
        _item.orientation = cursor.getInt(_cursorIndexOfOrientation);
        _item.length = cursor.getInt(_cursorIndexOfLength);
        final int _tmp_1;
        _tmp_1 = cursor.getInt(_cursorIndexOfRefreshCache);
        _item.refreshCache = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      _statement.release();
    }
  }
}

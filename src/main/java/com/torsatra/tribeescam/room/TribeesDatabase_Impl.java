/*
 * Defines the SQLite schema behind the app's Room database and hands out one lazily built DAO per
 * entity table. The open helper built in createOpenHelper drives the schema. On a fresh file it
 * creates seven tables plus Room's master table. On every open it turns on foreign keys, starts
 * change tracking and runs registered callbacks. After a migration it checks each table's real
 * shape against the expected one. The invalidation tracker watches the same seven tables, and
 * every DAO gets this database object as its shared connection source.
 */
package com.torsatra.tribeescam.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.torsatra.tribeescam.room.models.TBFavouriteGroupDao;
import com.torsatra.tribeescam.room.models.TBFavouriteGroupDao_Impl;
import com.torsatra.tribeescam.room.models.TBFileDao;
import com.torsatra.tribeescam.room.models.TBFileDao_Impl;
import com.torsatra.tribeescam.room.models.TBFolderDao;
import com.torsatra.tribeescam.room.models.TBFolderDao_Impl;
import com.torsatra.tribeescam.room.models.TBFolderTemplateDao;
import com.torsatra.tribeescam.room.models.TBFolderTemplateDao_Impl;
import com.torsatra.tribeescam.room.models.TBItemDao;
import com.torsatra.tribeescam.room.models.TBItemDao_Impl;
import com.torsatra.tribeescam.room.models.TBItemLinkDao;
import com.torsatra.tribeescam.room.models.TBItemLinkDao_Impl;
import com.torsatra.tribeescam.room.models.UserDao;
import com.torsatra.tribeescam.room.models.UserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database class: the SQL strings, the expected column sets and the table list for the
 * tracker must all describe the same schema, so changing a table means editing createAllTables,
 * validateMigration and createInvalidationTracker together.
 */
public class TribeesDatabase_Impl extends TribeesDatabase {
  /**
   * Each DAO field stays null until its getter first runs and then holds one instance for this
   * database object; volatile lets the unlocked null check in the getters see a fully built DAO
   * written by another thread.
   */
  private volatile UserDao userDao;

  private volatile TBItemDao tbItemDao;

  private volatile TBFavouriteGroupDao tbFavouriteGroupDao;

  private volatile TBFileDao tbFileDao;

  private volatile TBFolderDao tbFolderDao;

  private volatile TBFolderTemplateDao tbFolderTemplateDao;

  private volatile TBItemLinkDao tbItemLinkDao;

  /**
   * Builds the platform open helper that owns the SQLite file; Room calls this once while the
   * database is being initialised, and the returned helper is what every DAO query ultimately goes
   * through.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1 is passed to the delegate; the hash string given as the last constructor
    // argument must equal the value stored into room_master_table below, or RoomOpenHelper will
    // reject an existing file on open.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // RoomOpenHelper calls this when it decides to rebuild the schema destructively, after which
      // createAllTables runs again; every table created below has a matching drop here, and the
      // master table is left alone because its row is rewritten by INSERT OR REPLACE.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `tbItems`");
        _db.execSQL("DROP TABLE IF EXISTS `tbFavouriteGroups`");
        _db.execSQL("DROP TABLE IF EXISTS `tbFiles`");
        _db.execSQL("DROP TABLE IF EXISTS `tbFolders`");
        _db.execSQL("DROP TABLE IF EXISTS `tbFolderTemplates`");
        _db.execSQL("DROP TABLE IF EXISTS `tbItemLink`");
      }

      // Runs only when the database file is new (or after dropAllTables); IF NOT EXISTS on the
      // tables keeps a repeated call from failing on them, though the plain CREATE INDEX
      // statements have no such guard.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns declared NOT NULL are the ones the validator below marks notNull=true; nullable
        // INTEGER columns such as birthDate can hold SQL NULL, while expiresIn, profilePresetId
        // and profileState always hold a number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `uid` TEXT, `givenName` TEXT, `familyName` TEXT, `email` TEXT, `username` TEXT, `birthDate` INTEGER, `gender` TEXT, `country` TEXT, `accessToken` TEXT, `refreshToken` TEXT, `expiresIn` INTEGER NOT NULL, `currentFavouriteGroupUid` TEXT, `isNotImageUploaded` INTEGER NOT NULL, `profileImagePath` TEXT, `profileImageUrl` TEXT, `profilePresetId` INTEGER NOT NULL, `profileState` INTEGER NOT NULL)");
        // Index names follow index_<table>_<column> and must match the names given to
        // TableInfo.Index in validateMigration exactly, because index sets are compared by name as
        // well as columns.
        _db.execSQL("CREATE  INDEX `index_users__id` ON `users` (`_id`)");
        // Identifiers here are INTEGER columns; createdOn and deletedOn are nullable, while the
        // item-level owner, creator, deleter, sync stamp and sync state columns must always be
        // set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbItems` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `name` TEXT, `ownerId` INTEGER NOT NULL, `createdOn` INTEGER, `createdBy` INTEGER NOT NULL, `deletedOn` INTEGER, `deletedBy` INTEGER, `itemType` INTEGER NOT NULL, `itemOwnerId` INTEGER NOT NULL, `itemCreatedBy` INTEGER NOT NULL, `itemDeletedBy` INTEGER NOT NULL, `syncStamp` INTEGER NOT NULL, `syncState` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_tbItems__id` ON `tbItems` (`_id`)");
        _db.execSQL("CREATE  INDEX `index_tbItems_uid` ON `tbItems` (`uid`)");
        _db.execSQL("CREATE  INDEX `index_tbItems_name` ON `tbItems` (`name`)");
        // The primary key _id is the third declared column here; column order does not matter to
        // validation because the expected columns are kept in a map keyed by name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbFavouriteGroups` (`itemId` INTEGER NOT NULL, `name` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `favouriteGroupItemId` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_tbFavouriteGroups_itemId` ON `tbFavouriteGroups` (`itemId`)");
        _db.execSQL("CREATE  INDEX `index_tbFavouriteGroups__id` ON `tbFavouriteGroups` (`_id`)");
        _db.execSQL("CREATE  INDEX `index_tbFavouriteGroups_favouriteGroupItemId` ON `tbFavouriteGroups` (`favouriteGroupItemId`)");
        // This is the only foreign key in the schema: deleting a tbItems row also deletes every
        // tbFiles row whose itemId points to it, but only on connections where onOpen has switched
        // foreign keys on; updates to tbItems._id are not propagated.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbFiles` (`itemId` INTEGER NOT NULL, `name` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filePath` TEXT, `mimeType` TEXT, `mediaType` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, `linkedFileId` INTEGER NOT NULL, `linkedProductId` TEXT, `isLiked` INTEGER NOT NULL, `uploadState` INTEGER NOT NULL, `fileUrl` TEXT, `thumbnailUrl` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `orientation` INTEGER NOT NULL, `length` INTEGER NOT NULL, `refreshCache` INTEGER NOT NULL, FOREIGN KEY(`itemId`) REFERENCES `tbItems`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_tbFiles_itemId` ON `tbFiles` (`itemId`)");
        _db.execSQL("CREATE  INDEX `index_tbFiles__id` ON `tbFiles` (`_id`)");
        // Flag-like fields such as isSystem and the autoShare settings are stored as INTEGER NOT
        // NULL, so each row always carries a numeric value for them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbFolders` (`itemId` INTEGER NOT NULL, `name` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `description` TEXT, `imgPresetId` INTEGER NOT NULL, `imgUrl` TEXT, `imgPath` TEXT, `imgState` INTEGER NOT NULL, `bgImgPresetId` INTEGER NOT NULL, `bgImgUrl` TEXT, `bgImgPath` TEXT, `bgImgState` INTEGER NOT NULL, `isSystem` INTEGER NOT NULL, `autoShare` INTEGER NOT NULL, `autoShareConfirm` INTEGER NOT NULL, `autoShareMask` INTEGER NOT NULL, `autoShareConnection` INTEGER NOT NULL, `autoShareSuccessMessage` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_tbFolders_itemId` ON `tbFolders` (`itemId`)");
        _db.execSQL("CREATE  INDEX `index_tbFolders__id` ON `tbFolders` (`_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbFolderTemplates` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `imgUrl` TEXT, `imgPath` TEXT, `imageResId` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_tbFolderTemplates__id` ON `tbFolderTemplates` (`_id`)");
        // tbItemLink has no foreign key, so at database level deleting an item leaves rows here
        // untouched; itemOrder is NOT NULL and createdOn may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbItemLink` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `itemId` INTEGER NOT NULL, `parentItemId` INTEGER NOT NULL, `createdOn` INTEGER, `itemOrder` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_tbItemLink__id` ON `tbItemLink` (`_id`)");
        _db.execSQL("CREATE  INDEX `index_tbItemLink_name` ON `tbItemLink` (`name`)");
        _db.execSQL("CREATE  INDEX `index_tbItemLink_itemId` ON `tbItemLink` (`itemId`)");
        // Room's bookkeeping table holds a single row with id 42; RoomOpenHelper reads
        // identity_hash from it on open and compares it with the hash passed to its constructor,
        // so both literals must stay identical.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"02a282b9a3626cf5b54b060f72d44d25\")");
      }

      // Order matters here: mDatabase is set first so the database object can be used from the
      // tracker and callbacks, foreign keys are enabled before any user code runs, and registered
      // callbacks are notified last so they see a fully configured connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        TribeesDatabase_Impl.this.mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection so later writes to the tracked
        // tables can be reported to observers.
        TribeesDatabase_Impl.this.internalInitInvalidationTracker(_db);
        // mCallbacks is null when no callbacks were registered; the size is read once and the list
        // walked by index in registration order.
        if (TribeesDatabase_Impl.this.mCallbacks != null) {
          int _size = TribeesDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TribeesDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called only on a freshly created file, after createAllTables, so callbacks can seed
      // initial rows into the empty tables; existing files never reach this.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (TribeesDatabase_Impl.this.mCallbacks != null) {
          int _size = TribeesDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TribeesDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // After migrations run, rebuilds the expected shape of each table (columns with type,
      // nullability and primary-key position, foreign keys, indexes) and compares it with what
      // SQLite reports; the first table that differs throws, stopping the open.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Initial map capacity equals the column count, 19 for users. Each Column takes name, SQL
        // type, notNull flag and primary-key position, where 1 marks the first key column and 0
        // means not part of the key.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(19);
        _columnsUsers.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsUsers.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUsers.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        _columnsUsers.put("givenName", new TableInfo.Column("givenName", "TEXT", false, 0));
        _columnsUsers.put("familyName", new TableInfo.Column("familyName", "TEXT", false, 0));
        _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUsers.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsUsers.put("birthDate", new TableInfo.Column("birthDate", "INTEGER", false, 0));
        _columnsUsers.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsUsers.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        _columnsUsers.put("accessToken", new TableInfo.Column("accessToken", "TEXT", false, 0));
        _columnsUsers.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", false, 0));
        _columnsUsers.put("expiresIn", new TableInfo.Column("expiresIn", "INTEGER", true, 0));
        _columnsUsers.put("currentFavouriteGroupUid", new TableInfo.Column("currentFavouriteGroupUid", "TEXT", false, 0));
        _columnsUsers.put("isNotImageUploaded", new TableInfo.Column("isNotImageUploaded", "INTEGER", true, 0));
        _columnsUsers.put("profileImagePath", new TableInfo.Column("profileImagePath", "TEXT", false, 0));
        _columnsUsers.put("profileImageUrl", new TableInfo.Column("profileImageUrl", "TEXT", false, 0));
        _columnsUsers.put("profilePresetId", new TableInfo.Column("profilePresetId", "INTEGER", true, 0));
        _columnsUsers.put("profileState", new TableInfo.Column("profileState", "INTEGER", true, 0));
        // An empty set still takes part in the comparison, so a foreign key present in the real
        // table but absent here causes a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(1);
        _indicesUsers.add(new TableInfo.Index("index_users__id", false, Arrays.asList("_id")));
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        // TableInfo.read queries SQLite's own schema description of the named table; if the table
        // is missing, the result has no columns and cannot equal the expected info, so the check
        // fails.
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        // The thrown message prints both the expected and the found description, which is the
        // quickest way to see which column, index or key a migration got wrong.
        if (! _infoUsers.equals(_existingUsers)) {
          throw new IllegalStateException("Migration didn't properly handle users(com.torsatra.tribeescam.room.models.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // tbItems expects 14 columns with _id as the only primary-key column; any column added to
        // the CREATE statement needs a matching entry here.
        final HashMap<String, TableInfo.Column> _columnsTbItems = new HashMap<String, TableInfo.Column>(14);
        _columnsTbItems.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsTbItems.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        _columnsTbItems.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTbItems.put("ownerId", new TableInfo.Column("ownerId", "INTEGER", true, 0));
        _columnsTbItems.put("createdOn", new TableInfo.Column("createdOn", "INTEGER", false, 0));
        _columnsTbItems.put("createdBy", new TableInfo.Column("createdBy", "INTEGER", true, 0));
        _columnsTbItems.put("deletedOn", new TableInfo.Column("deletedOn", "INTEGER", false, 0));
        _columnsTbItems.put("deletedBy", new TableInfo.Column("deletedBy", "INTEGER", false, 0));
        _columnsTbItems.put("itemType", new TableInfo.Column("itemType", "INTEGER", true, 0));
        _columnsTbItems.put("itemOwnerId", new TableInfo.Column("itemOwnerId", "INTEGER", true, 0));
        _columnsTbItems.put("itemCreatedBy", new TableInfo.Column("itemCreatedBy", "INTEGER", true, 0));
        _columnsTbItems.put("itemDeletedBy", new TableInfo.Column("itemDeletedBy", "INTEGER", true, 0));
        _columnsTbItems.put("syncStamp", new TableInfo.Column("syncStamp", "INTEGER", true, 0));
        _columnsTbItems.put("syncState", new TableInfo.Column("syncState", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbItems = new HashSet<TableInfo.ForeignKey>(0);
        // All three tbItems indexes are non-unique (false) single-column indexes, mirroring the
        // three CREATE INDEX statements in createAllTables.
        final HashSet<TableInfo.Index> _indicesTbItems = new HashSet<TableInfo.Index>(3);
        _indicesTbItems.add(new TableInfo.Index("index_tbItems__id", false, Arrays.asList("_id")));
        _indicesTbItems.add(new TableInfo.Index("index_tbItems_uid", false, Arrays.asList("uid")));
        _indicesTbItems.add(new TableInfo.Index("index_tbItems_name", false, Arrays.asList("name")));
        final TableInfo _infoTbItems = new TableInfo("tbItems", _columnsTbItems, _foreignKeysTbItems, _indicesTbItems);
        final TableInfo _existingTbItems = TableInfo.read(_db, "tbItems");
        if (! _infoTbItems.equals(_existingTbItems)) {
          throw new IllegalStateException("Migration didn't properly handle tbItems(com.torsatra.tribeescam.room.models.TBItem).\n"
                  + " Expected:\n" + _infoTbItems + "\n"
                  + " Found:\n" + _existingTbItems);
        }
        // Four columns are expected for tbFavouriteGroups, with _id as primary-key position 1 even
        // though it is not the first declared column.
        final HashMap<String, TableInfo.Column> _columnsTbFavouriteGroups = new HashMap<String, TableInfo.Column>(4);
        _columnsTbFavouriteGroups.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0));
        _columnsTbFavouriteGroups.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTbFavouriteGroups.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsTbFavouriteGroups.put("favouriteGroupItemId", new TableInfo.Column("favouriteGroupItemId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbFavouriteGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbFavouriteGroups = new HashSet<TableInfo.Index>(3);
        _indicesTbFavouriteGroups.add(new TableInfo.Index("index_tbFavouriteGroups_itemId", false, Arrays.asList("itemId")));
        _indicesTbFavouriteGroups.add(new TableInfo.Index("index_tbFavouriteGroups__id", false, Arrays.asList("_id")));
        _indicesTbFavouriteGroups.add(new TableInfo.Index("index_tbFavouriteGroups_favouriteGroupItemId", false, Arrays.asList("favouriteGroupItemId")));
        final TableInfo _infoTbFavouriteGroups = new TableInfo("tbFavouriteGroups", _columnsTbFavouriteGroups, _foreignKeysTbFavouriteGroups, _indicesTbFavouriteGroups);
        final TableInfo _existingTbFavouriteGroups = TableInfo.read(_db, "tbFavouriteGroups");
        if (! _infoTbFavouriteGroups.equals(_existingTbFavouriteGroups)) {
          throw new IllegalStateException("Migration didn't properly handle tbFavouriteGroups(com.torsatra.tribeescam.room.models.TBFavouriteGroup).\n"
                  + " Expected:\n" + _infoTbFavouriteGroups + "\n"
                  + " Found:\n" + _existingTbFavouriteGroups);
        }
        // tbFiles expects 18 columns; every INTEGER column except itemId and _id is an ordinary
        // NOT NULL value, and the TEXT columns are all nullable.
        final HashMap<String, TableInfo.Column> _columnsTbFiles = new HashMap<String, TableInfo.Column>(18);
        _columnsTbFiles.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0));
        _columnsTbFiles.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTbFiles.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsTbFiles.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0));
        _columnsTbFiles.put("mimeType", new TableInfo.Column("mimeType", "TEXT", false, 0));
        _columnsTbFiles.put("mediaType", new TableInfo.Column("mediaType", "INTEGER", true, 0));
        _columnsTbFiles.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0));
        _columnsTbFiles.put("linkedFileId", new TableInfo.Column("linkedFileId", "INTEGER", true, 0));
        _columnsTbFiles.put("linkedProductId", new TableInfo.Column("linkedProductId", "TEXT", false, 0));
        _columnsTbFiles.put("isLiked", new TableInfo.Column("isLiked", "INTEGER", true, 0));
        _columnsTbFiles.put("uploadState", new TableInfo.Column("uploadState", "INTEGER", true, 0));
        _columnsTbFiles.put("fileUrl", new TableInfo.Column("fileUrl", "TEXT", false, 0));
        _columnsTbFiles.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0));
        _columnsTbFiles.put("width", new TableInfo.Column("width", "INTEGER", true, 0));
        _columnsTbFiles.put("height", new TableInfo.Column("height", "INTEGER", true, 0));
        _columnsTbFiles.put("orientation", new TableInfo.Column("orientation", "INTEGER", true, 0));
        _columnsTbFiles.put("length", new TableInfo.Column("length", "INTEGER", true, 0));
        _columnsTbFiles.put("refreshCache", new TableInfo.Column("refreshCache", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbFiles = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are referenced table, on-delete action, on-update action, local columns,
        // referenced columns, so this describes itemId -> tbItems._id with CASCADE on delete and
        // NO ACTION on update, exactly as declared in the CREATE TABLE.
        _foreignKeysTbFiles.add(new TableInfo.ForeignKey("tbItems", "CASCADE", "NO ACTION", Arrays.asList("itemId"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesTbFiles = new HashSet<TableInfo.Index>(2);
        _indicesTbFiles.add(new TableInfo.Index("index_tbFiles_itemId", false, Arrays.asList("itemId")));
        _indicesTbFiles.add(new TableInfo.Index("index_tbFiles__id", false, Arrays.asList("_id")));
        final TableInfo _infoTbFiles = new TableInfo("tbFiles", _columnsTbFiles, _foreignKeysTbFiles, _indicesTbFiles);
        final TableInfo _existingTbFiles = TableInfo.read(_db, "tbFiles");
        if (! _infoTbFiles.equals(_existingTbFiles)) {
          throw new IllegalStateException("Migration didn't properly handle tbFiles(com.torsatra.tribeescam.room.models.TBFile).\n"
                  + " Expected:\n" + _infoTbFiles + "\n"
                  + " Found:\n" + _existingTbFiles);
        }
        // tbFolders expects 18 columns and, unlike tbFiles, no foreign key to tbItems, so its
        // itemId is not checked against tbItems by SQLite.
        final HashMap<String, TableInfo.Column> _columnsTbFolders = new HashMap<String, TableInfo.Column>(18);
        _columnsTbFolders.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0));
        _columnsTbFolders.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTbFolders.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsTbFolders.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsTbFolders.put("imgPresetId", new TableInfo.Column("imgPresetId", "INTEGER", true, 0));
        _columnsTbFolders.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
        _columnsTbFolders.put("imgPath", new TableInfo.Column("imgPath", "TEXT", false, 0));
        _columnsTbFolders.put("imgState", new TableInfo.Column("imgState", "INTEGER", true, 0));
        _columnsTbFolders.put("bgImgPresetId", new TableInfo.Column("bgImgPresetId", "INTEGER", true, 0));
        _columnsTbFolders.put("bgImgUrl", new TableInfo.Column("bgImgUrl", "TEXT", false, 0));
        _columnsTbFolders.put("bgImgPath", new TableInfo.Column("bgImgPath", "TEXT", false, 0));
        _columnsTbFolders.put("bgImgState", new TableInfo.Column("bgImgState", "INTEGER", true, 0));
        _columnsTbFolders.put("isSystem", new TableInfo.Column("isSystem", "INTEGER", true, 0));
        _columnsTbFolders.put("autoShare", new TableInfo.Column("autoShare", "INTEGER", true, 0));
        _columnsTbFolders.put("autoShareConfirm", new TableInfo.Column("autoShareConfirm", "INTEGER", true, 0));
        _columnsTbFolders.put("autoShareMask", new TableInfo.Column("autoShareMask", "INTEGER", true, 0));
        _columnsTbFolders.put("autoShareConnection", new TableInfo.Column("autoShareConnection", "INTEGER", true, 0));
        _columnsTbFolders.put("autoShareSuccessMessage", new TableInfo.Column("autoShareSuccessMessage", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbFolders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbFolders = new HashSet<TableInfo.Index>(2);
        _indicesTbFolders.add(new TableInfo.Index("index_tbFolders_itemId", false, Arrays.asList("itemId")));
        _indicesTbFolders.add(new TableInfo.Index("index_tbFolders__id", false, Arrays.asList("_id")));
        final TableInfo _infoTbFolders = new TableInfo("tbFolders", _columnsTbFolders, _foreignKeysTbFolders, _indicesTbFolders);
        final TableInfo _existingTbFolders = TableInfo.read(_db, "tbFolders");
        if (! _infoTbFolders.equals(_existingTbFolders)) {
          throw new IllegalStateException("Migration didn't properly handle tbFolders(com.torsatra.tribeescam.room.models.TBFolder).\n"
                  + " Expected:\n" + _infoTbFolders + "\n"
                  + " Found:\n" + _existingTbFolders);
        }
        // tbFolderTemplates expects 8 columns; type, imageResId and status are NOT NULL integers,
        // and the text and path columns may be NULL.
        final HashMap<String, TableInfo.Column> _columnsTbFolderTemplates = new HashMap<String, TableInfo.Column>(8);
        _columnsTbFolderTemplates.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsTbFolderTemplates.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsTbFolderTemplates.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTbFolderTemplates.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsTbFolderTemplates.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
        _columnsTbFolderTemplates.put("imgPath", new TableInfo.Column("imgPath", "TEXT", false, 0));
        _columnsTbFolderTemplates.put("imageResId", new TableInfo.Column("imageResId", "INTEGER", true, 0));
        _columnsTbFolderTemplates.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbFolderTemplates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbFolderTemplates = new HashSet<TableInfo.Index>(1);
        _indicesTbFolderTemplates.add(new TableInfo.Index("index_tbFolderTemplates__id", false, Arrays.asList("_id")));
        final TableInfo _infoTbFolderTemplates = new TableInfo("tbFolderTemplates", _columnsTbFolderTemplates, _foreignKeysTbFolderTemplates, _indicesTbFolderTemplates);
        final TableInfo _existingTbFolderTemplates = TableInfo.read(_db, "tbFolderTemplates");
        if (! _infoTbFolderTemplates.equals(_existingTbFolderTemplates)) {
          throw new IllegalStateException("Migration didn't properly handle tbFolderTemplates(com.torsatra.tribeescam.room.models.TBFolderTemplate).\n"
                  + " Expected:\n" + _infoTbFolderTemplates + "\n"
                  + " Found:\n" + _existingTbFolderTemplates);
        }
        // tbItemLink expects 6 columns and no foreign keys, so both itemId and parentItemId are
        // plain integers as far as the schema check is concerned.
        final HashMap<String, TableInfo.Column> _columnsTbItemLink = new HashMap<String, TableInfo.Column>(6);
        _columnsTbItemLink.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsTbItemLink.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTbItemLink.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0));
        _columnsTbItemLink.put("parentItemId", new TableInfo.Column("parentItemId", "INTEGER", true, 0));
        _columnsTbItemLink.put("createdOn", new TableInfo.Column("createdOn", "INTEGER", false, 0));
        _columnsTbItemLink.put("itemOrder", new TableInfo.Column("itemOrder", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbItemLink = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbItemLink = new HashSet<TableInfo.Index>(3);
        _indicesTbItemLink.add(new TableInfo.Index("index_tbItemLink__id", false, Arrays.asList("_id")));
        _indicesTbItemLink.add(new TableInfo.Index("index_tbItemLink_name", false, Arrays.asList("name")));
        _indicesTbItemLink.add(new TableInfo.Index("index_tbItemLink_itemId", false, Arrays.asList("itemId")));
        final TableInfo _infoTbItemLink = new TableInfo("tbItemLink", _columnsTbItemLink, _foreignKeysTbItemLink, _indicesTbItemLink);
        final TableInfo _existingTbItemLink = TableInfo.read(_db, "tbItemLink");
        if (! _infoTbItemLink.equals(_existingTbItemLink)) {
          throw new IllegalStateException("Migration didn't properly handle tbItemLink(com.torsatra.tribeescam.room.models.TBItemLink).\n"
                  + " Expected:\n" + _infoTbItemLink + "\n"
                  + " Found:\n" + _existingTbItemLink);
        }
      }
    }, "02a282b9a3626cf5b54b060f72d44d25");
    // The RoomOpenHelper is installed as the SQLite callback, so the platform helper's create,
    // upgrade and open events are routed into the delegate above; the file name comes from the
    // database configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    // The factory in the configuration decides which SQLite implementation backs the helper; the
    // helper is returned unopened and opens the file on first use.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the seven tables whose writes are reported to observers; a table left out of this list
   * would still work for queries but its changes would not notify anything.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "users","tbItems","tbFavouriteGroups","tbFiles","tbFolders","tbFolderTemplates","tbItemLink");
  }

  /**
   * Lazily creates the UserDao on first request and returns the same instance afterwards.
   */
  @Override
  public UserDao userDao() {
    // Fast path: once the field is set, callers return it without taking the lock.
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock because another thread may have created the DAO between the
        // unlocked check and entering the block; without it two instances could be built.
        if(userDao == null) {
          userDao = new UserDao_Impl(this);
        }
        return userDao;
      }
    }
  }

  /**
   * Same lazy pattern as userDao; the item DAO is bound to this database object and reused for
   * every later call.
   */
  @Override
  public TBItemDao tbItemDao() {
    if (tbItemDao != null) {
      return tbItemDao;
    } else {
      synchronized(this) {
        if(tbItemDao == null) {
          tbItemDao = new TBItemDao_Impl(this);
        }
        return tbItemDao;
      }
    }
  }

  /**
   * Returns the single favourite-group DAO for this database, building it under the lock on first
   * use.
   */
  @Override
  public TBFavouriteGroupDao tbFavouriteGroupDao() {
    if (tbFavouriteGroupDao != null) {
      return tbFavouriteGroupDao;
    } else {
      synchronized(this) {
        if(tbFavouriteGroupDao == null) {
          tbFavouriteGroupDao = new TBFavouriteGroupDao_Impl(this);
        }
        return tbFavouriteGroupDao;
      }
    }
  }

  /**
   * Returns the file DAO, whose rows are the ones removed by the cascade when their tbItems row is
   * deleted.
   */
  @Override
  public TBFileDao tbFileDao() {
    if (tbFileDao != null) {
      return tbFileDao;
    } else {
      synchronized(this) {
        if(tbFileDao == null) {
          tbFileDao = new TBFileDao_Impl(this);
        }
        return tbFileDao;
      }
    }
  }

  /**
   * Returns the folder DAO, creating it at most once per database object via the locked re-check.
   */
  @Override
  public TBFolderDao tbFolderDao() {
    if (tbFolderDao != null) {
      return tbFolderDao;
    } else {
      synchronized(this) {
        if(tbFolderDao == null) {
          tbFolderDao = new TBFolderDao_Impl(this);
        }
        return tbFolderDao;
      }
    }
  }

  /**
   * Returns the folder-template DAO, created on first call and cached in its volatile field.
   */
  @Override
  public TBFolderTemplateDao tbFolderTemplateDao() {
    if (tbFolderTemplateDao != null) {
      return tbFolderTemplateDao;
    } else {
      synchronized(this) {
        if(tbFolderTemplateDao == null) {
          tbFolderTemplateDao = new TBFolderTemplateDao_Impl(this);
        }
        return tbFolderTemplateDao;
      }
    }
  }

  /**
   * Returns the item-link DAO; as with the other getters, the instance is shared by all callers of
   * this database object.
   */
  @Override
  public TBItemLinkDao tbItemLinkDao() {
    if (tbItemLinkDao != null) {
      return tbItemLinkDao;
    } else {
      synchronized(this) {
        if(tbItemLinkDao == null) {
          tbItemLinkDao = new TBItemLinkDao_Impl(this);
        }
        return tbItemLinkDao;
      }
    }
  }
}

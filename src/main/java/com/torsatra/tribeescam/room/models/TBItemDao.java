/*
 * Room DAO for the tbItems table; Room generates the implementation, which inserts, updates and
 * deletes single rows and reads them by _id or uid.
 */
package com.torsatra.tribeescam.room.models;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;
import android.database.Cursor;

@Dao
public interface TBItemDao {

    @Insert
    public long insert(TBItem item);

    @Insert
    public long[] insertAll(TBItem... items);

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM " + TBItem.TABLE_NAME + " WHERE " + TBItem.COLUMN_ID + " = :id LIMIT 1")
    public TBItem getById(long id);

    @Query("SELECT * FROM " + TBItem.TABLE_NAME + " WHERE uid = :uid LIMIT 1")
    public TBItem getByUid(String uid);

    /**
     * Returns the number of rows changed, which is 0 if no row matches the item's id.
     */
    @Update
    public int update(TBItem item);

    @Query("DELETE FROM " + TBItem.TABLE_NAME + " WHERE " + TBItem.COLUMN_ID + " = :id")
    public int deleteById(long id);

    /**
     * The caller must close the returned Cursor.
     */
    @Query("SELECT * FROM " + TBItem.TABLE_NAME + " WHERE " + TBItem.COLUMN_ID + " = :id LIMIT 1")
    public Cursor selectById(long id);

    @Query("SELECT * FROM " + TBItem.TABLE_NAME)
    public Cursor selectAll();

    @Query("SELECT COUNT(*) FROM " + TBItem.TABLE_NAME)
    int count();
}

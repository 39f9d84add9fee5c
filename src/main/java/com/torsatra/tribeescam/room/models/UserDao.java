/*
 * Lookups and writes for User rows by row id or uid, plus raw cursors and a row count.
 */
package com.torsatra.tribeescam.room.models;

import android.database.Cursor;

/**
 * Data access for the users table.
 */
public interface UserDao {

    long insert(User user);

    long[] insertAll(User... users);

    int update(User user);

    int deleteById(long id);

    User getById(long id);

    User getByUid(String uid);

    Cursor selectAll();

    Cursor selectById(long id);

    int count();
}

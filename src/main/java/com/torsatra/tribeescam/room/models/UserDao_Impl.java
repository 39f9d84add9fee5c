/*
 * Maps User objects to rows of the users table in a Room database and back. The write methods go
 * through three reusable statement helpers built once in the constructor. Each write runs in a
 * transaction that is marked successful only after its statement returns, so an exception rolls
 * the change back. getById and getByUid bind their argument into a pooled query and copy the first
 * row into a new User, or return null when no row matches. selectAll and selectById hand back the
 * raw Cursor, and count reads a single number.
 */
package com.torsatra.tribeescam.room.models;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.torsatra.tribeescam.room.DateConverter;

/**
 * Every method works on the database passed to the constructor; the two adapters and the delete
 * statement are tied to that database and created once per instance.
 */
public class UserDao_Impl implements UserDao {
    /**
     * Runs every query and owns the transactions begun by the write methods.
     */
    private final RoomDatabase __db;

    /**
     * Builds and binds the INSERT for one or many users; insert and insertAll both use it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfUser;

    /**
     * Builds and binds the UPDATE keyed on _id; only update uses it.
     */
    private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter __updateAdapterOfUser;

    /**
     * Compiled DELETE by _id, shared across deleteById calls and acquired and released around each
     * one.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * One converter serves both directions: both bind methods use it to write birthDate, and
     * getById and getByUid use it to read it.
     */
    private final DateConverter __dateConverter = new DateConverter();

    public UserDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the parameter index each bind call uses: _id is 1,
                // birthDate is 8 and profileState is 19. nullif(?, 0) turns an id of 0 into NULL,
                // which lets SQLite choose the key when _id is the integer primary key; any other
                // id is stored as given. OR ABORT makes a constraint conflict, such as a duplicate
                // _id, fail the statement with an exception instead of replacing the row.
                return "INSERT OR ABORT INTO `users`(`_id`,`name`,`uid`,`givenName`,`familyName`,`email`,`username`,`birthDate`,`gender`,`country`,`accessToken`,`refreshToken`,`expiresIn`,`currentFavouriteGroupUid`,`isNotImageUploaded`,`profileImagePath`,`profileImageUrl`,`profilePresetId`,`profileState`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, User value) {
                // Bound straight as a long, because nullif in the query already handles the zero
                // case.
                stmt.bindLong((int) (1), value.id);
                // Every nullable String column follows this pattern: null becomes SQL NULL, and
                // any other value is bound as text.
                if (value.name == null) {
                    stmt.bindNull((int) (2));
                } else {
                    stmt.bindString((int) (2), value.name);
                }
                if (value.uid == null) {
                    stmt.bindNull((int) (3));
                } else {
                    stmt.bindString((int) (3), value.uid);
                }
                if (value.givenName == null) {
                    stmt.bindNull((int) (4));
                } else {
                    stmt.bindString((int) (4), value.givenName);
                }
                if (value.familyName == null) {
                    stmt.bindNull((int) (5));
                } else {
                    stmt.bindString((int) (5), value.familyName);
                }
                if (value.email == null) {
                    stmt.bindNull((int) (6));
                } else {
                    stmt.bindString((int) (6), value.email);
                }
                if (value.username == null) {
                    stmt.bindNull((int) (7));
                } else {
                    stmt.bindString((int) (7), value.username);
                }
                final Long _tmp;
                // The converter returns a boxed Long, so a date it can't express comes back as
                // null and is stored as NULL instead of a number.
                _tmp = __dateConverter.toTimestamp(value.birthDate);
                if (_tmp == null) {
                    stmt.bindNull((int) (8));
                } else {
                    stmt.bindLong((int) (8), _tmp);
                }
                if (value.gender == null) {
                    stmt.bindNull((int) (9));
                } else {
                    stmt.bindString((int) (9), value.gender);
                }
                if (value.country == null) {
                    stmt.bindNull((int) (10));
                } else {
                    stmt.bindString((int) (10), value.country);
                }
                if (value.accessToken == null) {
                    stmt.bindNull((int) (11));
                } else {
                    stmt.bindString((int) (11), value.accessToken);
                }
                if (value.refreshToken == null) {
                    stmt.bindNull((int) (12));
                } else {
                    stmt.bindString((int) (12), value.refreshToken);
                }
                // expiresIn, profilePresetId and profileState are primitives, so they are always
                // bound as numbers and never as NULL.
                stmt.bindLong((int) (13), value.expiresIn);
                if (value.currentFavouriteGroupUid == null) {
                    stmt.bindNull((int) (14));
                } else {
                    stmt.bindString((int) (14), value.currentFavouriteGroupUid);
                }
                final int _tmp_1;
                // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false;
                // the readers turn any nonzero value back into true.
                _tmp_1 = value.isNotImageUploaded ? 1 : 0;
                stmt.bindLong((int) (15), _tmp_1);
                if (value.profileImagePath == null) {
                    stmt.bindNull((int) (16));
                } else {
                    stmt.bindString((int) (16), value.profileImagePath);
                }
                if (value.profileImageUrl == null) {
                    stmt.bindNull((int) (17));
                } else {
                    stmt.bindString((int) (17), value.profileImageUrl);
                }
                stmt.bindLong((int) (18), value.profilePresetId);
                stmt.bindLong((int) (19), value.profileState);
            }
        };
        this.__updateAdapterOfUser = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // Uses the same columns in the same order as the insert, plus a 20th parameter for
                // the WHERE clause. Because _id is set and matched from the same value, an update
                // never moves a row to a new key, and a user whose id matches no row changes
                // nothing.
                return "UPDATE OR ABORT `users` SET `_id` = ?,`name` = ?,`uid` = ?,`givenName` = ?,`familyName` = ?,`email` = ?,`username` = ?,`birthDate` = ?,`gender` = ?,`country` = ?,`accessToken` = ?,`refreshToken` = ?,`expiresIn` = ?,`currentFavouriteGroupUid` = ?,`isNotImageUploaded` = ?,`profileImagePath` = ?,`profileImageUrl` = ?,`profilePresetId` = ?,`profileState` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, User value) {
                // Indices 1 to 19 mirror the insert binding exactly; if a column is added to
                // either query, both bind methods and both column lists must change together.
                stmt.bindLong((int) (1), value.id);
                if (value.name == null) {
                    stmt.bindNull((int) (2));
                } else {
                    stmt.bindString((int) (2), value.name);
                }
                if (value.uid == null) {
                    stmt.bindNull((int) (3));
                } else {
                    stmt.bindString((int) (3), value.uid);
                }
                if (value.givenName == null) {
                    stmt.bindNull((int) (4));
                } else {
                    stmt.bindString((int) (4), value.givenName);
                }
                if (value.familyName == null) {
                    stmt.bindNull((int) (5));
                } else {
                    stmt.bindString((int) (5), value.familyName);
                }
                if (value.email == null) {
                    stmt.bindNull((int) (6));
                } else {
                    stmt.bindString((int) (6), value.email);
                }
                if (value.username == null) {
                    stmt.bindNull((int) (7));
                } else {
                    stmt.bindString((int) (7), value.username);
                }
                final Long _tmp;
                _tmp = __dateConverter.toTimestamp(value.birthDate);
                if (_tmp == null) {
                    stmt.bindNull((int) (8));
                } else {
                    stmt.bindLong((int) (8), _tmp);
                }
                if (value.gender == null) {
                    stmt.bindNull((int) (9));
                } else {
                    stmt.bindString((int) (9), value.gender);
                }
                if (value.country == null) {
                    stmt.bindNull((int) (10));
                } else {
                    stmt.bindString((int) (10), value.country);
                }
                if (value.accessToken == null) {
                    stmt.bindNull((int) (11));
                } else {
                    stmt.bindString((int) (11), value.accessToken);
                }
                if (value.refreshToken == null) {
                    stmt.bindNull((int) (12));
                } else {
                    stmt.bindString((int) (12), value.refreshToken);
                }
                stmt.bindLong((int) (13), value.expiresIn);
                if (value.currentFavouriteGroupUid == null) {
                    stmt.bindNull((int) (14));
                } else {
                    stmt.bindString((int) (14), value.currentFavouriteGroupUid);
                }
                final int _tmp_1;
                _tmp_1 = value.isNotImageUploaded ? 1 : 0;
                stmt.bindLong((int) (15), _tmp_1);
                if (value.profileImagePath == null) {
                    stmt.bindNull((int) (16));
                } else {
                    stmt.bindString((int) (16), value.profileImagePath);
                }
                if (value.profileImageUrl == null) {
                    stmt.bindNull((int) (17));
                } else {
                    stmt.bindString((int) (17), value.profileImageUrl);
                }
                stmt.bindLong((int) (18), value.profilePresetId);
                stmt.bindLong((int) (19), value.profileState);
                // The WHERE parameter repeats the id bound at index 1 and picks the row to
                // overwrite.
                stmt.bindLong((int) (20), value.id);
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only the id varies, so one compiled statement serves every call.
                String _query = "DELETE FROM users WHERE _id = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(User user) {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
        // the finally block rolls the insert back.
        __db.beginTransaction();
        try {
            // The result is the rowid of the new row, so for a user passed with id 0 it reports
            // the key SQLite assigned.
            long _result = __insertionAdapterOfUser.insertAndReturnId(user);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long[] insertAll(User... users) {
        // All users share one transaction, so a conflict on any one of them undoes the rows this
        // call already inserted. The returned array holds one rowid per user in argument order;
        // for example, three users give an array of length three.
        __db.beginTransaction();
        try {
            long[] _result = __insertionAdapterOfUser.insertAndReturnIdsArray(users);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(User user) {
        __db.beginTransaction();
        try {
            // Counts the rows the UPDATE changed: 0 when no row has user.id.
            int _total = 0;
            _total += __updateAdapterOfUser.handle(user);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteById(long id) {
        // Acquired before the transaction starts and released in the finally block after it ends,
        // so the statement goes back even when the delete throws.
        final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // Binding replaces whatever id the shared statement held from the previous call.
            _stmt.bindLong(_argIndex, id);
            // Number of rows removed, which is 0 when no row has that id.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public User getById(long id) {
        // LIMIT 1 stops the query after the first matching row.
        final String _sql = "SELECT * FROM users WHERE _id = ? LIMIT 1";
        // Taken from Room's query pool with room for one argument; release in the finally block
        // hands it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name before any row is read, so a missing column
            // throws even when no row matches.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfGivenName = _cursor.getColumnIndexOrThrow("givenName");
            final int _cursorIndexOfFamilyName = _cursor.getColumnIndexOrThrow("familyName");
            final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
            final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
            final int _cursorIndexOfBirthDate = _cursor.getColumnIndexOrThrow("birthDate");
            final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
            final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
            final int _cursorIndexOfAccessToken = _cursor.getColumnIndexOrThrow("accessToken");
            final int _cursorIndexOfRefreshToken = _cursor.getColumnIndexOrThrow("refreshToken");
            final int _cursorIndexOfExpiresIn = _cursor.getColumnIndexOrThrow("expiresIn");
            final int _cursorIndexOfCurrentFavouriteGroupUid = _cursor.getColumnIndexOrThrow("currentFavouriteGroupUid");
            final int _cursorIndexOfIsNotImageUploaded = _cursor.getColumnIndexOrThrow("isNotImageUploaded");
            final int _cursorIndexOfProfileImagePath = _cursor.getColumnIndexOrThrow("profileImagePath");
            final int _cursorIndexOfProfileImageUrl = _cursor.getColumnIndexOrThrow("profileImageUrl");
            final int _cursorIndexOfProfilePresetId = _cursor.getColumnIndexOrThrow("profilePresetId");
            final int _cursorIndexOfProfileState = _cursor.getColumnIndexOrThrow("profileState");
            final User _result;
            // An empty result leaves moveToFirst false, and the method returns null rather than
            // throwing.
            if(_cursor.moveToFirst()) {
                _result = new User();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.uid = _cursor.getString(_cursorIndexOfUid);
                _result.givenName = _cursor.getString(_cursorIndexOfGivenName);
                _result.familyName = _cursor.getString(_cursorIndexOfFamilyName);
                _result.email = _cursor.getString(_cursorIndexOfEmail);
                _result.username = _cursor.getString(_cursorIndexOfUsername);
                final Long _tmp;
                // The NULL check comes first because a primitive getLong can't express a missing
                // date; a NULL column reaches fromTimestamp as null.
                if (_cursor.isNull(_cursorIndexOfBirthDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfBirthDate);
                }
                _result.birthDate = __dateConverter.fromTimestamp(_tmp);
                _result.gender = _cursor.getString(_cursorIndexOfGender);
                _result.country = _cursor.getString(_cursorIndexOfCountry);
                _result.accessToken = _cursor.getString(_cursorIndexOfAccessToken);
                _result.refreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
                _result.expiresIn = _cursor.getLong(_cursorIndexOfExpiresIn);
                _result.currentFavouriteGroupUid = _cursor.getString(_cursorIndexOfCurrentFavouriteGroupUid);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsNotImageUploaded);
                // Any nonzero stored value reads as true, matching the 1 and 0 written by the bind
                // methods.
                _result.isNotImageUploaded = _tmp_1 != 0;
                _result.profileImagePath = _cursor.getString(_cursorIndexOfProfileImagePath);
                _result.profileImageUrl = _cursor.getString(_cursorIndexOfProfileImageUrl);
                _result.profilePresetId = _cursor.getLong(_cursorIndexOfProfilePresetId);
                _result.profileState = _cursor.getInt(_cursorIndexOfProfileState);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both run whether a row was found, none was, or reading threw.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public User getByUid(String uid) {
        // Matches on uid instead of _id. When several rows share a uid, LIMIT 1 keeps the first,
        // and with no ORDER BY which row comes first is not fixed.
        final String _sql = "SELECT * FROM users WHERE uid = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null uid binds SQL NULL, and uid = NULL is never true in SQL, so getByUid(null)
        // returns null even when rows with a NULL uid exist.
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfGivenName = _cursor.getColumnIndexOrThrow("givenName");
            final int _cursorIndexOfFamilyName = _cursor.getColumnIndexOrThrow("familyName");
            final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
            final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
            final int _cursorIndexOfBirthDate = _cursor.getColumnIndexOrThrow("birthDate");
            final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
            final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
            final int _cursorIndexOfAccessToken = _cursor.getColumnIndexOrThrow("accessToken");
            final int _cursorIndexOfRefreshToken = _cursor.getColumnIndexOrThrow("refreshToken");
            final int _cursorIndexOfExpiresIn = _cursor.getColumnIndexOrThrow("expiresIn");
            final int _cursorIndexOfCurrentFavouriteGroupUid = _cursor.getColumnIndexOrThrow("currentFavouriteGroupUid");
            final int _cursorIndexOfIsNotImageUploaded = _cursor.getColumnIndexOrThrow("isNotImageUploaded");
            final int _cursorIndexOfProfileImagePath = _cursor.getColumnIndexOrThrow("profileImagePath");
            final int _cursorIndexOfProfileImageUrl = _cursor.getColumnIndexOrThrow("profileImageUrl");
            final int _cursorIndexOfProfilePresetId = _cursor.getColumnIndexOrThrow("profilePresetId");
            final int _cursorIndexOfProfileState = _cursor.getColumnIndexOrThrow("profileState");
            final User _result;
            // The mapping below matches getById column for column, including the birthDate null
            // check and the 1/0 flag.
            if(_cursor.moveToFirst()) {
                _result = new User();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.uid = _cursor.getString(_cursorIndexOfUid);
                _result.givenName = _cursor.getString(_cursorIndexOfGivenName);
                _result.familyName = _cursor.getString(_cursorIndexOfFamilyName);
                _result.email = _cursor.getString(_cursorIndexOfEmail);
                _result.username = _cursor.getString(_cursorIndexOfUsername);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfBirthDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfBirthDate);
                }
                _result.birthDate = __dateConverter.fromTimestamp(_tmp);
                _result.gender = _cursor.getString(_cursorIndexOfGender);
                _result.country = _cursor.getString(_cursorIndexOfCountry);
                _result.accessToken = _cursor.getString(_cursorIndexOfAccessToken);
                _result.refreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
                _result.expiresIn = _cursor.getLong(_cursorIndexOfExpiresIn);
                _result.currentFavouriteGroupUid = _cursor.getString(_cursorIndexOfCurrentFavouriteGroupUid);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsNotImageUploaded);
                _result.isNotImageUploaded = _tmp_1 != 0;
                _result.profileImagePath = _cursor.getString(_cursorIndexOfProfileImagePath);
                _result.profileImageUrl = _cursor.getString(_cursorIndexOfProfileImageUrl);
                _result.profilePresetId = _cursor.getLong(_cursorIndexOfProfilePresetId);
                _result.profileState = _cursor.getInt(_cursorIndexOfProfileState);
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
    public Cursor selectAll() {
        // There are no arguments, so the pooled query is acquired with zero slots.
        final String _sql = "SELECT * FROM users";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The cursor reaches the caller unread and open; the caller must close it when done.
        return __db.query(_statement);
    }

    @Override
    public Cursor selectById(long id) {
        // Unlike getById there is no LIMIT, and the rows are left for the caller to read from the
        // returned Cursor, which the caller must close.
        final String _sql = "SELECT * FROM users WHERE _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return __db.query(_statement);
    }

    @Override
    public int count() {
        final String _sql = "SELECT COUNT(*) FROM users";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // COUNT(*) yields one row even on an empty table, whose value is 0; the else branch
            // covers a cursor with no rows at all.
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

/*
 * Room database with one DAO per table group. getInstance builds the single instance lazily, and
 * clearAllTables empties every table in one transaction.
 */
package com.torsatra.tribeescam.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.room.models.TBFavouriteGroupDao;
import com.torsatra.tribeescam.room.models.TBFileDao;
import com.torsatra.tribeescam.room.models.TBFolderDao;
import com.torsatra.tribeescam.room.models.TBFolderTemplateDao;
import com.torsatra.tribeescam.room.models.TBItemDao;
import com.torsatra.tribeescam.room.models.TBItemLinkDao;
import com.torsatra.tribeescam.room.models.UserDao;

/**
 * The app's Room database. Room finds the generated TribeesDatabase_Impl by name.
 */
public abstract class TribeesDatabase extends RoomDatabase {

    /**
     * volatile so that a thread seeing the instance also sees it fully built, which the unlocked
     * first check in getInstance relies on.
     */
    private static volatile TribeesDatabase instance;

    public abstract UserDao userDao();

    public abstract TBItemDao tbItemDao();

    public abstract TBFavouriteGroupDao tbFavouriteGroupDao();

    public abstract TBFileDao tbFileDao();

    public abstract TBFolderDao tbFolderDao();

    public abstract TBFolderTemplateDao tbFolderTemplateDao();

    public abstract TBItemLinkDao tbItemLinkDao();

    /**
     * One database per process. Main-thread queries are allowed because the repositories also
     * offer synchronous calls made from the UI thread.
     */
    public static TribeesDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (TribeesDatabase.class) {
                // Checked again inside the lock because another thread may have built the database
                // while this one waited.
                if (instance == null) {
                    Context appContext = context.getApplicationContext();
                    // The file name comes from a string resource, so all callers open the same
                    // named database.
                    instance = Room.databaseBuilder(appContext, TribeesDatabase.class,
                            appContext.getString(R.string.databaseName))
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    @Override
    public void clearAllTables() {
        // tbFiles before tbItems because of its foreign key.
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // If any delete throws, endTransaction runs without setTransactionSuccessful and every
        // delete is rolled back, so tables are never left partly emptied.
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `tbFiles`");
            db.execSQL("DELETE FROM `tbItemLink`");
            db.execSQL("DELETE FROM `tbFolders`");
            db.execSQL("DELETE FROM `tbFolderTemplates`");
            db.execSQL("DELETE FROM `tbFavouriteGroups`");
            db.execSQL("DELETE FROM `tbItems`");
            db.execSQL("DELETE FROM `users`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }
}

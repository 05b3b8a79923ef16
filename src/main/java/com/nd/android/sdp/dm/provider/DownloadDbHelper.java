/*
 * SQLite helper kept as a single instance bound to the application context; it creates one table
 * of download records with a unique url per row.
 */
package com.nd.android.sdp.dm.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the download records: table downloads, one row a url.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "dm_downloads.db";
    private static final int DB_VERSION = 1;
    private static DownloadDbHelper sInstance;

    public static synchronized DownloadDbHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Any context passed in is first reduced to its application context; if that differs from
        // the stored one, the old helper is closed and a new one is built.
        if (sInstance == null || sInstance.mContext != appContext) {
            if (sInstance != null) {
                sInstance.close();
            }
            sInstance = new DownloadDbHelper(appContext);
        }
        return sInstance;
    }

    private final Context mContext;

    private DownloadDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is UNIQUE NOT NULL, so inserting a second row for the same url fails.
        db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT UNIQUE NOT NULL, "
                + "md5 TEXT, file_path TEXT, temp_path TEXT, state INTEGER, current_size INTEGER DEFAULT 0, "
                + "total_size INTEGER DEFAULT 0, update_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table, losing every stored download record, and then recreates it
        // empty.
        db.execSQL("DROP TABLE IF EXISTS downloads");
        onCreate(db);
    }
}

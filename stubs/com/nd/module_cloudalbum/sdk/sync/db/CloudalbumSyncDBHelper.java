// Stand-in for the cloud album sync database (com.nd.module_cloudalbum.sdk.sync.db): the table of synced
// photos (photo, album, version, local file) in "cloudalbum_sync.db".
package com.nd.module_cloudalbum.sdk.sync.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CloudalbumSyncDBHelper {

    private static final CloudalbumSyncDBHelper sInstance = new CloudalbumSyncDBHelper();

    private SQLiteOpenHelper mHelper;

    private CloudalbumSyncDBHelper() {
    }

    public static CloudalbumSyncDBHelper getsInstance() {
        return sInstance;
    }

    public synchronized void init(Context context) {
        if (mHelper == null) {
            mHelper = new SQLiteOpenHelper(context.getApplicationContext(), "cloudalbum_sync.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS sync_photo (photo_id VARCHAR PRIMARY KEY, album_id VARCHAR,"
                            + " ver INTEGER, local_path VARCHAR)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    public SQLiteDatabase getDatabase() {
        return mHelper == null ? null : mHelper.getWritableDatabase();
    }
}

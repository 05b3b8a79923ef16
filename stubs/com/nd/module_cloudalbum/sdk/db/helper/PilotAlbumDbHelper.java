// Stand-in for the cloud album SDK's pilot album database helper (com.nd.module_cloudalbum.sdk.db.helper):
// the database "cloudalbum_pilot.db" with the current user's pilot album and banner tables.
package com.nd.module_cloudalbum.sdk.db.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.module_cloudalbum.sdk.pilotdb.PilotAlbumExtTable;
import com.nd.module_cloudalbum.sdk.pilotdb.PilotBannerTable;

public class PilotAlbumDbHelper extends SQLiteOpenHelper {

    public PilotAlbumDbHelper(Context context) {
        super(context.getApplicationContext(), "cloudalbum_pilot.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(new PilotAlbumExtTable().createTableSql);
        db.execSQL(new PilotBannerTable().createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Whether both tables of the current user are there. */
    public boolean tablesExist(SQLiteDatabase db) {
        return exists(db, new PilotAlbumExtTable().tableExistsSql) && exists(db, new PilotBannerTable().tableExistsSql);
    }

    private static boolean exists(SQLiteDatabase db, String sql) {
        Cursor cursor = db.rawQuery(sql, null);
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }
}

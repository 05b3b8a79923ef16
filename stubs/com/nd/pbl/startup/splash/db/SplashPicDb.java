// Stand-in for the startup module's splash picture store (com.nd.pbl.startup.splash.db, not in the repository): the
// pictures last fetched, in a SQLite table; the one in force at a time, blocking or not.
package com.nd.pbl.startup.splash.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.pbl.startup.splash.domain.SplashPicInfo;

import java.util.List;

public class SplashPicDb extends SQLiteOpenHelper {

    private static final String TABLE = "splash_pic";

    public SplashPicDb(Context context) {
        super(context.getApplicationContext(), "pbl_splash_pic.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, url TEXT, start_time INTEGER, end_time INTEGER,"
                + " block INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored pictures become these. */
    public synchronized void replaceAll(List<SplashPicInfo> pictures) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            for (SplashPicInfo info : pictures) {
                ContentValues values = new ContentValues();
                values.put("id", info.id);
                values.put("url", info.url);
                values.put("start_time", info.startTime);
                values.put("end_time", info.endTime);
                values.put("block", info.block ? 1 : 0);
                values.put("time", info.time);
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The blocking picture in force at time (ms), or null. */
    public SplashPicInfo getBlockInfoByTime(long time) {
        return query(time, 1);
    }

    /** The (non-blocking) picture in force at time (ms), or null. */
    public SplashPicInfo getLivingInfo(long time) {
        return query(time, 0);
    }

    private synchronized SplashPicInfo query(long time, int block) {
        Cursor cursor = getReadableDatabase().query(TABLE, null, "block = ? AND start_time <= ? AND end_time >= ?",
                new String[]{String.valueOf(block), String.valueOf(time), String.valueOf(time)}, null, null,
                "start_time DESC", "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            SplashPicInfo info = new SplashPicInfo();
            info.id = cursor.getString(cursor.getColumnIndex("id"));
            info.url = cursor.getString(cursor.getColumnIndex("url"));
            info.startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
            info.endTime = cursor.getLong(cursor.getColumnIndex("end_time"));
            info.block = cursor.getInt(cursor.getColumnIndex("block")) == 1;
            info.time = cursor.getLong(cursor.getColumnIndex("time"));
            return info;
        } finally {
            cursor.close();
        }
    }
}

// Stand-in for the emotion library's database (package absent from the sources): the emotion groups the user added, each with
// its place among the user's groups (sort_order) and when it was added (create_time), in table emotion_group.
package com.nd.android.sdp.im.common.emotion.library.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.smartcan.appfactory.AppFactory;

public final class EmotionDbOperator extends SQLiteOpenHelper {
    private static final String DB_NAME = "im_emotion.db";
    static final String TABLE = "emotion_group";
    private static EmotionDbOperator sInstance;

    private EmotionDbOperator(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized EmotionDbOperator getInstance() {
        if (sInstance == null) {
            sInstance = new EmotionDbOperator(AppFactory.instance().getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (group_id TEXT PRIMARY KEY, sort_order INTEGER NOT NULL DEFAULT 0,"
                + " create_time INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The group's place among the user's groups; 0 when it is not recorded. */
    public int getOrderByGroupId(String groupId) {
        return (int) read("sort_order", groupId);
    }

    /** When the group was added (ms); 0 when it is not recorded (the built-in groups). */
    public long getCreateTimeByGroupId(String groupId) {
        return read("create_time", groupId);
    }

    private long read(String column, String groupId) {
        if (groupId == null) {
            return 0;
        }
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{column}, "group_id = ?",
                new String[]{groupId}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }
}

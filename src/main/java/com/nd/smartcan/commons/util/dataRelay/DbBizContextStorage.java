/*
 * Persists business contexts in one SQLite table whose primary key is the context id plus the item
 * key. save replaces everything stored for an id inside one transaction, and load rebuilds the
 * value and flag maps from those rows. Both methods are synchronized on this helper, so a load
 * through it never interleaves with a save.
 */
package com.nd.smartcan.commons.util.dataRelay;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * 用 SQLite 保存业务上下文：一行一个数据项，标记以逗号分隔
 */
public class DbBizContextStorage extends SQLiteOpenHelper implements IBizContextStorage {

    private static final String DB_NAME = "smartcan_biz_context.db";
    private static final String TABLE = "biz_context";

    public DbBizContextStorage(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (ctx_id TEXT NOT NULL, ctx_key TEXT NOT NULL, ctx_value TEXT, "
                + "ctx_flags TEXT, PRIMARY KEY (ctx_id, ctx_key))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 只有一个版本
    }

    @Override
    public synchronized void save(String id, Map<String, String> values, Map<String, Set<BizConstant.BizFlag>> flags) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Deleting all of the id's rows first makes save a full overwrite, so keys removed
            // from the context disappear; if anything throws before setTransactionSuccessful,
            // endTransaction rolls back and the old rows stay.
            db.delete(TABLE, "ctx_id = ?", new String[]{id});
            for (Map.Entry<String, String> entry : values.entrySet()) {
                StringBuilder sb = new StringBuilder();
                Set<BizConstant.BizFlag> set = flags.get(entry.getKey());
                if (set != null) {
                    for (BizConstant.BizFlag flag : set) {
                        if (sb.length() > 0) {
                            sb.append(',');
                        }
                        // Flags are stored as their enum names joined by commas, so DEFAULT and
                        // ADD_HTTP_HEADER become "DEFAULT,ADD_HTTP_HEADER", and a key with no
                        // flags gets an empty string.
                        sb.append(flag.name());
                    }
                }
                ContentValues cv = new ContentValues();
                cv.put("ctx_id", id);
                cv.put("ctx_key", entry.getKey());
                cv.put("ctx_value", entry.getValue());
                cv.put("ctx_flags", sb.toString());
                db.insert(TABLE, null, cv);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public synchronized boolean load(String id, Map<String, String> values, Map<String, Set<BizConstant.BizFlag>> flags) {
        Cursor c = getReadableDatabase().query(TABLE, new String[]{"ctx_key", "ctx_value", "ctx_flags"},
                "ctx_id = ?", new String[]{id}, null, null, null);
        boolean found = false;
        try {
            while (c.moveToNext()) {
                // A context saved with no values has no rows, so it reads back as not found.
                found = true;
                String key = c.getString(0);
                values.put(key, c.getString(1));
                Set<BizConstant.BizFlag> set = EnumSet.noneOf(BizConstant.BizFlag.class);
                String text = c.getString(2);
                if (text != null && text.length() > 0) {
                    for (String name : text.split(",")) {
                        // valueOf throws IllegalArgumentException for a stored name that matches
                        // no BizFlag constant.
                        set.add(BizConstant.BizFlag.valueOf(name));
                    }
                }
                flags.put(key, set);
            }
        } finally {
            c.close();
        }
        return found;
    }
}

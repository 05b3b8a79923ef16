/*
 * Manages per-name SQLite cache databases and the key-value table inside them. getDatabase maps a
 * name to a file, opens one helper per file and keeps it in a static map. readCache, writeCache
 * and deleteCache then work on the returned database, each limited to rows of the current member
 * from MemberWrapper. release closes every helper, and the next getDatabase call opens them again.
 */
package com.nd.smartcan.frame.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.smartcan.datalayer.db.IDbInfo;
import com.nd.smartcan.datalayer.tools.MemberWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据层的缓存数据库：每个库名一个 maf_库名.db，内含键值缓存表 maf_cache
 */
public final class DataLayerAdapter {

    /** 键值缓存表 */
    public static final String CACHE_TABLE = "maf_cache";

    private static Context sContext;
    /**
     * Keyed by file name; it is only touched inside the class-synchronized getDatabase and
     * release.
     */
    private static final Map<String, SQLiteOpenHelper> sHelpers = new HashMap<String, SQLiteOpenHelper>();

    private DataLayerAdapter() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static SQLiteDatabase getDatabase(IDbInfo dbInfo) {
        // Joins module and database name: module im with database msg gives im_msg. Null info
        // selects the default database.
        return getDatabase(dbInfo == null ? null : dbInfo.getModuleName() + "_" + dbInfo.getDbName());
    }

    /**
     * @param dbName 为 null 时用默认库 cache
     */
    public static synchronized SQLiteDatabase getDatabase(String dbName) {
        // Every character other than a letter, digit or underscore becomes an underscore, so
        // my-db.v2 maps to maf_my_db_v2.db and null maps to maf_cache.db. Different names can
        // therefore share one file.
        String name = "maf_" + (dbName == null ? "cache" : dbName.replaceAll("[^A-Za-z0-9_]", "_")) + ".db";
        SQLiteOpenHelper helper = sHelpers.get(name);
        if (helper == null) {
            // The context from init is preferred, then the one held by AppContextUtils.
            Context context = sContext != null ? sContext : AppContextUtils.getContext();
            if (context == null) {
                throw new IllegalStateException("DataLayerAdapter.init has not been called");
            }
            helper = new SQLiteOpenHelper(context, name, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // The primary key spans api, cache_key and member, so each member keeps its
                    // own copy of an entry.
                    db.execSQL("CREATE TABLE " + CACHE_TABLE + " (api TEXT NOT NULL, cache_key TEXT NOT NULL, "
                            + "member TEXT NOT NULL, data TEXT, update_time INTEGER, "
                            + "PRIMARY KEY (api, cache_key, member))");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // 只有一个版本
                }
            };
            sHelpers.put(name, helper);
        }
        return helper.getWritableDatabase();
    }

    /**
     * 当前成员在缓存表中的一条数据（CacheDao 与 SMTCacheDao 共用）
     *
     * @param expire 有效秒数，0 及以下不检查
     * @return 没有或已过期时为 null
     */
    public static String readCache(SQLiteDatabase db, String api, String key, int expire) {
        Cursor c = db.query(CACHE_TABLE, new String[]{"data", "update_time"},
                "api = ? AND cache_key = ? AND member = ?", new String[]{api, key, MemberWrapper.instance().getId()},
                null, null, null);
        try {
            if (c.moveToFirst()) {
                // update_time is in milliseconds, so expire is scaled from seconds: with expire
                // 60, an entry written 61000 ms ago returns null.
                if (expire > 0 && System.currentTimeMillis() - c.getLong(1) > expire * 1000L) {
                    return null;
                }
                return c.getString(0);
            }
            return null;
        } finally {
            c.close();
        }
    }

    /**
     * 写入（替换）当前成员的一条缓存；data 为 null 时不写
     */
    public static void writeCache(SQLiteDatabase db, String api, String key, String data) {
        if (data == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("api", api);
        cv.put("cache_key", key);
        cv.put("member", MemberWrapper.instance().getId());
        cv.put("data", data);
        cv.put("update_time", System.currentTimeMillis());
        // Replace on conflict overwrites the row with the same api, key and member, which also
        // refreshes update_time.
        db.insertWithOnConflict(CACHE_TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 删除当前成员在缓存表中地址以 keyPrefix 开头的数据
     */
    public static void deleteCache(SQLiteDatabase db, String api, String keyPrefix) {
        // The prefix is compared through substr rather than LIKE, so % and _ in the prefix match
        // literally.
        db.delete(CACHE_TABLE, "api = ? AND member = ? AND substr(cache_key, 1, length(?)) = ?",
                new String[]{api, MemberWrapper.instance().getId(), keyPrefix, keyPrefix});
    }

    /**
     * 关闭所有缓存数据库
     */
    public static synchronized void release() {
        // Closing the helpers invalidates databases handed out earlier; a new one must be fetched
        // through getDatabase afterwards.
        for (SQLiteOpenHelper helper : sHelpers.values()) {
            helper.close();
        }
        sHelpers.clear();
    }
}

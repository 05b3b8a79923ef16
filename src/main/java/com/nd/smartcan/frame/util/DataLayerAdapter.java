package com.nd.smartcan.frame.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.smartcan.datalayer.db.IDbInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据层的缓存数据库：每个库名一个 maf_库名.db，内含键值缓存表 maf_cache
 */
public final class DataLayerAdapter {

    /** 键值缓存表 */
    public static final String CACHE_TABLE = "maf_cache";

    private static Context sContext;
    private static final Map<String, SQLiteOpenHelper> sHelpers = new HashMap<String, SQLiteOpenHelper>();

    private DataLayerAdapter() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static SQLiteDatabase getDatabase(IDbInfo dbInfo) {
        return getDatabase(dbInfo == null ? null : dbInfo.getModuleName() + "_" + dbInfo.getDbName());
    }

    /**
     * @param dbName 为 null 时用默认库 cache
     */
    public static synchronized SQLiteDatabase getDatabase(String dbName) {
        String name = "maf_" + (dbName == null ? "cache" : dbName.replaceAll("[^A-Za-z0-9_]", "_")) + ".db";
        SQLiteOpenHelper helper = sHelpers.get(name);
        if (helper == null) {
            Context context = sContext != null ? sContext : AppContextUtils.getContext();
            if (context == null) {
                throw new IllegalStateException("DataLayerAdapter.init has not been called");
            }
            helper = new SQLiteOpenHelper(context, name, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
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
     * 关闭所有缓存数据库
     */
    public static synchronized void release() {
        for (SQLiteOpenHelper helper : sHelpers.values()) {
            helper.close();
        }
        sHelpers.clear();
    }
}

/*
 * Builds Api descriptors for account caches under one namespace prefix, and opens the
 * increment-cache database that IncrementCacheUtil's table also uses.
 */
package com.nd.smartcan.accountclient.utils;

import android.database.sqlite.SQLiteDatabase;

import com.nd.smartcan.accountclient.common.UCClientConst;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.frame.util.DataLayerAdapter;

/**
 * 账号模块缓存的 Api 与数据库
 */
public final class UcApiHelper {

    private static final String NAMESPACE = "com_nd_smartcan_accountclient_";

    private UcApiHelper() {
    }

    /**
     * @param type 缓存类别，如 "cache"、"increment_cache"
     * @param name 数据名，如 "User"
     */
    public static Api getUcApi(String type, String name) {
        // Example: type cache and name User give the namespace NAMESPACE followed by cache, and
        // the data name User.
        return new Api(NAMESPACE + type, name, false, null);
    }

    public static SQLiteDatabase getUcIncrementCacheDb() {
        return DataLayerAdapter.getDatabase(UCClientConst.UC_INCREMENT_CACHE_DB_INFO);
    }
}

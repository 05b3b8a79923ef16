/*
 * Holds one map from table name to version for each ISQLiteDb, created on first request and kept
 * in a WeakHashMap so that it is dropped along with the database object. updateTableDict merges a
 * JSON description into the map, and getVersion reads it back, with 0 standing for unknown.
 */
package com.nd.smartcan.commons.util.database;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个数据库的表字典：表名 -> 表结构版本。
 * 字典描述为 JSON：{"tables":[{"name":"t","version":2},...]}，或 {"t":2,...}
 */
final class DbDict {

    private static final String TAG = "DbDict";
    private static final Map<ISQLiteDb, DbDict> INSTANCES = new WeakHashMap<ISQLiteDb, DbDict>();

    private final Map<String, Integer> mVersions = new ConcurrentHashMap<String, Integer>();

    private DbDict() {
    }

    static synchronized DbDict getInstance(ISQLiteDb db) {
        DbDict dict = INSTANCES.get(db);
        if (dict == null) {
            dict = new DbDict();
            INSTANCES.put(db, dict);
        }
        return dict;
    }

    void updateTableDict(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // A "tables" array takes precedence; otherwise every top-level key is a table name, so
            // {"t":2} gives t=2, and a non-numeric version becomes 0 through optInt.
            JSONArray tables = object.optJSONArray("tables");
            if (tables != null) {
                for (int i = 0; i < tables.length(); i++) {
                    JSONObject table = tables.getJSONObject(i);
                    // Merges rather than replaces: tables not named here keep their earlier
                    // versions, and an entry without "name" throws JSONException after the
                    // preceding tables are already stored.
                    mVersions.put(table.getString("name"), table.optInt("version", 0));
                }
            } else {
                java.util.Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String name = keys.next();
                    mVersions.put(name, object.optInt(name, 0));
                }
            }
        } catch (JSONException e) {
            Logger.w(TAG, "table dict is not valid json: " + e.getMessage());
        }
    }

    /**
     * @return 表的版本，字典中没有时为 0
     */
    int getVersion(String tableName) {
        Integer version = tableName == null ? null : mVersions.get(tableName);
        return version == null ? 0 : version;
    }
}

/*
 * Mirrors an incrementally updated HTTP list into a per-API SQLite table and answers queries from
 * it. triggerSynchronize pages through the server starting from the tick stored for the bound
 * parameters. saveItems flattens each JSON item into columns and upserts it, and the largest
 * update_time becomes the next tick. ensureTable grows the schema on demand to match the fields
 * that arrive, and searhListCache runs caller SQL over the current member's rows only.
 */
package com.nd.smartcan.frame.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.commons.util.helper.ObjectMapperHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.tools.MemberWrapper;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 增量同步的缓存：列表数据按 ${__timestamp}（上次同步的 tick）分页拉取，逐条存入本地表，
 * 之后用 SQL 条件在本地表中查询。表的列为数据的标量字段（嵌套对象的字段和键中的 "." 以 父__子 命名），
 * 另有 _key、_member_id、_data（整条 JSON）。
 */
public abstract class IncrementCacheDao<T> extends CacheDao<T> {

    private static final String TAG = "IncrementCacheDao";
    private static final String TICK_TABLE = "maf_increment_tick";

    public IncrementCacheDao() {
        super();
    }

    /**
     * @return 本地表名（由 Api 的命名空间和名称得到）
     */
    public String getCacheTableName() {
        Api api = getApi();
        // Example: namespace "im" and name "Msg-List" give "im_msg_list"; characters other than
        // letters, digits and underscore become underscores before lowercasing.
        return (api.getNamespace() + "_" + api.getName()).replaceAll("[^A-Za-z0-9_]", "_").toLowerCase();
    }

    // ---------------------------------------------------------------- 查询

    /**
     * @param selection SQL 条件（可带 ORDER BY）
     * @param pageNum   页号，从 0 起
     * @param limit     每页条数
     */
    public List<T> searhListCache(String selection, int pageNum, int limit) {
        List<T> result = new ArrayList<T>();
        SQLiteDatabase db = getDatabase();
        // Empty values only create the base table, so a query made before any sync returns an
        // empty list instead of failing.
        ensureTable(db, new ContentValues());
        // The inner select keeps only the current member's rows before the caller's selection
        // applies, and any ORDER BY in selection comes before LIMIT.
        String sql = "SELECT _data FROM (SELECT * FROM " + getCacheTableName() + " WHERE _member_id = ?) WHERE "
                + selection + " LIMIT ? OFFSET ?";
        Cursor c = null;
        try {
            c = db.rawQuery(sql, new String[]{MemberWrapper.instance().getId(), String.valueOf(limit),
                    String.valueOf((long) pageNum * limit)});
            while (c.moveToNext()) {
                result.add(toObject(c.getString(0)));
            }
        } catch (Exception e) {
            Logger.w(TAG, "searhListCache " + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- 同步

    /**
     * @return 这组参数上次同步到的 tick，没同步过为 0
     */
    public long getTick(Map<String, Object> bindParams) {
        SQLiteDatabase db = getDatabase();
        ensureTickTable(db);
        Cursor c = db.query(TICK_TABLE, new String[]{"tick"}, "tbl = ? AND params = ? AND member = ?",
                new String[]{getCacheTableName(), paramsKey(bindParams), MemberWrapper.instance().getId()},
                null, null, null);
        try {
            return c.moveToFirst() ? c.getLong(0) : 0L;
        } finally {
            c.close();
        }
    }

    public boolean hadSynchronize(Map<String, Object> bindParams) {
        return getTick(bindParams) > 0;
    }

    /**
     * 从上次的 tick 起分页拉取列表（一页条数不超过 lastPageCondition 时结束）并存入本地表
     */
    public void triggerSynchronize(Map<String, Object> bindParams) throws DaoException {
        DataSourceDefine define = getDefaultListDefine();
        long tick = getTick(bindParams);
        long newTick = tick;
        int pageSize = define.getPageSize();
        ObjectMapper mapper = ObjectMapperHelper.getObjectMapper();
        // Every page uses the tick stored before this sync; the new tick only takes effect on the
        // next sync.
        for (int start = 0; ; start += pageSize) {
            ClientResource cr = new ClientResource(define.getApi());
            cr.bindArgument(bindParams);
            cr.bindArgument("__timestamp", tick);
            cr.bindArgument("__start", start);
            cr.bindArgument("__count", pageSize);
            JsonNode items;
            try {
                JsonNode node = mapper.readTree(cr.get());
                // The response may be a bare array or an object with an items field. If neither is
                // present, items is null and size counts as 0.
                items = node == null ? null : (node.isArray() ? node : node.get("items"));
            } catch (ResourceException e) {
                throw new DaoException(e);
            } catch (Exception e) {
                throw new DaoException(1000, "parse increment data failed: " + e.getMessage());
            }
            int size = items == null ? 0 : items.size();
            if (size > 0) {
                newTick = Math.max(newTick, saveItems(items, define.getKeyField()));
            }
            // Example: with pageSize 20 and lastPageCondition 0, pages of 20, 20 and 7 items stop
            // after the third. A negative lastPageCondition counts as 0, and an empty page always
            // ends the loop.
            if (size <= Math.max(define.getLastPageCondition(), 0) || size < pageSize) {
                break;
            }
        }
        // The tick is written only after every page has been fetched. If a page throws, the old
        // tick stays and the next sync fetches those items again; the replace-on-conflict insert
        // absorbs the repeats.
        if (newTick != tick) {
            saveTick(bindParams, newTick);
        }
    }

    /**
     * 逐条存入本地表
     *
     * @return 这些数据中最大的 update_time（没有时为当前时间）
     */
    public long saveItems(Iterable<JsonNode> items, String keyField) {
        SQLiteDatabase db = getDatabase();
        String member = MemberWrapper.instance().getId();
        long tick = 0;
        // One transaction per batch, so the rows are committed only if the loop finishes without
        // an exception.
        db.beginTransaction();
        try {
            for (JsonNode item : items) {
                ContentValues cv = new ContentValues();
                flatten("", item, cv);
                ensureTable(db, cv);
                JsonNode key = keyField == null ? null : item.get(keyField);
                // Without a key field the whole JSON text is the key, so only an identical item
                // replaces an earlier row.
                cv.put("\"_key\"", key == null ? item.toString() : key.asText());
                cv.put("\"_member_id\"", member);
                cv.put("\"_data\"", item.toString());
                // Because the primary key is (_key, _member_id), an item sent again replaces its
                // old row.
                db.insertWithOnConflict(getCacheTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                JsonNode time = item.get("update_time");
                tick = Math.max(tick, time != null && time.canConvertToLong() ? time.asLong() : System.currentTimeMillis());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return tick;
    }

    private void saveTick(Map<String, Object> bindParams, long tick) {
        SQLiteDatabase db = getDatabase();
        ensureTickTable(db);
        ContentValues cv = new ContentValues();
        cv.put("tbl", getCacheTableName());
        cv.put("params", paramsKey(bindParams));
        cv.put("member", MemberWrapper.instance().getId());
        cv.put("tick", tick);
        db.insertWithOnConflict(TICK_TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static String paramsKey(Map<String, Object> bindParams) {
        // TreeMap sorts the keys, so {b=2, a=1} and {a=1, b=2} both give "{a=1, b=2}"; null gives
        // the empty string.
        return bindParams == null ? "" : new TreeMap<String, Object>(bindParams).toString();
    }

    private static void flatten(String prefix, JsonNode node, ContentValues cv) {
        Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            // Example: the field "nick.name" inside "user" becomes user__nick__name.
            String name = (prefix + field.getKey()).replace(".", "__").replaceAll("[^A-Za-z0-9_]", "_");
            JsonNode value = field.getValue();
            // The column is quoted, so a field called order or group, or one starting with a
            // digit, is a valid column in both ALTER TABLE and INSERT.
            String column = "\"" + name + "\"";
            // Nested objects recurse with the parent name as the prefix; arrays and nulls add no
            // column and are kept only in _data.
            if (value.isObject()) {
                flatten(name + "__", value, cv);
            } else if (value.isIntegralNumber()) {
                // Integers are stored as long and other numbers as double, so ensureTable gives
                // them NUMERIC columns; strings and booleans are stored as text.
                cv.put(column, value.asLong());
            } else if (value.isNumber()) {
                cv.put(column, value.asDouble());
            } else if (value.isValueNode() && !value.isNull()) {
                cv.put(column, value.asText());
            }
        }
    }

    private void ensureTickTable(SQLiteDatabase db) {
        // The composite primary key keeps one tick row per table, parameter set and member, so
        // saveTick's replace overwrites that row.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TICK_TABLE + " (tbl TEXT NOT NULL, params TEXT NOT NULL, "
                + "member TEXT NOT NULL, tick INTEGER, PRIMARY KEY (tbl, params, member))");
    }

    /**
     * 建表，并为 values 中还没有的列加列（数值列为 NUMERIC，使按参数比较时按数值比较）
     */
    private synchronized void ensureTable(SQLiteDatabase db, ContentValues values) {
        Set<String> columns = values.keySet();
        String table = getCacheTableName();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_key TEXT NOT NULL, _member_id TEXT NOT NULL, "
                + "_data TEXT, PRIMARY KEY (_key, _member_id))");
        if (columns.isEmpty()) {
            return;
        }
        Set<String> existing = new HashSet<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (c.moveToNext()) {
                // Column 1 of table_info is the column name; it is quoted to match the quoted keys
                // that flatten produces.
                existing.add("\"" + c.getString(1) + "\"");
            }
        } finally {
            c.close();
        }
        for (String column : columns) {
            if (!existing.contains(column)) {
                Object value = values.get(column);
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column
                        + (value instanceof Number ? " NUMERIC" : " TEXT"));
            }
        }
    }
}

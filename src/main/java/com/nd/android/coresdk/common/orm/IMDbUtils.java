/*
 * Opens and caches the SDK's SQLite databases and supplies static schema and cursor helpers used
 * by upgrade steps. createDefaultIM keeps one DbUtils for the current default database name and
 * replaces it when that name changes; createDefaultCommon builds the common database once;
 * createMessageIndex opens a fresh handle on every call. The alter, copy and create-table helpers
 * insert table and column names into the SQL verbatim. The cursor readers return empty or zero
 * defaults when the cursor, name or column is missing.
 */
package com.nd.android.coresdk.common.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.tools.SystemAndAppInfoUtil;
import com.nd.sdp.im.common.utils.encrypt.MD5ArithmeticUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * 数据库工具类
 */
public class IMDbUtils {
    private static DbUtils defaultImDbUtils;
    /**
     * Records the name the cached defaultImDbUtils was created for; it holds the requested name
     * even when a legacy file name ends up being opened.
     */
    private static String defaultImDbName;
    private static DbUtils commonDbUtils;
    /**
     * Upgrade listener for the per-user database; the common database uses its own
     * IMCommonDbUpgradeListener.
     */
    private static DbUtils.DbUpgradeListener upgradeListener = Instance.get(IMDbUpgradeListener.class);
    private static DbUtils.DbUpgradeListener commonUpgradeListener = new IMCommonDbUpgradeListener();
    private static long lastSyncTime = -1;

    public IMDbUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reuses the cached instance while the default database name is unchanged; otherwise it opens
     * a new one at version 32 in WAL mode. The name must be non-null, because equals is called on
     * it.
     */
    public synchronized static DbUtils createDefaultIM() {
        String dbName = IMSDKGlobalVariable.getDefaultDbName();
        if (defaultImDbUtils == null || !dbName.equals(defaultImDbName)) {
            defaultImDbName = dbName;
            File file = IMSDKGlobalVariable.getContext().getDatabasePath(dbName);
            if (!file.exists()) { // 不存在的情况下再检查老版本数据库是否存在
                try {
                    // The legacy file name is the MD5 digest of the current URI; a
                    // NoSuchAlgorithmException only skips this migration, and the new name is
                    // opened.
                    String oldVersionDbName = MD5ArithmeticUtils.getMd5(IMSDKGlobalVariable.getCurrentUri());
                    File oldVersionDbFile = IMSDKGlobalVariable.getContext().getDatabasePath(oldVersionDbName);
                    if (oldVersionDbFile.exists()) {
                        if (!oldVersionDbFile.renameTo(file)) { // 更名失败时继续使用老版本数据库名称
                            dbName = oldVersionDbName;
                        }
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            // Schema version 32 must match the highest upgrade step that
            // DefaultDbUpgradeDispatcher provides.
            defaultImDbUtils = DbUtils.createWAL(IMSDKGlobalVariable.getContext(), dbName, 32, upgradeListener);

            if (defaultImDbUtils != null) {
                //默认开启事务
                defaultImDbUtils.configAllowTransaction(true);
            }
        }

        return defaultImDbUtils;
    }

    /**
     * Opened once with schema version 3, and close() never resets it; checkMainThread runs before
     * the first open.
     */
    public synchronized static DbUtils createDefaultCommon() {
        if (commonDbUtils == null) {
            SystemAndAppInfoUtil.checkMainThread();
            // 通用数据库不使用WAL模式
            commonDbUtils = DbUtils.create(IMSDKGlobalVariable.getContext(), "common", 3, commonUpgradeListener);

            if (null != commonDbUtils) {
                //默认开启事务
                commonDbUtils.configAllowTransaction(true);
            }
        }
        return commonDbUtils;
    }

    /**
     * Not cached: every call opens a new DbUtils named message_index_ plus the current URI, and
     * the instance is not tracked here afterwards.
     */
    public synchronized static DbUtils createMessageIndex() {
        DbUtils dbUtilsTmp = DbUtils.create(IMSDKGlobalVariable.getContext(), "message_index_" + IMSDKGlobalVariable.getCurrentUri());
        if (null != dbUtilsTmp) {
            //默认开启事务
            dbUtilsTmp.configAllowTransaction(true);

        }
        return dbUtilsTmp;
    }

    /**
     * 列不存在时为表添加该列
     *
     * @param tableName  表名
     * @param columnName 字段名
     * @param type       类型
     */
    public static void alertColumn(SQLiteDatabase database, String tableName, String columnName, String type) {
        //检查是否该列存在
        if (!isExistColumn(database, tableName, columnName)) {
            // SQLite rejects adding a column that already exists, so this check keeps repeated
            // upgrades from failing.
            String alterSql = getAlterColumnString(tableName, columnName, type);
            Log.d("IMDbUtils", alterSql);
            database.execSQL(alterSql);
        }
    }

    /**
     * Works like the three-argument form but appends a quoted default. For table t, column c, type
     * integer and default 0, the SQL is alter table t add c integer default '0'. A null or empty
     * default adds no default clause.
     */
    public static void alertColumn(SQLiteDatabase database, String tableName, String columnName, String type, String defaultValue) {
        //检查是否该列存在
        if (!isExistColumn(database, tableName, columnName)) {
            String alterSql = getAlterColumnString(tableName, columnName, type);
            if (!TextUtils.isEmpty(defaultValue)) {
                alterSql = alterSql + " default '" + defaultValue + "'";
            }

            Log.d("IMDbUtils", alterSql);
            database.execSQL(alterSql);
        }
    }

    /**
     * 检查指定的表是否存在
     *
     * @param tableName 表名
     * @return TRUE表存在， FALSE表示不存在
     */
    public static boolean isTableExist(SQLiteDatabase database, String tableName) {
        // count(*) returns one row even when nothing matches, so the result comes from its value,
        // where 0 means absent. The table name is bound as a parameter, not concatenated.
        boolean ret = false;
        Cursor cursor = database.rawQuery("select count(*) as number from sqlite_master where type='table' and name=?", new String[]{tableName});
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int number = cursor.getInt(0);
                if (number > 0) {
                    ret = true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return ret;
    }

    /**
     * 生成创建表SQL字符串
     *
     * @param tableName   表名
     * @param fieldNames  字段名数组
     * @param fieldTypes  字段类型数组
     * @return 参数无效时返回null
     */
    public static String getCreateTableString(String tableName, String[] fieldNames, String[] fieldTypes) {
        // Returns null for missing arrays, an empty table name or arrays of different lengths.
        // Names {id, name} with types {integer, text} for table t give create table t (id integer
        // ,name text ).
        if((fieldTypes == null) || (fieldNames == null)){
            return null;
        }
        if(TextUtils.isEmpty(tableName)) {
            return null;
        }
        if(fieldTypes.length != fieldNames.length){
            return null;
        }
        StringBuffer sb = new StringBuffer("create table " + tableName + " (");
        int num = fieldTypes.length;
        for(int i = 0; i < num; i++){
            if(i == num - 1){
                sb.append(fieldNames[i] + " " + fieldTypes[i] + " )");
            }
            else
            {
                sb.append(fieldNames[i] + " " + fieldTypes[i] + " ,");
            }
        }

        return sb.toString();
    }

    /**
     * 获取修改表字段的字段
     *
     * @param tableName  表名
     * @param columnName 字段名
     * @param type       类型
     */
    public static String getAlterColumnString(String tableName, String columnName, String type) {
        StringBuffer alterCmdBuffer = new StringBuffer();
        // Joins the parts with single spaces, giving for example alter table messages add
        // contentType integer; it does not check whether the column already exists.
        alterCmdBuffer.append("alter table").append(" ").append(tableName).append(" ").append("add").append(" ").append(columnName).append(" ").append(type);
        return alterCmdBuffer.toString();
    }

    /**
     * 获取该字段是否已经存在
     *
     * @param tableName  表名
     * @param columnName 字段名
     * @return 查询失败时返回false
     */
    public static boolean isExistColumn(SQLiteDatabase database, String tableName, String columnName) {
        Cursor cursor = null;
        boolean isExist = true;
        // limit 0 returns no rows, but the cursor still carries the column names, which
        // getColumnIndex searches and reports as -1 when absent.
        String sql = String.format("select * from %s  limit 0", tableName);
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
                isExist = true;
            } else {
                isExist = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failing query, such as one on a missing table, counts as the column not existing,
            // so alertColumn would then attempt the alter.
            isExist = false;
        } finally {
            closeCursor(cursor);
        }
        return isExist;
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 将源字段数值赋值给目标字段
     */
    public static void copyColumnValue(SQLiteDatabase database, String tableName, String fromField, String toField) {
        // Has no where clause, so every row is updated; for fromField a and toField b on table t
        // the SQL is update t set b = a.
        StringBuffer updateCmdBuffer = new StringBuffer();
        updateCmdBuffer.append("update").append(" ").append(tableName).append(" ").append("set").append(" ");
        updateCmdBuffer.append(toField).append(" = ").append(fromField);
        Log.d("IMDbUtils", updateCmdBuffer.toString());
        database.execSQL(updateCmdBuffer.toString());
    }

    /**
     * 根据列名获取字段值,参数为空或列不存在:返回空字符串
     */
    public static String getStringFromCursor(Cursor cursor, String fieldname) {
        // The cursor must already be positioned on a row. A column that exists but holds SQL NULL
        // makes getString return null rather than the empty string.
        String result = "";
        if (cursor != null && fieldname != null) {
            int index = cursor.getColumnIndex(fieldname);
            if (index >= 0) {
                result = cursor.getString(index);
            }

        }
        return result;
    }

    /**
     * Returns 0 when the cursor, name or column is missing, which cannot be told apart from a
     * stored 0; getLongFromCursor follows the same rule.
     */
    public static int getIntFromCursor(Cursor cursor, String fieldname) {
        int result = 0;
        if (cursor != null && fieldname != null) {
            int index = cursor.getColumnIndex(fieldname);
            if (index >= 0) {
                result = cursor.getInt(index);
            }
        }
        return result;
    }

    public static long getLongFromCursor(Cursor cursor, String fieldname) {
        long result = 0;
        if (cursor != null && fieldname != null) {
            int index = cursor.getColumnIndex(fieldname);
            if (index >= 0) {
                result = cursor.getLong(index);
            }
        }
        return result;
    }

    /**
     * Only the per-user database is closed and cleared, and the next createDefaultIM reopens it;
     * commonDbUtils is left as it is.
     */
    public static void close() {
        synchronized (IMDbUtils.class) {
            if (defaultImDbUtils != null) {
                defaultImDbUtils.close();
                defaultImDbUtils = null;
            }
        }
    }

    /**
     * 升级表，alertColumns至少里有一列不存在，则会对其进行添加列操作
     *
     * @param dbUtils        数据库操作实例
     * @param alertColumns   模块所有需要更新的表的列
     * @param alertAllColums 模块所有表的列的类型
     * @throws IllegalArgumentException
     */
    public static void doAlertColumns(DbUtils dbUtils, ArrayList<String> alertColumns, ArrayList<String> alertAllColums) {
        // Adds each missing column to every table whose name contains message; alertColumns and
        // alertAllColums are parallel lists of names and types. For columns [a, b] with types
        // [text, integer] and tables messages, message_ext and users, both columns are checked on
        // the first two tables only. Null or empty lists do nothing, and unequal sizes throw.
        if (null != alertColumns && null != alertAllColums && !alertColumns.isEmpty() && !alertAllColums.isEmpty()) {
            if (alertColumns.size() != alertAllColums.size()) {
                throw new IllegalArgumentException("columns not matched types");
            }
            String sql = "select name from sqlite_master where type='table' order by name";
            Cursor cursor = dbUtils.getDatabase().rawQuery(sql, null);
            if (null != cursor) {
                try {
                String tableName;
                int len = alertColumns.size();
                while (cursor.moveToNext()) {
                    tableName = cursor.getString(0);
                    if (tableName.contains("message")) {
                        for (int index = 0; index < len; index++) {
                            IMDbUtils.alertColumn(dbUtils.getDatabase(), tableName, alertColumns.get(index), alertAllColums.get(index));
                        }
                    }
                }
                } finally {
                // Closes the table-name cursor even if an alter statement throws.
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                }
            }
        }
    }

}

/*
 * SQLite open helper that hands out cached OrmLite DAOs, creating each table the first time its
 * DAO is requested, and migrates the account database when its version rises. Migration adds
 * columns to account_info one version at a time. It then creates the LoginAccountDb table and
 * copies into it every column that table has, taken from account_info. Closing the helper also
 * empties the DAO cache.
 */
package com.nd.uc.account.internal.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.uc.account.internal.bean.db.LoginAccountDb;
import com.nd.uc.account.internal.util.Logger;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private final static String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * Holds one DAO per entity class, reused until close; the concurrent map allows lookups from
     * several threads.
     */
    private Map<Class, RuntimeExceptionDao> mCacheRuntimeDao = new ConcurrentHashMap<>();

    public DatabaseHelper (Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, null, databaseVersion);
    }

    /**
     * No tables are made here, because createDao creates each one on demand.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Do Nothing.
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only files whose path contains UcAccount.db are migrated; any other database keeps its
        // schema across a version bump.
        if (!database.getPath().contains("UcAccount.db")) {
            // 其他数据库 不需要升级
            return;
        }

        // 版本2 增加字段 passport_id
        if (oldVersion < 2) {
            // The steps are cumulative and run in order: from version 1 both run, and from version
            // 2 only the version 3 step runs.
            upToDbVersion2(database);
        }

        // 版本3 增加字段 account_type、user_id、ex_info
        if (oldVersion < 3) {
            upToDbVersion3(database);
        }

        // 创建新表
        String newTable = extractTableName(LoginAccountDb.class);
        String oldTable = "account_info";
        try {
            TableUtils.createTableIfNotExists(connectionSource, LoginAccountDb.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Columns come from the new table, so account_info must have each of them for the copy to
        // succeed. For example, columns [id, name] print as [id, name] and become id, name, giving
        // INSERT INTO t (id, name) SELECT id, name FROM account_info.
        String[] newColumns = getColumnNames(database, newTable);
        String desc = Arrays.toString(newColumns).replace("[", "").replace("]", "");

        // 复制数据
        String sql = "INSERT INTO " + newTable + " (" + desc + ")  SELECT " + desc + " FROM " + oldTable;
        PlutoSqliteInstrumentation.execSQL(database, sql);
    }

    private static <T> String extractTableName(Class<T> clazz) {
        return DatabaseTableConfig.extractTableName(null, clazz);
    }

    private static String[] getColumnNames(SQLiteDatabase db, String tableName) {
        String[] columnNames = null;
        Cursor cursor = null;
        try {
            cursor = dbQuery(db, "PRAGMA table_info(" + tableName + ")", null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex("name");
                if (columnIndex != -1) {
                    int index = 0;
                    columnNames = new String[cursor.getCount()];
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        columnNames[index] = cursor.getString(columnIndex);
                        index++;
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        }
        return columnNames;
    }

    private void upToDbVersion3(SQLiteDatabase db) {
        PlutoSqliteInstrumentation.execSQL(db, "alter table account_info add account_type text default '';");
        PlutoSqliteInstrumentation.execSQL(db, "alter table account_info add user_id text default '';");
        PlutoSqliteInstrumentation.execSQL(db, "alter table account_info add ex_info text default '';");
        // Runs after the three columns exist: every existing row takes its user_id from account_id
        // and is marked as type org.
        PlutoSqliteInstrumentation.execSQL(db, "update account_info set user_id = account_id, account_type='org';");
    }

    private void upToDbVersion2(SQLiteDatabase db) {
        PlutoSqliteInstrumentation.execSQL(db, "alter table account_info add passport_id text not null default '0';");
    }

    public RuntimeExceptionDao createDao(Class clazz) throws SQLException {
        RuntimeExceptionDao dao = mCacheRuntimeDao.get(clazz);

        if (dao == null) {
            ConnectionSource connectionSource = getConnectionSource();
            DatabaseTableConfig tableConfig = DatabaseTableConfigUtil.fromClass(connectionSource, clazz);
            // The table is created if missing before the DAO is built, so the first call for a
            // class also sets up its schema.
            TableUtils.createTableIfNotExists(connectionSource, tableConfig);

            dao = RuntimeExceptionDao.createDao(connectionSource, tableConfig);
            mCacheRuntimeDao.put(clazz, dao);
        }

        return dao;
    }

    @Override
    public void close() {
        super.close();

        Logger.i(TAG, "clear mDao cache.");
        // The cached DAOs belong to the connection source that was just closed, so they are
        // dropped and rebuilt on the next createDao.
        mCacheRuntimeDao.clear();
    }

    private static Cursor dbQuery(SQLiteDatabase db, String sql, String[] selectionArgs) {
        return PlutoSqliteInstrumentation.rawQuery(db, sql, selectionArgs);
    }

}

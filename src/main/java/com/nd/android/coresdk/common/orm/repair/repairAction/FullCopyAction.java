/*
 * Base for repair actions that rebuild one entity's table: getSqlOnCreate builds the CREATE TABLE
 * statement from the entity's Table annotation plus subclass index statements, and copyData moves
 * all rows from the old database into the new one in a single RepairTools call. getSqlOnCreate
 * must run before copyData, because it is what sets mTableName and the default mCopyDataSql.
 * copyData first compares the column names of both tables; when they match, the copy query is
 * rewritten to name those columns, and when they differ while the old table exists, the mismatch
 * is logged and reported and nothing is copied. Subclasses read mSameStructure and use rawQuery to
 * build their own fallbacks.
 */
package com.nd.android.coresdk.common.orm.repair.repairAction;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.common.orm.frame.sqlite.SqlInfoBuilder;
import com.nd.android.coresdk.common.orm.repair.RepairTools;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@Keep
public abstract class FullCopyAction implements ICopyAction {

    /**
     * Entity class whose Table annotation defines the table to rebuild.
     */
    private Class mEntityType;

    /**
     * Null until getCreateTableSql has run.
     */
    protected String mTableName;

    /**
     * Starts as "select * from" the table and is replaced by an explicit column list when
     * isSameStructure finds matching columns.
     */
    protected String mCopyDataSql;


    /**
     * 表结构是否一致
     */
    protected boolean mSameStructure;

    public FullCopyAction(@NonNull Class entityType) {
        mEntityType = entityType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getSqlOnCreate() {
        List<String> sqlList = new ArrayList<>();
        String createTableSql = getCreateTableSql();

        sqlList.add(createTableSql);

        // Index statements follow the create statement, so in list order the table exists before
        // its indexes.
        addIndexSql(sqlList);
        return sqlList;
    }

    private String getCreateTableSql() {
        // Throws IllegalArgumentException for an entity without the Table annotation, before any
        // field is set.
        if (!mEntityType.isAnnotationPresent(Table.class)) {
            throw new IllegalArgumentException(mEntityType.getSimpleName()+" must present com.nd.android.coresdk.common.orm.frame.annotation.Table annotation");
        }
        com.nd.android.coresdk.common.orm.frame.table.Table table = com.nd.android.coresdk.common.orm.frame.table.Table.get(mEntityType);
        mTableName = table.tableName;
        mCopyDataSql = "select * from " + mTableName;
        return SqlInfoBuilder.getCreateTableStringBuffer(table).toString();
    }

    /**
     * 创建数据库索引
     * @param sqlList 待补充的sql列表
     */
    protected abstract void addIndexSql(@NonNull List<String> sqlList);

    @Override
    public boolean copyData(SQLiteDatabase oldDb, SQLiteDatabase newDb) {

        mSameStructure = isSameStructure(oldDb, newDb);

        // A mismatch is reported only when the old table exists; a missing old table falls through
        // to the else branch, which copies nothing and still returns true.
        if (!mSameStructure && IMDbUtils.isTableExist(oldDb, mTableName)) {
            String errorMsg = "table structure not match " + mTableName;
            Log.e("DB_REPAIR", errorMsg);
            ErrorUtils.uploadError("db repair", 0, errorMsg);
        } else {
            try {

                if(IMDbUtils.isTableExist(oldDb,mTableName)){
                    RepairTools.copyData(oldDb, newDb, mCopyDataSql, mTableName);
                }else{
                    Log.d("DB_REPAIR", "copyData: not exist table " + mTableName);
                }

                // True means the copy finished without throwing or there was no old table to copy
                // from.
                return true;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }catch (Error e){
                ThrowableExtension.printStackTrace(e);
            }
        }
        // Reached after a structure mismatch or after an exception or error from the copy.
        return false;
    }

    /**
     * Compares column names as sets, so order and duplicates are ignored: old [id, name] and new
     * [name, id] match and give "select name,id from" the table. A column present on only one side
     * returns false.
     */
    private boolean isSameStructure(SQLiteDatabase oldDb, SQLiteDatabase newDb) {
        Cursor cursor = null;
        List<String> oldColumns;
        List<String> newColumns;
        try {
            String sql = String.format("pragma table_info(%s)", mTableName);
            cursor = rawQuery(oldDb, sql);
            oldColumns = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    oldColumns.add(cursor.getString(cursor.getColumnIndex("name")));
                }
                // The first cursor is closed here because the variable is reused below, and the
                // finally block only closes the last cursor assigned.
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
            newColumns = new ArrayList<>();
            cursor = rawQuery(newDb, sql);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    newColumns.add(cursor.getString(cursor.getColumnIndex("name")));
                }
            }
            if (oldColumns.containsAll(newColumns) && newColumns.containsAll(oldColumns)) {
                StringBuilder strBui = new StringBuilder("select ");
                for (String column : newColumns) {
                    strBui.append(column).append(",");
                }
                // Removes the comma left after the last column.
                strBui.delete(strBui.length() - 1, strBui.length());
                strBui.append(" from ").append(mTableName);
                mCopyDataSql = strBui.toString();
                return true;
            }
            return false;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }catch (Error e){
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (cursor != null) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        }
        // Any exception or error during the comparison counts as a mismatch.
        return false;
    }


    /**
     * Returns null instead of throwing when the query fails, so every caller checks for null
     * before reading.
     */
    protected Cursor rawQuery(SQLiteDatabase oldDb, String sql) {
        Cursor cursor = null;
        try {
            cursor = PlutoSqliteInstrumentation.rawQuery(oldDb, sql, null);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }catch (Error e){
            ThrowableExtension.printStackTrace(e);
        }
        return cursor;
    }
}

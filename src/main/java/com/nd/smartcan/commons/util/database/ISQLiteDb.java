/*
 * Minimal database surface whose delete, insert and query take the same arguments as the
 * SQLiteDatabase methods of those names; DbDict keys its instances on it.
 */
package com.nd.smartcan.commons.util.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 数据库操作
 */
public interface ISQLiteDb {

    int delete(String table, String whereClause, String[] whereArgs);

    long insert(String table, String nullColumnHack, ContentValues values);

    Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                 String groupBy, String having, String orderBy);
}

/*
 * Adapts an Android SQLiteDatabase to the ISQLiteDb interface by passing each call straight
 * through, with no added checks, transactions or error handling.
 */
package com.nd.uc.authentication.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.smartcan.commons.util.database.ISQLiteDb;

/**
 * {@link ISQLiteDb} over an open SQLiteDatabase.
 */
public class UcSQLiteDbImp implements ISQLiteDb {

    private final SQLiteDatabase mDb;

    /**
     * The database is used as given and is never opened or closed here, so the caller must keep it
     * open while this wrapper is in use.
     */
    public UcSQLiteDbImp(SQLiteDatabase db) {
        mDb = db;
    }

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        // Returns the number of rows deleted.
        return mDb.delete(table, whereClause, whereArgs);
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        // Returns the new row id, or -1 when the insert fails.
        return mDb.insert(table, nullColumnHack, values);
    }

    @Override
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        // The returned cursor belongs to the caller, who must close it.
        return mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }
}

// Stand-in for the maker's download manager SDK (com.nd.android.sdp.dm): a content provider over one SQLite helper.
package com.nd.android.sdp.dm.provider.base;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * Answers insert, update, delete and query on the table that a subclass names for each uri.
 */
public abstract class BaseContentProvider extends ContentProvider {

    public static class QueryParams {
        public String table;
        public String idColumn;
        public String tablesWithJoins;
        public String orderBy;
        public String selection;
    }

    private SQLiteOpenHelper mOpenHelper;

    protected abstract SQLiteOpenHelper createOpenHelper();

    protected abstract boolean isCacheEnabled();

    protected abstract QueryParams buildQueryParams(Uri uri, String selection, String[] selectionArgs);

    @Override
    public boolean onCreate() {
        mOpenHelper = createOpenHelper();
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        QueryParams params = buildQueryParams(uri, null, null);
        long id = mOpenHelper.getWritableDatabase().insertOrThrow(params.table, null, values);
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        QueryParams params = buildQueryParams(uri, null, null);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (db.insert(params.table, null, value) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        QueryParams params = buildQueryParams(uri, selection, selectionArgs);
        int count = mOpenHelper.getWritableDatabase().update(params.table, values, params.selection, selectionArgs);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        QueryParams params = buildQueryParams(uri, selection, selectionArgs);
        int count = mOpenHelper.getWritableDatabase().delete(params.table, params.selection, selectionArgs);
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        QueryParams params = buildQueryParams(uri, selection, selectionArgs);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(params.tablesWithJoins);
        Cursor cursor = builder.query(mOpenHelper.getReadableDatabase(), projection, params.selection, selectionArgs,
                null, null, sortOrder == null ? params.orderBy : sortOrder);
        if (getContext() != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    private void notifyChange(Uri uri) {
    }
}

// Stand-in for DBFlow's DatabaseWrapper: the database a DatabaseDefinition opens.
package com.raizlabs.android.dbflow.structure.database;

import android.content.ContentValues;
import android.database.Cursor;

public interface DatabaseWrapper {

    void execSQL(String query);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    int getVersion();

    DatabaseStatement compileStatement(String rawQuery);

    Cursor rawQuery(String query, String[] selectionArgs);

    long insertWithOnConflict(String tableName, String nullColumnHack, ContentValues values, int conflictAlgorithm);

    long updateWithOnConflict(String tableName, ContentValues contentValues, String where, String[] whereArgs,
                              int conflictAlgorithm);

    int delete(String tableName, String whereClause, String[] whereArgs);
}

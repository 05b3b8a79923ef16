// Stand-in for DBFlow's AndroidDatabase: DatabaseWrapper over Android's SQLiteDatabase.
package com.raizlabs.android.dbflow.structure.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AndroidDatabase implements DatabaseWrapper {

    private final SQLiteDatabase database;

    public static AndroidDatabase from(SQLiteDatabase database) {
        return new AndroidDatabase(database);
    }

    AndroidDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public void execSQL(String query) {
        database.execSQL(query);
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public int getVersion() {
        return database.getVersion();
    }

    @Override
    public DatabaseStatement compileStatement(String rawQuery) {
        return new AndroidDatabaseStatement(database.compileStatement(rawQuery));
    }

    @Override
    public Cursor rawQuery(String query, String[] selectionArgs) {
        return database.rawQuery(query, selectionArgs);
    }

    @Override
    public long insertWithOnConflict(String tableName, String nullColumnHack, ContentValues values,
                                     int conflictAlgorithm) {
        return database.insertWithOnConflict(tableName, nullColumnHack, values, conflictAlgorithm);
    }

    @Override
    public long updateWithOnConflict(String tableName, ContentValues contentValues, String where,
                                     String[] whereArgs, int conflictAlgorithm) {
        return database.updateWithOnConflict(tableName, contentValues, where, whereArgs, conflictAlgorithm);
    }

    @Override
    public int delete(String tableName, String whereClause, String[] whereArgs) {
        return database.delete(tableName, whereClause, whereArgs);
    }
}

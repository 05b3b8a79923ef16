/*
 * Opens the app's SQLite file and, on first creation, builds a single student table whose columns
 * match TABLE_COLUMNS.
 */
package com.nd.apmfunction.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库监控演示用的数据库：一张 student 表。
 */
public class DBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "apm_function.db";
    /**
     * Same names and order as the CREATE TABLE statement below; keep both in step when a column
     * changes.
     */
    public static final String[] TABLE_COLUMNS = {"id", "name", "gender", "number", "score"};

    public DBHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE student (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, gender INTEGER, "
                + "number TEXT, score INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

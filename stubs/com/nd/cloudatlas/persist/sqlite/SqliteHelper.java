// Stand-in for the SQLite store of the maker's CloudAtlas SDK (com.nd.cloudatlas.persist.sqlite), which the first
// commit lacks: one table of collected records (type + JSON) and one of visual-tracking bindings.
package com.nd.cloudatlas.persist.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteHelper extends SQLiteOpenHelper {

    static final String TABLE_DATA = "ca_collected_data";
    static final String TABLE_BINDING = "ca_binding_event";

    public SqliteHelper(Context context) {
        super(context, "cloudatlas.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_DATA + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, body TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_BINDING + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

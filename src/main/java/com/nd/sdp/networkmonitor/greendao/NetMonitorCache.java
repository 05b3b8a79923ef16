/*
 * Every access goes through synchronized static methods that share one lazily opened helper. save
 * writes a record and trims the table. query reads the oldest rows back into cells that carry
 * their row ids. delete removes rows by those ids, and count gives how many are queued.
 */
package com.nd.sdp.networkmonitor.greendao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.apm.MafLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络监控记录的本地缓存（SQLite，每条记录一行 JSON），等待上报；存满 MAX_ROWS 条后丢弃最早的。
 */
public final class NetMonitorCache {

    /**
     * Trim bound: after each insert, only the 500 rows with the highest _id are kept.
     */
    static final int MAX_ROWS = 500;
    private static final String DB_NAME = "apm_network_monitor.db";
    private static final String TABLE = "network_monitor_cell";
    /**
     * Unknown JSON properties are ignored on read, so a stored row with a field the cell class
     * lacks still loads.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static Helper sHelper;
    /**
     * The helper belongs to the context it was built with; a different context replaces it.
     */
    private static Context sHelperContext;

    private NetMonitorCache() {
    }

    private static synchronized SQLiteDatabase db(Context context) {
        // The application context is preferred so the static helper does not hold an activity
        // alive. A context with no application context is used as it is.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The contexts are compared by identity. A process has one application context object, so
        // the helper is normally built only once.
        if (sHelper == null || sHelperContext != app) {
            sHelper = new Helper(app);
            sHelperContext = app;
        }
        return sHelper.getWritableDatabase();
    }

    /**
     * Returns the row id, or -1 for a null argument or any failure; a failure is also logged.
     */
    public static synchronized long save(Context context, NetworkMonitorCell cell) {
        if (context == null || cell == null) {
            return -1;
        }
        try {
            SQLiteDatabase db = db(context);
            ContentValues values = new ContentValues();
            values.put("body", MAPPER.writeValueAsString(cell));
            long id = db.insert(TABLE, null, values);
            // Runs after the insert, so the new row is counted. With 500 rows stored, saving a
            // 501st deletes the row with the smallest _id.
            db.execSQL("DELETE FROM " + TABLE + " WHERE _id NOT IN (SELECT _id FROM " + TABLE
                    + " ORDER BY _id DESC LIMIT " + MAX_ROWS + ")");
            // Setting the id on the cell lets the same object be passed to delete later.
            cell.setId(id);
            return id;
        } catch (Exception e) {
            MafLog.error(e);
            return -1;
        }
    }

    /**
     * 最早的至多 limit 条记录
     */
    public static synchronized List<NetworkMonitorCell> query(Context context, int limit) {
        // Rows come out oldest first. For example, limit 50 with 120 rows queued returns the 50
        // smallest ids.
        List<NetworkMonitorCell> list = new ArrayList<>();
        Cursor cursor = db(context).query(TABLE, new String[]{"_id", "body"}, null, null, null, null, "_id ASC",
                String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                // A row that fails to parse is logged and skipped, so the list can be shorter than
                // limit while that row stays in the table.
                try {
                    NetworkMonitorCell cell = MAPPER.readValue(cursor.getString(1), NetworkMonitorCell.class);
                    cell.setId(cursor.getLong(0));
                    list.add(cell);
                } catch (Exception e) {
                    MafLog.error(e);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public static synchronized int count(Context context) {
        Cursor cursor = db(context).rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            // COUNT(*) yields one row; the 0 branch covers a cursor that has none.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static synchronized void delete(Context context, List<NetworkMonitorCell> cells) {
        SQLiteDatabase db = db(context);
        for (NetworkMonitorCell cell : cells) {
            // A cell with no id was never saved or loaded here and is skipped. Each delete runs as
            // its own statement.
            if (cell.getId() != null) {
                db.delete(TABLE, "_id = ?", new String[]{String.valueOf(cell.getId())});
            }
        }
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT keeps _id rising and never reuses a deleted id. The trim and the
            // oldest-first order both rely on this.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

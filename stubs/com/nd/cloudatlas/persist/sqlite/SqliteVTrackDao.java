// Stand-in for the binding DAO of the maker's CloudAtlas SDK (com.nd.cloudatlas.persist.sqlite): the bindings as
// rows of JSON.
package com.nd.cloudatlas.persist.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.cloudatlas.data.vtrack.BindingEvent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SqliteVTrackDao implements IVTrackDao {

    private final SqliteHelper helper;

    public SqliteVTrackDao(SqliteHelper helper) {
        this.helper = helper;
    }

    @Override
    public synchronized int insertBindingEvents(List<BindingEvent> bindingEvents) {
        if (bindingEvents == null) {
            return 0;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        int rows = 0;
        for (BindingEvent event : bindingEvents) {
            ContentValues values = new ContentValues();
            values.put("body", event.toJSONObject().toString());
            if (db.insert(SqliteHelper.TABLE_BINDING, null, values) != -1) {
                rows++;
            }
        }
        return rows;
    }

    @Override
    public synchronized int clearBindingEvents() {
        return helper.getWritableDatabase().delete(SqliteHelper.TABLE_BINDING, null, null);
    }

    @Override
    public synchronized List<BindingEvent> queryBindingEvents() {
        List<BindingEvent> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(SqliteHelper.TABLE_BINDING, new String[]{"body"},
                null, null, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                try {
                    BindingEvent event = BindingEvent.fromJSONObject(new JSONObject(cursor.getString(0)));
                    if (event != null) {
                        list.add(event);
                    }
                } catch (Exception e) {
                    // a bad row is skipped
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}

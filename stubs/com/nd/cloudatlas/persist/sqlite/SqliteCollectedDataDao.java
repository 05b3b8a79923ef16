// Stand-in for the collected-data DAO of the maker's CloudAtlas SDK (com.nd.cloudatlas.persist.sqlite): each record
// is a row of its type and its JSON form; a query gives them back grouped by type, with their row ids.
package com.nd.cloudatlas.persist.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.DeviceInfo;
import com.nd.cloudatlas.data.Error;
import com.nd.cloudatlas.data.Event;
import com.nd.cloudatlas.data.JsonAble;
import com.nd.cloudatlas.data.LoginHis;
import com.nd.cloudatlas.data.SessionStatus;
import com.nd.cloudatlas.log.LogProxy;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SqliteCollectedDataDao implements CollectedDataDao {

    private static final String SESSION = "session";
    private static final String LOGIN = "login";
    private static final String EVENT = "event";
    private static final String ERROR = "error";
    private static final String DEVICE = "device";

    private final SqliteHelper helper;

    public SqliteCollectedDataDao(SqliteHelper helper) {
        this.helper = helper;
    }

    private synchronized long insert(String type, JsonAble data) {
        JSONObject jo = data.transformToJSONObject();
        if (jo == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("body", jo.toString());
        return helper.getWritableDatabase().insert(SqliteHelper.TABLE_DATA, null, values);
    }

    @Override
    public long insertSessionStatus(SessionStatus sessionStatus) {
        long id = insert(SESSION, sessionStatus);
        sessionStatus.set_id(id);
        return id;
    }

    @Override
    public long insertLoginHis(LoginHis loginHis) {
        long id = insert(LOGIN, loginHis);
        loginHis.set_id(id);
        return id;
    }

    @Override
    public long insertEvent(Event event) {
        long id = insert(EVENT, event);
        event.set_id(id);
        return id;
    }

    @Override
    public long insertError(Error error) {
        long id = insert(ERROR, error);
        error.set_id(id);
        return id;
    }

    @Override
    public long insertDeviceInfo(DeviceInfo deviceInfo) {
        long id = insert(DEVICE, deviceInfo);
        deviceInfo.set_id(id);
        return id;
    }

    @Override
    public synchronized int count() {
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + SqliteHelper.TABLE_DATA, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    public synchronized CollectedData query() {
        CollectedData data = new CollectedData();
        Cursor cursor = helper.getReadableDatabase().query(SqliteHelper.TABLE_DATA,
                new String[]{"_id", "type", "body"}, null, null, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String type = cursor.getString(1);
                try {
                    JSONObject jo = new JSONObject(cursor.getString(2));
                    if (SESSION.equals(type)) {
                        SessionStatus s = new SessionStatus().createFromJSONObject(jo);
                        s.set_id(id);
                        data.getSessionList().add(s);
                    } else if (LOGIN.equals(type)) {
                        LoginHis l = new LoginHis().createFromJSONObject(jo);
                        l.set_id(id);
                        data.getLoginHisList().add(l);
                    } else if (EVENT.equals(type)) {
                        Event e = new Event().createFromJSONObject(jo);
                        e.set_id(id);
                        data.getEventList().add(e);
                    } else if (ERROR.equals(type)) {
                        Error e = new Error().createFromJSONObject(jo);
                        e.set_id(id);
                        data.getErrorList().add(e);
                    } else if (DEVICE.equals(type)) {
                        DeviceInfo d = new DeviceInfo().createFromJSONObject(jo);
                        d.set_id(id);
                        data.getDeviceList().add(d);
                    }
                } catch (Exception e) {
                    LogProxy.e("bad stored record " + id, e);
                }
            }
        } finally {
            cursor.close();
        }
        return data;
    }

    @Override
    public synchronized void delete(CollectedData collectedData) {
        if (collectedData == null) {
            return;
        }
        List<Long> ids = new ArrayList<>();
        for (SessionStatus s : collectedData.getSessionList()) {
            ids.add(s.get_id());
        }
        for (LoginHis l : collectedData.getLoginHisList()) {
            ids.add(l.get_id());
        }
        for (Event e : collectedData.getEventList()) {
            ids.add(e.get_id());
        }
        for (Error e : collectedData.getErrorList()) {
            ids.add(e.get_id());
        }
        for (DeviceInfo d : collectedData.getDeviceList()) {
            ids.add(d.get_id());
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        for (Long id : ids) {
            db.delete(SqliteHelper.TABLE_DATA, "_id = ?", new String[]{String.valueOf(id)});
        }
    }
}

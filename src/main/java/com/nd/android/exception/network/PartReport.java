/*
 * Works like the full strategy but limits both reading and deletion to rows whose level equals
 * ExcLevel.FATAL, so other rows in table_report_exception are never uploaded or removed here.
 * queryContent reads the oldest FATAL rows into a JSON array within the row and byte caps and
 * records in the inherited count field how many it consumed. dealUploadSuccess then deletes that
 * many of the oldest FATAL rows. Both SQL statements must keep the same filter and _id order, or
 * the delete would remove rows that were never sent.
 */
package com.nd.android.exception.network;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.util.Log;

import com.nd.android.exception.DatabaseHelper;
import com.nd.android.exception.ExcLevel;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 只上报FATAL异常策略
 */
public class PartReport extends AbsReport {

    public PartReport(Context ctx, String urlHost, ITask iTask) {
        super(ctx,urlHost,iTask);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String queryContent(Context ctx, int updateLimitCount, int updateLimitSize) {
        // An invalid context, count or size returns null, which AbsReport handles as a failure
        // without a network call.
        if(ctx == null) {
            Log.e(TAG, "context 为空，无法从数据库中获取数据");
            return null;
        }
        if(updateLimitCount <= 0) {
            Log.e(TAG, "limit 不合法，无法从数据库中获取数据");
            return null;
        }
        if (updateLimitSize <= 0) {
            Log.e(TAG, "size 不合法，无法从数据库中获取数据");
            return null;
        }
        SQLiteDatabase database = DatabaseHelper.instance(ctx).getReadableDatabase();
        // The level value is embedded as a quoted SQL string literal. Oldest FATAL rows come
        // first, and at most updateLimitCount are read.
        String sql = "select * from table_report_exception where level = '" + ExcLevel.FATAL + "' order by _id asc limit " + updateLimitCount;

        Cursor cursor = null;
        try {
            // When SQLiteFullException is caught, the cursor stays null and the method returns
            // null, so neither an upload nor a delete takes place.
            cursor = database.rawQuery(sql, null);
        } catch (SQLiteFullException e) {
            Logger.w(TAG,"设备剩余存储空间不足，无法存储异常信息，建议清理。catch SQLiteFullException : " + e.getMessage());
        }
        JSONArray jsonArray = new JSONArray();
        if (cursor != null) {
            int totalLength = 0;
            // Reset per query; every row that leaves the loop through a count++ is included in the
            // later delete.
            count = 0;
            while (cursor.moveToNext()) {
                try {
                    long timeStamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    String level = cursor.getString(cursor.getColumnIndex("level"));
                    String logger = cursor.getString(cursor.getColumnIndex("logger"));
                    String message = cursor.getString(cursor.getColumnIndex("message"));
                    String errorCode = cursor.getString(cursor.getColumnIndex("error_code"));
                    String errorStack = cursor.getString(cursor.getColumnIndex("error_stack"));
                    String traceId = cursor.getString(cursor.getColumnIndex("trace_id"));
                    // The extras column is a Java-serialized Map. A null blob means the record has
                    // no extras.
                    byte[] bytes = cursor.getBlob(cursor.getColumnIndex("extras"));
                    Map<String, Object> extras = null;
                    if (bytes != null) {
                        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                        ObjectInputStream ois = new ObjectInputStream(bais);
                        extras = (Map<String, Object>) ois.readObject();
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("timestamp", timeStamp);
                    jsonObject.put("level", level);
                    jsonObject.put("logger", logger);
                    jsonObject.put("message", message);
                    jsonObject.put("error_code", errorCode);
                    jsonObject.put("error_stack", errorStack);
                    jsonObject.put("trace_id", traceId);

                    if (extras != null) {
                        JSONObject extraJsonObject = map2JSONObject(extras);
                        jsonObject.put("extras", extraJsonObject);
                    }else{
                        // org.json drops a key whose value is null, so records without extras omit
                        // the field.
                        jsonObject.put("extras", null);
                    }
                    // The byte total covers only the objects themselves, not array separators.
                    // Example with a limit of 80000: FATAL rows of 50000 and 40000 bytes give
                    // totals of 50000 and 90000, so only the first is sent and count ends at 1.
                    int len = jsonObject.toString().getBytes().length;
                    totalLength += len;
                    if (totalLength > updateLimitSize) {  // 限制上报数据的大小
                        // A first row that alone exceeds the limit can never be sent; it is counted
                        // so the delete moves past it instead of blocking every later upload.
                        if (count == 0) {
                            count++;
                        }
                        break;
                    }
                    count++;
                    jsonArray.put(jsonObject);
                } catch (IOException e) {
                    // An undecodable row is counted but not added, so a successful upload removes
                    // it instead of retrying it forever. The same applies to the catches below.
                    count++;
                    Log.w(TAG,"IOException, e = " + e.getMessage());
                } catch (ClassNotFoundException e) {
                    count++;
                    Log.w(TAG,"ClassNotFoundException, e = " + e.getMessage());
                } catch (JSONException e) {
                    count++;
                    Log.w(TAG,"JSONException, e = " + e.getMessage());
                }
            }

            Log.i(TAG, "totalLength = " + totalLength);
            cursor.close();

            // No FATAL rows yields "[]", which AbsReport still uploads; the delete on success then
            // uses count 0 and removes nothing.
            return jsonArray.toString();
        }
        return null;
    }

    @Override
    protected void dealUploadSuccess() throws Throwable {
        try {
            SQLiteDatabase sqLiteDatabase = DatabaseHelper.instance(ctx).getWritableDatabase();
            // The subquery repeats the FATAL filter and the _id order of the read. For example,
            // with FATAL rows at _id 2, 5 and 9 and count 2, it selects 2 and 5 and leaves every
            // other row untouched.
            String delSql = "delete from table_report_exception where _id in " +
                    "( select _id from table_report_exception where level = '" + ExcLevel.FATAL + "' " +
                    "order by _id asc limit 0," + count + ")";

            sqLiteDatabase.execSQL(delSql);
            Log.i(TAG, "异常上传成功，共上传 " + count + " 条数据");
        } catch (SQLiteFullException e) {
            // A full disk becomes a plain Exception, which doNet catches; the last upload time is
            // then not updated.
            throw new Exception("SQLiteFullException Exception");
        }
    }

    @Override
    protected void dealUploadFail() {

    }
}

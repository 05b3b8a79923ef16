/*
 * Holds the fields of one exception report and, when the AbsReport upload flow asks for content,
 * serialises them as a JSON array with a single entry. All the fields are set once in the
 * constructor and are only read in queryContent. Both the success hook and the failure hook do
 * nothing, so a report built here has no follow-up work after the upload attempt.
 */
package com.nd.android.exception.network;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImmediateReport extends AbsReport {
    String level;
    String logger;
    String message;
    String errorCode;
    String errorStack;
    String traceId;
    Map<String,Object> extras;

    public ImmediateReport(Context ctx, String type, ITask task, String level, String logger, String message, String errorCode, String errorStack, String traceId, Map<String, Object> extras) {
        super(ctx, type, task);
        this.level = level;
        this.logger = logger;
        this.message = message;
        this.errorCode = errorCode;
        this.errorStack = errorStack;
        this.traceId = traceId;
        this.extras = extras;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String queryContent(Context ctx, int updateLimitcounts, int updateLimitsize) {

        if (ctx == null) {
            Log.e(TAG, "context 为空，无法从数据库中获取数据");
            return null;
        } else {
            JSONArray logArray = new JSONArray();;
            JSONObject logInfo = new JSONObject();
            try {
                // The timestamp is taken when the content is queried, not when the report object
                // was built.
                logInfo.put("timestamp",System.currentTimeMillis());
                logInfo.put("level",level);
                logInfo.put("logger",logger);
                logInfo.put("message", message);
                logInfo.put("error_code",errorCode);
                logInfo.put("error_stack", errorStack);
                logInfo.put("trace_id",traceId);
                // org.json's put removes the key when the value is null, so a report with no
                // extras has no "extras" field at all.
                if (extras != null) {
                    logInfo.put("extras", map2JSONObject(extras));
                } else {
                    logInfo.put("extras",null);
                }

            } catch (JSONException e) {
                // A failed put is only printed. The entry is still added with whatever fields were
                // put before the failure.
                e.printStackTrace();
            }
            logArray.put(logInfo);

            String logArrayString = logArray.toString();
            return logArrayString;
        }
    }

    @Override
    protected void dealUploadSuccess() throws Throwable {
        // Nothing to do
    }

    @Override
    protected void dealUploadFail() {
        // Nothing to do
    }
}

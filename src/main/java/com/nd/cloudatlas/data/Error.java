/*
 * Represents one reported error record: a type code, message text, a timestamp with its formatted
 * form, an app version and a value string. It converts the record to and from an org.json
 * JSONObject. The static helpers turn a message or a Throwable into the text stored in msg.
 * Equality covers type, time, app version, value string and message, but not the formatted time or
 * the local _id.
 */
package com.nd.cloudatlas.data;

import android.text.TextUtils;
import android.util.Log;

import com.nd.cloudatlas.log.LogProxy;
import com.nd.cloudatlas.utils.TimeUtil;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public class Error implements JsonAble {
    /**
     * Type codes stored in the type field; a JSON object without a type key parses to 0, the same
     * as TYPE_USER_SUBMIT_MSG.
     */
    public final static int TYPE_USER_SUBMIT_MSG        = 0;
    public final static int TYPE_USER_SUBMIT_THROWABLE  = 1;
    public final static int TYPE_APP_CRASH              = 2;
    public final static int TYPE_SDK_ERROR              = 3;

    public static final int MSG_MAX_LENGTH = 255;

    public static final String KEY_TYPE = "type";
    public static final String KEY_MSG = "msg";
    public static final String KEY_TIME = "time";
    public static final String KEY_TIME_FORMAT = "timeFormat";
    public static final String KEY_APP_VER = "app_ver";
    public static final String KEY_VALUE_MAP_STR = "value";

    private long _id;
    private int type;
    private String msg;
    private long time;
    private String timeFormat;
    private String appVer;
    private String valueMapStr;

    public Error() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTime() {
        return time;
    }

    /**
     * Also rebuilds timeFormat from the new time, replacing any value given earlier through
     * setTimeFormat.
     */
    public void setTime(long time) {
        this.time = time;

        timeFormat = TimeUtil.format(this.time);
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getValueMapStr() {
        return valueMapStr;
    }

    public void setValueMapStr(String valueMapStr) {
        this.valueMapStr = valueMapStr;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public static String encodeMsg(String errorMsg){
        return (errorMsg == null) ?  null: errorMsg;
    }

    /**
     * Returns the stack trace text from android.util.Log for a non-null throwable, and null
     * otherwise.
     */
    public static String encodeThrowable(Throwable throwable){
        return (throwable != null) ? Log.getStackTraceString(throwable) : null;
    }

    @Override
    public Error createFromJSONObject(JSONObject jo) {
        if(jo != null){
            type = jo.optInt(KEY_TYPE);
            msg = jo.optString(KEY_MSG, null);
            time = jo.optLong(KEY_TIME);
            timeFormat = jo.optString(KEY_TIME_FORMAT, null);
            appVer = jo.optString(KEY_APP_VER, null);
            valueMapStr = jo.optString(KEY_VALUE_MAP_STR, null);
            return this;
        }
        return null;
    }

    @Override
    public JSONObject transformToJSONObject() {
        try {
            final JSONObject jo = new JSONObject();
            jo.putOpt(KEY_TYPE, type);
            jo.putOpt(KEY_MSG, msg);
            jo.putOpt(KEY_TIME, time);
            jo.putOpt(KEY_TIME_FORMAT, timeFormat);
            jo.putOpt(KEY_APP_VER, appVer);
            jo.putOpt(KEY_VALUE_MAP_STR, valueMapStr);

            return jo;
        } catch (JSONException e) {
            LogProxy.e("Encode error failed", e);
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Error error = (Error) o;

        if (type != error.type || time != error.time) return false;
        if (appVer != null ? !appVer.equals(error.appVer) : error.appVer != null){
            return false;
        }
        if (!TextUtils.equals(valueMapStr, error.valueMapStr)){
            return false;
        }
        return !(msg != null ? !msg.equals(error.msg) : error.msg != null);
    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (msg != null ? msg.hashCode() : 0);
        // Folds the 64-bit time into an int by XOR-ing its high and low halves; for time
        // 4294967297 both halves are 1 and cancel to 0.
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + (appVer != null ? appVer.hashCode() : 0);
        result = 31 * result + (valueMapStr != null ? valueMapStr.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Error{" +
                "type=" + type +
                ", appVer='" + appVer + '\'' +
                ", timeFormat='" + timeFormat + '\'' +
                ", valueMapStr='" + valueMapStr + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }



}

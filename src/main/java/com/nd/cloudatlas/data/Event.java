/*
 * Represents one tracked event: an id, a value string, a timestamp with its formatted form, a user
 * id and an app version. It converts the event to and from an org.json JSONObject under the KEY_
 * constants. Parsing fills the current instance and serialising writes the same six keys back, so
 * absent string fields survive a round trip as null. Equality and hashing ignore _id and
 * timeFormat.
 */
package com.nd.cloudatlas.data;

import com.nd.cloudatlas.log.LogProxy;
import com.nd.cloudatlas.utils.TimeUtil;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public class Event implements JsonAble {

    public static final String KEY_ID          = "id";
    public static final String KEY_VALUE_MAP_STR = "value";
    public static final String KEY_TIME          = "time";
    public static final String KEY_TIME_FORMAT   = "timeFormat";
    public static final String KEY_USER_ID      = "userId";
    public static final String KEY_APP_VER      = "app_ver";
    public static final String KEY_EVENT_LABEL  = "ca_label";
    public static final String KEY_EVENT_COMPONENT_ID = "ca_component_id";
    public static final String KEY_EVENT_INT_VALUE    = "ca_int_value";

    /**
     * Local record id, kept out of JSON, equals, hashCode and toString.
     */
    private long _id;

    private String id;
    private String valueMapStr;
    private long time;
    private String userId;
    private String timeFormat;
    private String appVer;

    public Event() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValueMapStr() {
        return valueMapStr;
    }

    public void setValueMapStr(String valueMapStr) {
        this.valueMapStr = valueMapStr;
    }

    public long getTime() {
        return time;
    }

    /**
     * Also recomputes timeFormat with TimeUtil.format, so call setTimeFormat afterwards if
     * different text is wanted.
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    @Override
    public Event createFromJSONObject(JSONObject jo) {
        if(jo != null){
            id = jo.optString(KEY_ID,null);
            valueMapStr = jo.optString(KEY_VALUE_MAP_STR, null);
            time = jo.optLong(KEY_TIME);
            timeFormat = jo.optString(KEY_TIME_FORMAT,null);
            userId = jo.optString(KEY_USER_ID, null);
            appVer = jo.optString(KEY_APP_VER, null);
            return this;
        }
        return null;
    }

    @Override
    public JSONObject transformToJSONObject() {
        try {
            final JSONObject jo = new JSONObject();
            jo.putOpt(KEY_ID, id);
            jo.putOpt(KEY_VALUE_MAP_STR, valueMapStr);
            jo.putOpt(KEY_TIME, time);
            jo.putOpt(KEY_TIME_FORMAT, timeFormat);
            jo.putOpt(KEY_USER_ID, userId);
            jo.putOpt(KEY_APP_VER, appVer);

            return jo;
        } catch (JSONException e) {
            LogProxy.e("Encode event failed", e);
            return null;
        }
    }

    @Override
    public boolean equals( Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Event event = (Event) o;

        if (time != event.time) return false;
        if (id != null ? !id.equals(event.id) : event.id != null){
            return false;
        }
        if (valueMapStr != null ? !valueMapStr.equals(event.valueMapStr) : event.valueMapStr != null){
            return false;
        }
        if (appVer != null ? !appVer.equals(event.appVer) : event.appVer != null){
            return false;
        }
        return !(userId != null ? !userId.equals(event.userId) : event.userId != null);
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (valueMapStr != null ? valueMapStr.hashCode() : 0);
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (appVer != null ? appVer.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Event{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", appVer='" + appVer + '\'' +
                ", timeFormat='" + timeFormat + '\'' +
                ", valueMapStr='" + valueMapStr + '\'' +
                '}';
    }






}

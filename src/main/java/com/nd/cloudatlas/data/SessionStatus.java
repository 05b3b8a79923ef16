/*
 * Holds one session record and converts it to and from JSON under the KEY_ constants; the copy
 * constructor derives one record from another, and transformToJSONObject and createFromJSONObject
 * round-trip every field except _id, which neither method touches. String fields left null are
 * omitted from the JSON and read back as null, while int and long fields are always written and
 * default to 0 when absent.
 */
package com.nd.cloudatlas.data;

import com.nd.cloudatlas.log.LogProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话状态记录：sessionStatus 0 为会话开始行，1 为结束行；结束行由开始行复制而来，时间随使用推后。
 */
public class SessionStatus implements JsonAble {

    public static final String KEY_SESSION_ID = "session_id";
    public static final String KEY_SESSION_STATUS = "session_status";
    public static final String KEY_TIME = "time";
    public static final String KEY_TIME_FORMAT = "time_format";
    public static final String KEY_APP_VER = "app_ver";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_IP = "ip";
    public static final String KEY_IS_REGISTER = "is_register";
    public static final String KEY_GPS = "gps";
    public static final String KEY_NETWORK_TYPE = "network_type";
    public static final String KEY_BATTERY = "battery";
    public static final String KEY_REMAIN_RAM = "remain_ram";

    /**
     * Row id kept outside the JSON form; only set_id and get_id read or write it.
     */
    private long _id;
    private String sessionId;
    private int sessionStatus;
    private long time;
    private String timeFormat;
    private String appVer;
    private String userId;
    private String ip;
    private int isRegister;
    private String gps;
    private String networkType;
    private int battery;
    private String remainRam;

    public SessionStatus() {
    }

    /**
     * Copies every field except _id, so the new record starts with _id 0 whatever the source held;
     * strings are shared references, which is harmless since String is immutable.
     */
    public SessionStatus(SessionStatus other) {
        this.sessionId = other.sessionId;
        this.sessionStatus = other.sessionStatus;
        this.time = other.time;
        this.timeFormat = other.timeFormat;
        this.appVer = other.appVer;
        this.userId = other.userId;
        this.ip = other.ip;
        this.isRegister = other.isRegister;
        this.gps = other.gps;
        this.networkType = other.networkType;
        this.battery = other.battery;
        this.remainRam = other.remainRam;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(int sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public String getRemainRam() {
        return remainRam;
    }

    public void setRemainRam(String remainRam) {
        this.remainRam = remainRam;
    }

    @Override
    public SessionStatus createFromJSONObject(JSONObject jo) {
        // A null source leaves this object untouched and signals failure with null.
        if (jo == null) {
            return null;
        }
        // The explicit null fallback keeps absent strings as null rather than an empty string,
        // matching the keys transformToJSONObject omits.
        sessionId = jo.optString(KEY_SESSION_ID, null);
        // A missing number reads as 0, so a record without session_status gets status 0; the same
        // holds for time, is_register and battery.
        sessionStatus = jo.optInt(KEY_SESSION_STATUS);
        time = jo.optLong(KEY_TIME);
        timeFormat = jo.optString(KEY_TIME_FORMAT, null);
        appVer = jo.optString(KEY_APP_VER, null);
        userId = jo.optString(KEY_USER_ID, null);
        ip = jo.optString(KEY_IP, null);
        isRegister = jo.optInt(KEY_IS_REGISTER);
        gps = jo.optString(KEY_GPS, null);
        networkType = jo.optString(KEY_NETWORK_TYPE, null);
        battery = jo.optInt(KEY_BATTERY);
        remainRam = jo.optString(KEY_REMAIN_RAM, null);
        // Returns this same instance, so a fresh SessionStatus can be filled and used in one
        // expression.
        return this;
    }

    @Override
    public JSONObject transformToJSONObject() {
        try {
            JSONObject jo = new JSONObject();
            // putOpt skips a key whose value is null, so unset strings produce no entry; boxed
            // numbers are never null and always appear.
            jo.putOpt(KEY_SESSION_ID, sessionId);
            jo.putOpt(KEY_SESSION_STATUS, sessionStatus);
            jo.putOpt(KEY_TIME, time);
            jo.putOpt(KEY_TIME_FORMAT, timeFormat);
            jo.putOpt(KEY_APP_VER, appVer);
            jo.putOpt(KEY_USER_ID, userId);
            jo.putOpt(KEY_IP, ip);
            jo.putOpt(KEY_IS_REGISTER, isRegister);
            jo.putOpt(KEY_GPS, gps);
            jo.putOpt(KEY_NETWORK_TYPE, networkType);
            jo.putOpt(KEY_BATTERY, battery);
            jo.putOpt(KEY_REMAIN_RAM, remainRam);
            return jo;
        } catch (JSONException e) {
            // On failure the whole object is discarded and null is returned, which toString then
            // prints as "SessionStatusnull".
            LogProxy.e("Encode session status failed", e);
            return null;
        }
    }

    @Override
    public String toString() {
        // Prints the JSON form, for example
        // SessionStatus{"session_id":"a","session_status":1,...}, so any field omitted from the
        // JSON is also missing here.
        return "SessionStatus" + transformToJSONObject();
    }
}

/*
 * Records one app usage session: its id, user id, app version and register flag, start and end
 * times with formatted strings, and paired start and end readings of IP, GPS, network type,
 * battery and remaining RAM. Each field maps to a KEY_* constant for conversion to and from
 * JSONObject. createFromJsonString and transformToJSONString wrap that conversion with text
 * parsing and printing. equals and hashCode look only at isRegister, start, end, id, userId and
 * appVer, so sessions that differ only in device readings are equal. Encoding failures are logged
 * and also passed to ExceptionReporter.
 */
package com.nd.cloudatlas.data;

import android.text.TextUtils;

import com.nd.cloudatlas.log.LogProxy;
import com.nd.cloudatlas.utils.ExceptionReporter;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public class Session implements JsonAble {
    /**
     * The KEY_* strings are the JSON field names; renaming one makes JSON written under the old
     * name decode that field as 0 or null.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_APP_VER = "app_ver";
    public static final String KEY_IS_REGISTER = "is_register";
    public static final String KEY_START_TIME = "start";
    public static final String KEY_END_TIME = "end";
    public static final String KEY_START_TIME_FORMAT = "startFormat";
    public static final String KEY_END_TIME_FORMAT = "endFormat";
    public static final String KEY_IP = "ip";
    public static final String KEY_END_IP = "end_ip";
    public static final String KEY_GPS = "gps";
    public static final String KEY_END_GPS = "end_gps";
    public static final String KEY_NETWORK_TYPE = "network_type";
    public static final String KEY_END_NETWORK_TYPE = "end_network_type";
    public static final String KEY_BATTERY = "battery";
    public static final String KEY_END_BATTERY = "end_battery";
    public static final String KEY_REMAIN_RAM = "remain_ram";
    public static final String KEY_END_REMAIN_RAM = "end_remain_ram";

    // userId
    private String userId;
    private String id;
    /**
     * Not part of JSON, equals, hashCode or toString, so a JSON round trip loses it.
     */
    private long _id;

    private String appVer;
    /**
     * Plain int read with default 0, so an absent is_register key and an explicit 0 look the same.
     */
    private int isRegister;
    private long start;
    private long end;
    /**
     * No setter derives these from start and end, unlike LoginHis.setTime; they change only when
     * set directly or decoded from JSON.
     */
    private String startFormat;
    private String endFormat;

    private String ip;
    private String endIp;

    private String gps;
    private String endGps;

    private String networkType;
    private String endNetworkType;

    /**
     * Decodes to 0 when the key is missing, which cannot be told apart from a real reading of 0.
     */
    private int battery;
    private int endBattery;

    /**
     * RAM values are kept as strings, so no unit or numeric range is enforced here.
     */
    private String remainRam;
    private String endRemainRam;

    public Session() {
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

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public String getStartFormat() {
        return startFormat;
    }

    public void setStartFormat(String startFormat) {
        this.startFormat = startFormat;
    }

    public String getEndFormat() {
        return endFormat;
    }

    public void setEndFormat(String endFormat) {
        this.endFormat = endFormat;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getEndIp() {
        return endIp;
    }

    public void setEndIp(String endIp) {
        this.endIp = endIp;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getEndGps() {
        return endGps;
    }

    public void setEndGps(String endGps) {
        this.endGps = endGps;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getEndNetworkType() {
        return endNetworkType;
    }

    public void setEndNetworkType(String endNetworkType) {
        this.endNetworkType = endNetworkType;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getEndBattery() {
        return endBattery;
    }

    public void setEndBattery(int endBattery) {
        this.endBattery = endBattery;
    }

    public String getRemainRam() {
        return remainRam;
    }

    public void setRemainRam(String remainRam) {
        this.remainRam = remainRam;
    }

    public String getEndRemainRam() {
        return endRemainRam;
    }

    public void setEndRemainRam(String endRemainRam) {
        this.endRemainRam = endRemainRam;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    /**
     * Overwrites every JSON-backed field of this instance, so a key missing from the input resets
     * that field to null or 0 instead of keeping the old value. _id is untouched. Null input
     * returns null with no change.
     */
    @Override
    public Session createFromJSONObject(JSONObject jsonObject) {
        Session result = this;
        if (jsonObject != null) {
            id = jsonObject.optString(KEY_ID, null);
            isRegister = jsonObject.optInt(KEY_IS_REGISTER, 0);
            userId = jsonObject.optString(KEY_USER_ID, null);
            appVer = jsonObject.optString(KEY_APP_VER, null);
            start = jsonObject.optLong(KEY_START_TIME);
            end = jsonObject.optLong(KEY_END_TIME);
            startFormat = jsonObject.optString(KEY_START_TIME_FORMAT, null);
            endFormat = jsonObject.optString(KEY_END_TIME_FORMAT, null);
            ip = jsonObject.optString(KEY_IP, null);
            endIp = jsonObject.optString(KEY_END_IP, null);
            gps = jsonObject.optString(KEY_GPS, null);
            endGps = jsonObject.optString(KEY_END_GPS, null);
            networkType = jsonObject.optString(KEY_NETWORK_TYPE, null);
            endNetworkType = jsonObject.optString(KEY_END_NETWORK_TYPE, null);
            battery = jsonObject.optInt(KEY_BATTERY, 0);
            endBattery = jsonObject.optInt(KEY_END_BATTERY, 0);
            remainRam = jsonObject.optString(KEY_REMAIN_RAM,null);
            endRemainRam = jsonObject.optString(KEY_END_REMAIN_RAM, null);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Null or empty text returns null. Text that fails to parse is logged and reaches
     * createFromJSONObject as null, which also returns null.
     */
    public Session createFromJsonString(String jsonString) {
        Session result = null;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                LogProxy.e("Decode session failed", e);
            }
            result = createFromJSONObject(jsonObject);
        }
        return result;
    }

    /**
     * putOpt skips null string fields, but the five int and long fields are always written, so the
     * output holds between 5 and 18 keys. A JSONException is logged, sent to ExceptionReporter and
     * turns the result into null.
     */
    @Override
    public JSONObject transformToJSONObject() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.putOpt(KEY_ID, id);
            jsonObject.putOpt(KEY_IS_REGISTER, isRegister);
            jsonObject.putOpt(KEY_USER_ID, userId);
            jsonObject.putOpt(KEY_APP_VER, appVer);
            jsonObject.putOpt(KEY_START_TIME, start);
            jsonObject.putOpt(KEY_END_TIME, end);
            jsonObject.putOpt(KEY_START_TIME_FORMAT, startFormat);
            jsonObject.putOpt(KEY_END_TIME_FORMAT, endFormat);
            jsonObject.putOpt(KEY_IP, ip);
            jsonObject.putOpt(KEY_END_IP, endIp);
            jsonObject.putOpt(KEY_GPS, gps);
            jsonObject.putOpt(KEY_END_GPS, endGps);
            jsonObject.putOpt(KEY_NETWORK_TYPE, networkType);
            jsonObject.putOpt(KEY_END_NETWORK_TYPE, endNetworkType);
            jsonObject.putOpt(KEY_BATTERY, battery);
            jsonObject.putOpt(KEY_END_BATTERY, endBattery);
            jsonObject.putOpt(KEY_REMAIN_RAM, remainRam);
            jsonObject.putOpt(KEY_END_REMAIN_RAM, endRemainRam);
        } catch (JSONException e) {
            LogProxy.e("Encode session failed", e);
            ExceptionReporter.onSdkException(18);
            jsonObject = null;
        }

        return jsonObject;
    }

    /**
     * Returns null when encoding failed. Otherwise it returns the compact JSON text, which
     * createFromJsonString reads back into all fields except _id.
     */
    public String transformToJSONString() {
        JSONObject jsonObject = transformToJSONObject();
        return jsonObject == null? null : jsonObject.toString();
    }

    /**
     * Uses instanceof instead of an exact class check, so an instance of a subclass can equal a
     * Session. Two sessions with the same id, user, version, flag and times but different battery
     * or IP are equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o instanceof Session) {
            Session session = (Session) o;
            if (isRegister == session.isRegister && start == session.start && end == session.end
                    && (id != null ? id.equals(session.id) : session.id == null)
                    && (userId != null ? userId.equals(session.userId) : session.userId == null)
                    && (appVer != null ? appVer.equals(session.appVer) : session.appVer == null)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Mixes the same six fields as equals with the 31-multiplier chain; e.g. all strings null,
     * isRegister 1, and start and end 0 give 0, 0, 0, 1, 31, 961.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (appVer != null ? appVer.hashCode() : 0);
        result = 31 * result + isRegister;
        result = 31 * result + (int) (start ^ (start >>> 32));
        result = 31 * result + (int) (end ^ (end >>> 32));
        return result;
    }

    /**
     * Shows the formatted times but not the raw start, end or _id.
     */
    @Override
    public String toString() {
        return "Session{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", appVer='" + appVer + '\'' +
                ", isRegister=" + isRegister +
                ", startFormat='" + startFormat + '\'' +
                ", endFormat='" + endFormat + '\'' +
                ", ip='" + ip + '\'' +
                ", endIp='" + endIp + '\'' +
                ", gps='" + gps + '\'' +
                ", endGps='" + endGps + '\'' +
                ", networkType='" + networkType + '\'' +
                ", endNetworkType='" + endNetworkType + '\'' +
                ", battery=" + battery +
                ", endBattery=" + endBattery +
                ", remainRam='" + remainRam + '\'' +
                ", endRemainRam='" + endRemainRam + '\'' +
                '}';
    }
}

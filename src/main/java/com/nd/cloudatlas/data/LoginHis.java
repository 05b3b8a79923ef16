/*
 * Models one login or logout event (TYPE_LOGIN 0, TYPE_LOGOUT 1) with its time, a formatted time
 * string, user id, provider and session id, and converts it to and from an org.json JSONObject for
 * the JsonAble contract. setTime derives timeFormat from time, while JSON decoding copies both
 * values as stored. createFromJSONObject fills the receiving instance in place, and
 * transformToJSONObject writes the same six keys back. Equality and hashing use time, type,
 * userId, provider and sessionId, and leave out timeFormat and _id.
 */
package com.nd.cloudatlas.data;

import com.nd.cloudatlas.log.LogProxy;
import com.nd.cloudatlas.utils.TimeUtil;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginHis implements JsonAble {
    public static final String KEY_TIME = "time";
    public static final String KEY_TIME_FORMAT = "timeFormat";
    public static final String KEY_TYPE = "type";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_PROVIDER = "provider";
    public static final String KEY_SESSION_ID = "session_id";
    public static final String DEFAULT_PROVIDER = "cloud_atlas";

    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_LOGOUT = 1;

    /**
     * Stays 0 until setTime or createFromJSONObject assigns it, and 0 is also what a missing time
     * key decodes to.
     */
    private long time = 0;
    private String timeFormat;
    private int type;
    private String userId;
    private String provider;
    private String sessionId;
    /**
     * Never read from or written to JSON, and left out of equals, hashCode and toString.
     */
    private long _id;

    public LoginHis() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getTime() {
        return time;
    }

    /**
     * Recomputes timeFormat on every call so the two fields agree; setTimeFormat and JSON decoding
     * can set them independently.
     */
    public void setTime(final long time) {
        this.time = time;
        timeFormat = TimeUtil.format(this.time);
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    /**
     * Mutates and returns this object. Null input returns null and leaves all fields as they were.
     * Absent keys become 0 for time and type, and null for the strings.
     */
    @Override
    public LoginHis createFromJSONObject(final JSONObject jo) {
        LoginHis result = this;
        if (jo != null) {
            // Assigned directly instead of through setTime, so timeFormat comes from its own key
            // and is not recomputed.
            time = jo.optLong(KEY_TIME);
            timeFormat = jo.optString(KEY_TIME_FORMAT, null);
            type = jo.optInt(KEY_TYPE);
            userId = jo.optString(KEY_USER_ID, null);
            provider = jo.optString(KEY_PROVIDER, null);
            sessionId = jo.optString(KEY_SESSION_ID, null);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * putOpt skips null values, so a null userId, provider, sessionId or timeFormat is left out
     * and decodes back to null; time and type are always written. On JSONException the error is
     * logged and null is returned.
     */
    @Override
    public JSONObject transformToJSONObject() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();

            jsonObject.putOpt(KEY_TIME, time);
            jsonObject.putOpt(KEY_TIME_FORMAT, timeFormat);
            jsonObject.putOpt(KEY_TYPE, type);
            jsonObject.putOpt(KEY_USER_ID, userId);
            jsonObject.putOpt(KEY_PROVIDER, provider);
            jsonObject.putOpt(KEY_SESSION_ID, sessionId);
        } catch (JSONException e) {
            LogProxy.e("Encode user info failed", e);
            jsonObject = null;
        }

        return jsonObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        LoginHis loginHis = (LoginHis) o;
        // The double negation on sessionId gives the same null-safe equality as the userId and
        // provider checks.
        return time == loginHis.time && type == loginHis.type
                && (userId != null ? userId.equals(loginHis.userId) : loginHis.userId == null)
                && (provider != null ? provider.equals(loginHis.provider) : loginHis.provider == null)
                && !(sessionId != null ? !sessionId.equals(loginHis.sessionId) : loginHis.sessionId != null);
    }

    /**
     * Hashes the same fields as equals, so equal objects share a hash. The long time is folded by
     * XOR of its two halves, e.g. 0x100000002 gives 1 ^ 2 = 3.
     */
    @Override
    public int hashCode() {
        int result = (int) (time ^ (time >>> 32));
        result = 31 * result + type;
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (provider != null ? provider.hashCode() : 0);
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LoginHis{" +
                "provider='" + provider + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", userId='" + userId + '\'' +
                ", type=" + type +
                ", timeFormat='" + timeFormat + '\'' +
                '}';
    }
}

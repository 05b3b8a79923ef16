/*
 * Holds the current app environment: IP, app version, user id and the current SessionStatus. Only
 * the user id and the session go into JSON, under user_id and current_session.
 * createFromJsonString parses text and hands the result to createFromJSONObject, which fills this
 * instance and builds a fresh SessionStatus from the nested object. transformToJSONObject nests
 * currentSession's own JSON the same way.
 */
package com.nd.cloudatlas.data;

import android.text.TextUtils;

import com.nd.cloudatlas.log.LogProxy;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public class RunningEnv implements JsonAble {

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_CURRENT_SESSION = "current_session";
    private static final String KEY_VERSION_NAME = "version_name";

    // not included in the JSON form
    private String ip;

    /**
     * Like ip, appVer is neither written to nor read from JSON, and toString does not show it.
     */
    private String appVer;

    private String userId;

    /**
     * volatile makes a replaced session reference visible across threads, but a read followed by a
     * set is not atomic.
     */
    private volatile SessionStatus currentSession;

    public RunningEnv() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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

    public SessionStatus getCurrentSession() {
        return currentSession;
    }

    public void setCurrentSession(SessionStatus currentSession) {
        this.currentSession = currentSession;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Returns null for null or empty text. Unparseable text is logged and then passed on as a null
     * object, so it also yields null. On success this instance is updated and returned.
     */
    public RunningEnv createFromJsonString(String jsonString) {
        RunningEnv env = null;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                LogProxy.e(e.getMessage(), e);
            }
            env = createFromJSONObject(jsonObject);
        }
        return env;
    }

    @Override
    public RunningEnv createFromJSONObject(JSONObject jsonObject) {
        RunningEnv result = this;
        if (jsonObject != null) {
            userId = jsonObject.optString(KEY_USER_ID, null);
            // A new SessionStatus replaces the old reference in a single volatile write; the old
            // one is not updated in place.
            currentSession = new SessionStatus().createFromJSONObject(jsonObject.optJSONObject(KEY_CURRENT_SESSION));
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public JSONObject transformToJSONObject() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.putOpt(KEY_USER_ID, userId);
            // A null session is put as null, which putOpt skips, so the key is absent.
            jsonObject.putOpt(KEY_CURRENT_SESSION, currentSession == null? null : currentSession.transformToJSONObject());
        } catch (JSONException e) {
            LogProxy.e(e.getMessage(), e);
            jsonObject = null;
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "RunningEnv{" +
                "userId='" + userId + '\'' +
                ", currentSession=" + currentSession +
                '}';
    }
}

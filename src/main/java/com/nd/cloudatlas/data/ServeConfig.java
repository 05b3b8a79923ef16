/*
 * Parses the server's collection config string into an object holding one flag, auto_track, and
 * turns it back into JSON under the same key, so a saved config can be read again by
 * createFromString.
 */
package com.nd.cloudatlas.data;

import android.text.TextUtils;

import com.nd.cloudatlas.log.LogProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端下发的采集配置：是否开启自动埋点（页面自动统计）。
 */
public class ServeConfig {

    public static final String KEY_AUTO_TRACK = "auto_track";

    private boolean autoTrackEnable;

    /**
     * @return 解析结果；空串、null 或不是 JSON 时为 null
     */
    public static ServeConfig createFromString(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONObject jo = new JSONObject(str);
            ServeConfig config = new ServeConfig();
            // A missing key gives false; optBoolean also accepts the strings "true" and "false",
            // so {"auto_track":"true"} yields true.
            config.autoTrackEnable = jo.optBoolean(KEY_AUTO_TRACK, false);
            return config;
        } catch (JSONException e) {
            // Malformed text is logged and reported as null, the same result as an empty input.
            LogProxy.e("ServeConfig parse failed: " + str, e);
            return null;
        }
    }

    public JSONObject transformToJSONObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(KEY_AUTO_TRACK, autoTrackEnable);
        } catch (JSONException e) {
            LogProxy.e("ServeConfig encode failed", e);
        }
        return jo;
    }

    public boolean isAutoTrackEnable() {
        return autoTrackEnable;
    }

    public void setAutoTrackEnable(boolean autoTrackEnable) {
        this.autoTrackEnable = autoTrackEnable;
    }

    @Override
    public String toString() {
        return "ServeConfig{autoTrackEnable=" + autoTrackEnable + "}";
    }
}

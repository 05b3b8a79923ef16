// Stand-in for the visual-tracking configuration of the maker's CloudAtlas SDK (com.nd.cloudatlas.data.vtrack):
// whether visual tracking is on for this app version, read from the server's JSON.
package com.nd.cloudatlas.data.vtrack;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VTrackConfig {

    private boolean vTrackEnable;
    private String json;

    public void createFromJSONString(String jsonStr) {
        json = jsonStr;
        vTrackEnable = false;
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            vTrackEnable = new JSONObject(jsonStr).optBoolean("enable", false);
        } catch (JSONException e) {
            vTrackEnable = false;
        }
    }

    /**
     * The JSON it was read from, or null when it was read from nothing.
     */
    public String transformToJSONString() {
        return TextUtils.isEmpty(json) ? null : json;
    }

    public boolean isVTrackEnable() {
        return vTrackEnable;
    }

    @Override
    public String toString() {
        return "VTrackConfig{vTrackEnable=" + vTrackEnable + "}";
    }
}

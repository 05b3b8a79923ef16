/*
 * Calls the "user/config" resource under the base uploading URL. A fetch GETs
 * "<base>user/config/<uid>?date=<date>". An upload POSTs the config body to
 * "<base>user/config?date=<date>". Both parse the reply into UserConfigResult and send the same
 * header options.
 */
package com.elnerel.nd.social.settingui;

import android.support.annotation.NonNull;

import com.nd.setting.guide.SettingComponent;
import com.nd.smartcan.frame.dao.RestDao;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserConfigDao extends RestDao<UserConfigInfo> {

    public String buildUidUri(String uid) {
        // Produces the same path the fetch request uses, without the date query.
        return getResourceUri() + "/" + uid;
    }

    public String getConfigUri() {
        return getResourceUri();
    }

    @Override
    protected String getResourceUri() {
        return SettingComponent.getBaseUploadingUrl()+"user/config";
    }

    public UserConfigResult fetchUserConfig(String uid, String date, String token) throws Exception {
        return get(getResourceUri() + "/" + uid + "?date=" + date, null, UserConfigResult.class, buildHeaders(token));
    }

    public UserConfigResult uploadUserConfig(String date, String token, UserConfigInfo userConfigInfo) throws Exception {

        return post(getResourceUri() + "?date=" + date, userConfigInfo, null, UserConfigResult.class, buildHeaders(token));
    }

    @NonNull
    private Map buildHeaders(String token) throws JSONException {
        Map<String, Object> optionsMap = new HashMap<>();
        JSONObject header = new JSONObject();
        header.put("token",token);
        optionsMap.put("_maf_header",header);
        optionsMap.put("_maf_no_authorization", true);
        return optionsMap;
    }

}

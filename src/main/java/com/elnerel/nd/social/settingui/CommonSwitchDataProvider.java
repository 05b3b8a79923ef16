/*
 * Backs a key-value provider by storing string values in preferences. Each key is suffixed with
 * the current uid, so every user keeps separate values. Only the single-pair update and getString
 * do anything. Bulk update has no effect, and the numeric getters and filter return null.
 */
package com.elnerel.nd.social.settingui;

import android.text.TextUtils;

import com.nd.setting.utils.PreferenceUtil2;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.List;
import java.util.Map;

public class CommonSwitchDataProvider extends KvDataProviderBase {

    @Override
    public void upDate(Map<String, String> data) {

    }

    @Override
    public void upDate(String key, String value) {

        // A null or empty key is ignored, so nothing is written.
        if(TextUtils.isEmpty(key)){
            return;
        }
        // Example: key "mute" for uid 42 is saved as "mute42".
        PreferenceUtil2.saveString(AppFactory.instance().getIApfApplication().getApplicationContext(), key + AppFactory.instance().getUid(), value);
    }

    @Override
    public List<String> getProviderFilter() {
        return null;
    }

    @Override
    public String getProviderName() {
        return "com.nd.social.appsetting.GetCommonSwitchStatus";
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(String key) {
        if(!TextUtils.isEmpty(key)){
            // Returns null when nothing was saved for this user and key.
            return PreferenceUtil2.getString(AppFactory.instance().getIApfApplication().getApplicationContext(), key + AppFactory.instance().getUid(),null);
        }
        return null;
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }
}

/*
 * Stand-in for the e-learning configuration module's data provider (com.nd.hy.android.configs.provider,
 * absent from the sources): answers the key in force, its project and biz type to the data center.
 */
package com.nd.hy.android.configs.provider;

import com.nd.hy.android.configs.NewElearningConfigs;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.Arrays;
import java.util.List;

public class EleAppKeyProvider extends KvDataProviderBase {

    public static final String PROVIDER_NAME = "com.nd.sdp.component.elearning-configs.appkey";
    public static final String KEY_APPKEY = "appkey";
    public static final String KEY_PROJECT_ID = "project_id";
    public static final String KEY_BIZ_TYPE = "biz_type";

    @Override
    public String getProviderName() {
        return PROVIDER_NAME;
    }

    @Override
    public List<String> getProviderFilter() {
        return Arrays.asList(KEY_APPKEY, KEY_PROJECT_ID, KEY_BIZ_TYPE);
    }

    @Override
    public String getString(String key) {
        if (KEY_APPKEY.equals(key)) {
            return NewElearningConfigs.getsOriginAppkey();
        } else if (KEY_PROJECT_ID.equals(key)) {
            return NewElearningConfigs.getProjectId();
        } else if (KEY_BIZ_TYPE.equals(key)) {
            return NewElearningConfigs.getBizType();
        }
        return null;
    }

    @Override
    public Integer getInt(String key) {
        return null;
    }

    @Override
    public Long getLong(String key) {
        return null;
    }

    @Override
    public Float getFloat(String key) {
        return null;
    }
}

package com.nd.android.backpacksystem.sdk.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads one configuration value of the backpack server (e.g. the flowers a user may receive a day).
 */
public class ConfigsDao extends LoggableRestDao<ConfigsDao.ConfigResult> {

    @Override
    protected String getResourceUri() {
        return BackpackSdkConfig.serverUrl + "/c/configs/${config_key}";
    }

    public ConfigResult getConfig(String configKey) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("config_key", configKey);
        return super.get(getResourceUri(), params, ConfigResult.class);
    }

    /** A configuration value; -1 when the server has none. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ConfigResult {
        @JsonProperty("value")
        private int value = -1;

        public int getValue() {
            return value;
        }
    }
}

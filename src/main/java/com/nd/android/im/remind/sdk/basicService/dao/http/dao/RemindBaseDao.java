package com.nd.android.im.remind.sdk.basicService.dao.http.dao;

import com.nd.android.im.remind.sdk.basicService.config.BusinessConfig;
import com.nd.smartcan.frame.dao.RestDao;

/**
 * Requests to the reminder server (component property REMIND_CONFIG_API_BASE_URL_API).
 */
abstract class RemindBaseDao<T> extends RestDao<T> {
    protected String getBaseUrl() {
        return BusinessConfig.getInstance().getBaseUrl();
    }
}

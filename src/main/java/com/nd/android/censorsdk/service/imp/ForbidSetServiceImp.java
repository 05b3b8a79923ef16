/*
 * Reads the censor settings from the server's forbid_settings resource, by scope code or by
 * version; each call makes a fresh private RestDao and maps the JSON answer to ForbidDetailBean.
 */
package com.nd.android.censorsdk.service.imp;

import com.nd.android.censorsdk.bean.ForbidDetailBean;
import com.nd.android.censorsdk.common.CensorSdkUrl;
import com.nd.android.censorsdk.service.ForbidSetService;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Reads the censor settings from the censor server's "forbid_settings" resource.
 */
public class ForbidSetServiceImp implements ForbidSetService {

    @Override
    public ForbidDetailBean getForbidSetting(String scopeCode) throws DaoException {
        // scopeCode is joined into the query unchanged, so a null scope is sent as the text null.
        return new ForbidSettingDao().get(CensorSdkUrl.FORBID_SETTING + "forbid_settings?scope_code=" + scopeCode,
                null, ForbidDetailBean.class);
    }

    @Override
    public ForbidDetailBean getForbidDetailList(long version) throws DaoException {
        return new ForbidSettingDao().get(CensorSdkUrl.FORBID_SETTING + "forbid_settings?version=" + version,
                null, ForbidDetailBean.class);
    }

    /**
     * RestDao requires getResourceUri, but both methods pass their own full URL to get.
     */
    private static class ForbidSettingDao extends RestDao<ForbidDetailBean> {
        @Override
        protected String getResourceUri() {
            return CensorSdkUrl.FORBID_SETTING + "forbid_settings";
        }
    }
}

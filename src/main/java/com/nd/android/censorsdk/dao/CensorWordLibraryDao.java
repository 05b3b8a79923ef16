/*
 * Fetches the current tenant's custom word library identifier from a path appended to the
 * configured base URL, through a detail data layer whose definition carries an expiry.
 */
package com.nd.android.censorsdk.dao;

import com.nd.android.censorsdk.bean.CensorWordLibraryDentryIdBean;
import com.nd.android.censorsdk.common.CensorSdkUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

public class CensorWordLibraryDao extends CacheDao<CensorWordLibraryDentryIdBean> {

    public CensorWordLibraryDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // With BASE_URL left empty this is only the relative path; a non-empty base must end with
        // a slash for the join to form a valid URL.
        return CensorSdkUrl.FORBID_SETTING + "harmony_words/custom_words/current_tenant";
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine().withApi(getResourceUri()).withExpire(24 * 60 * 60); // 1天
    }

    public CensorWordLibraryDentryIdBean getCensorWordLibraryDentryId() throws DaoException {
        return get(getDefaultDetailDataLayer(), null);
    }
}

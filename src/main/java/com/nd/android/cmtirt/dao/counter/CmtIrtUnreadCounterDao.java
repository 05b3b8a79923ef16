/*
 * Fetches one user's unread counts with a GET on the counter service path
 * "/unread/{bizType}/{uid}", optionally narrowed by "$select", and logs the final URL with its
 * elapsed time.
 */
package com.nd.android.cmtirt.dao.counter;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.cmtirt.common.CmtIrtRequireUrl;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Reads a user's unread counters (comments, praises, mentions to him) from the counter service's
 * "/unread" resource.
 */
public class CmtIrtUnreadCounterDao extends RestDao<CmtIrtUnreadCounter> {

    private long orgId;
    private long virtualOrgId;

    /**
     * Both ids at -1 means VirtualOrgHelper leaves every request URL without org parameters.
     */
    public CmtIrtUnreadCounterDao() {
        this(-1, -1);
    }

    public CmtIrtUnreadCounterDao(long orgId, long virtualOrgId) {
        this.orgId = orgId;
        this.virtualOrgId = virtualOrgId;
    }

    @Override
    protected String getResourceUri() {
        return CmtIrtRequireUrl.COUNTER + "/unread";
    }

    public CmtIrtUnreadCounter getUnreadCounter(String bizType, long uid, String fields) throws DaoException {
        long startTime = System.currentTimeMillis();
        StringBuilder requestUrl = new StringBuilder(getResourceUri());
        requestUrl.append("/").append(bizType).append("/").append(uid);
        if (!TextUtils.isEmpty(fields)) {
            requestUrl.append("?$select=").append(fields);
        }
        // Only "$select" adds a "?" here. VirtualOrgHelper therefore starts the org parameters
        // with "?" when fields is empty and with "&" otherwise, e.g.
        // ".../unread/b/42?orgId=5&vorgId=7".
        String newUrl = VirtualOrgHelper.addVirtualOrg(requestUrl, orgId, virtualOrgId);
        CmtIrtUnreadCounter result = get(newUrl, null, CmtIrtUnreadCounter.class);
        CmtIrtSdkLog.writeLog(newUrl, startTime);
        return result;
    }
}

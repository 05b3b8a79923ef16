/*
 * Sends one POST that asks the counter service for the per-level counts of several objects at
 * once. The path is the counter root plus "/object_level/{bizType}/{objectType}", with a "$count"
 * flag and an optional "$select". VirtualOrgHelper then appends the org parameters, but only when
 * both ids are set. The id batch goes as the request body, and the URL and its elapsed time are
 * logged after the call returns.
 */
package com.nd.android.cmtirt.dao.counter;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectLevelCounterList;
import com.nd.android.cmtirt.common.CmtIrtRequireUrl;
import com.nd.android.cmtirt.dao.counter.bean.CmtIrtObjectIds;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Reads the per-level counters (comments and praises of each object and of the comments under it)
 * for a batch of object ids from the counter service's "/object_level" resource.
 */
public class CmtIrtObjectLevelCounterDao extends RestDao<CmtIrtObjectLevelCounterList> {

    /**
     * Both default to -1, which VirtualOrgHelper treats as unset, so such a DAO adds no org
     * parameters to its URLs.
     */
    private long orgId;
    private long virtualOrgId;

    public CmtIrtObjectLevelCounterDao() {
        this(-1, -1);
    }

    public CmtIrtObjectLevelCounterDao(long orgId, long virtualOrgId) {
        this.orgId = orgId;
        this.virtualOrgId = virtualOrgId;
    }

    @Override
    protected String getResourceUri() {
        return CmtIrtRequireUrl.COUNTER + "/object_level";
    }

    /**
     * Example: bizType "b", objectType "o", needCount true and fields "x" give
     * ".../object_level/b/o?$count=true&$select=x". A DaoException from post propagates and skips
     * the log line.
     */
    public CmtIrtObjectLevelCounterList getObjectLevelCounterList(String bizType, String objectType, CmtIrtObjectIds ids,
                                                                  String fields, boolean needCount) throws DaoException {
        long startTime = System.currentTimeMillis();
        StringBuilder requestUrl = new StringBuilder(getResourceUri());
        requestUrl.append("/").append(bizType).append("/").append(objectType).append("?$count=").append(needCount);
        if (!TextUtils.isEmpty(fields)) {
            requestUrl.append("&$select=").append(fields);
        }
        String newUrl = VirtualOrgHelper.addVirtualOrg(requestUrl, orgId, virtualOrgId);
        CmtIrtObjectLevelCounterList result = post(newUrl, ids, null, CmtIrtObjectLevelCounterList.class);
        CmtIrtSdkLog.writeLog(newUrl, startTime);
        return result;
    }
}

/*
 * Stand-in for the comment and interaction SDK's filter DAO: lists objects ranked by heat (their
 * comments and praises) from the "filters" resource.
 */
package com.nd.android.cmtirt.dao.filter;

import com.nd.android.cmtirt.bean.filter.CmtIrtHandPickList;
import com.nd.android.cmtirt.bean.filter.CmtIrtHotList;
import com.nd.android.cmtirt.common.CmtIrtRequireUrl;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class CmtIrtFilterDao extends RestDao<CmtIrtHotList> {

    private long orgId;
    private long virtualOrgId;

    public CmtIrtFilterDao() {
        this(-1, -1);
    }

    public CmtIrtFilterDao(long orgId, long virtualOrgId) {
        this.orgId = orgId;
        this.virtualOrgId = virtualOrgId;
    }

    @Override
    protected String getResourceUri() {
        return CmtIrtRequireUrl.FILTERS;
    }

    public CmtIrtHandPickList filterHandpickedObjectByHeat(String bizType, int page, int size, boolean isNeedCount,
                                                           boolean getAll) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/handpicked/").append(bizType).append("?$offset=").append(page * size).append("&$limit=").append(size)
                .append("&$count=").append(isNeedCount).append("&all=").append(getAll);
        return request(url, CmtIrtHandPickList.class);
    }

    public CmtIrtHotList filterObjectByHeat(String bizType, String objectType, long minScore, int page, int size,
                                            boolean isNeedCount) throws DaoException {
        return getHotObjectListByCategory(bizType, objectType, null, minScore, page, size, isNeedCount);
    }

    public CmtIrtHotList getHotObjectListByCategory(String bizType, String objectType, String topCategory, long minScore,
                                                    int page, int size, boolean isNeedCount) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/hot/").append(bizType).append("/").append(objectType).append("?min_score=").append(minScore)
                .append("&$offset=").append(page * size).append("&$limit=").append(size).append("&$count=").append(isNeedCount);
        if (topCategory != null) {
            url.append("&top_category=").append(topCategory);
        }
        return request(url, CmtIrtHotList.class);
    }

    private <T> T request(StringBuilder url, Class<T> type) throws DaoException {
        long startTime = System.currentTimeMillis();
        String newUrl = VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId);
        T result = get(newUrl, null, type);
        CmtIrtSdkLog.writeLog(newUrl, startTime);
        return result;
    }
}

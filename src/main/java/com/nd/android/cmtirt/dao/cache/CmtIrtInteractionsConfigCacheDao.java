/*
 * Reads the interaction configuration for one bizType/type pair through the framework's CacheDao,
 * which is given a detail API path and an expiry through getDefaultDetailDefine. getApiWithKey
 * builds that path from the INTERACTION resource URI and the three fields set in the constructors.
 * getByBizContextId calls the inherited get with no key and attaches headers built from the given
 * bizContextId.
 */
package com.nd.android.cmtirt.dao.cache;

import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.cmtirt.common.CmtIrtRequireUrl;
import com.nd.android.cmtirt.utils.AdditionUrlHeaderUtil;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

public class CmtIrtInteractionsConfigCacheDao extends CacheDao<CmtIrtConfig> {

    /**
     * Evaluates to 86400 and is passed to withExpire for every detail request.
     */
    public static final int DEFAULT_EXPIRE_TIME = 60 * 60 * 24;

    //资源类型
    private String bizType;
    //业务类型
    private String type;

    /**
     * Defaults to empty, so the two-argument constructor produces a path ending in
     * "?bizContextId=" with no value.
     */
    private String bizContextId = "";

    public CmtIrtInteractionsConfigCacheDao(String bizType, String type) {
        super();

        this.bizType = bizType;
        this.type = type;
    }
    
    public CmtIrtInteractionsConfigCacheDao(String bizType, String type, String bizContextId) {
        super();

        this.bizType = bizType;
        this.type = type;
        this.bizContextId = bizContextId;
    }

    @Override
    protected String getResourceUri() {
        return CmtIrtRequireUrl.INTERACTION;
    }
    
    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine().withApi(getApiWithKey()).withExpire(DEFAULT_EXPIRE_TIME);
    }

    /**
     * For bizType "a", type "b" and an empty bizContextId, this yields INTERACTION +
     * "/config/a/b?bizContextId=". The values are appended without URL encoding.
     */
    private String getApiWithKey() {
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/config").append("/").append(bizType).append("/")
                .append(type).append("?bizContextId=").append(bizContextId);
        return url.toString();
    }

    /**
     * The argument only feeds the header map; the query string still uses the bizContextId field
     * given to the constructor.
     */
    public CmtIrtConfig getByBizContextId(String bizContextId) throws DaoException {
        return super.get(null, false, AdditionUrlHeaderUtil.getHeaderMap(bizContextId));
    }

}

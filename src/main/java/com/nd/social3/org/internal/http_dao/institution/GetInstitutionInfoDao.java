/*
 * Looks up the institution that an application id belongs to, through a CacheDao detail request
 * whose URL template holds the id.
 */
package com.nd.social3.org.internal.http_dao.institution;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.internal.bean.InstitutionInfoInternal;

import java.util.HashMap;
import java.util.Map;

/**
 * 按应用 id 查询应用所属的机构
 */
public class GetInstitutionInfoDao extends CacheDao<InstitutionInfoInternal> {

    public GetInstitutionInfoDao() {
    }

    @Override
    protected String getResourceUri() {
        // No resource URI is given: the request address comes only from the detail define below.
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // ${app_id} is filled from the map key set in getInstitutionInfo. The expiry, 24 * 60 *
        // 60, equals 86400.
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/institutions/actions/query?app_id=${app_id}")
                .withExpire(24 * 60 * 60);
    }

    /**
     * @param appId 应用ID，是应用的唯一标识
     */
    public InstitutionInfoInternal getInstitutionInfo(String appId) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        // The map key must match the ${app_id} placeholder name exactly.
        param.put("app_id", appId);
        // The third argument is false, so this call never forces a network refresh and may be
        // served from the cache.
        return get(getDefaultDetailDataLayer(), param, false);
    }
}

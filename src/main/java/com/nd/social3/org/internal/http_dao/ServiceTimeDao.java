/*
 * Fetches the server time with a request on a fixed resource URI.
 */
package com.nd.social3.org.internal.http_dao;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.ServiceTime;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务端时间
 */
class ServiceTimeDao extends RestDao<ServiceTime> {

    ServiceTimeDao() {
    }

    @Override
    protected String getResourceUri() {
        // Only the ${OrgBaseUrl} placeholder appears here, so no per-call parameters are needed.
        return "${OrgBaseUrl}/server/time";
    }

    public ServiceTime get() throws DaoException {
        // The empty map fills no placeholders and adds no query values.
        Map<String, Object> param = new HashMap<>();
        return get(param);
    }
}

/*
 * Lists activities the user published, reusing ActListDao.Result for the reply. Paging and scope
 * placeholders are filled from params, while the optional status and audit status filters are
 * appended straight onto the URI text.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的发布列表DAO
 */

public class MyPublishDao extends BasicRestDao<ActListDao.Result> {

    public MyPublishDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/actions/publish?$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&scope_id=${scope_id}";
    }

    public ActListDao.Result query(String bizContextId, int offset, int limit, int status, int auditStatus, String scopeType, String scopeId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("count", false);
        params.put("scope_type", scopeType);
        params.put("scope_id", scopeId);
        // The template already holds a query string, so extra filters start with an ampersand;
        // e.g. status 1 and auditStatus 0 add "&status=1&audit_status=0".
        StringBuilder url = new StringBuilder(getResourceUri());
        // -2 表示不按状态过滤
        if (status != -2) {
            url.append("&status=").append(status);
        }
        // Integer.MIN_VALUE 表示不按审核状态过滤
        if (auditStatus != Integer.MIN_VALUE) {
            url.append("&audit_status=").append(auditStatus);
        }
        Map<String, Object> options = getOptions(bizContextId);
        return get(url.toString(), params, ActListDao.Result.class, options);
    }

}

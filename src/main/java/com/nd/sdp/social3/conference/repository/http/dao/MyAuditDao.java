/*
 * Lists activity summaries awaiting approval, filtered by summary audit status and scope, reusing
 * ActListDao.Result as the reply type. query fills each placeholder of the path and always
 * requests no count.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的审核列表DAO
 */

public class MyAuditDao extends BasicRestDao<ActListDao.Result> {

    public MyAuditDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/summaries/actions/require_approve?$offset=${offset}&$limit=${limit}&$count=${count}&summary_audit_status=${status}&scope_type=${scope_type}&scope_id=${scope_id}";
    }

    public ActListDao.Result query(final String bizContextId, final int offset, final int limit, final int status, final String scopeType, final String scopeId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("count", false);
        // The key is status, but the query parameter it fills is summary_audit_status.
        params.put("status", status);
        params.put("scope_type", scopeType);
        params.put("scope_id", scopeId);
        Map<String, Object> options = getOptions(bizContextId);
        return get(getResourceUri(), params, ActListDao.Result.class, options);
    }

}

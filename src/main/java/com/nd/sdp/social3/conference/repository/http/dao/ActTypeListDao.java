/*
 * Lists activity types page by page through the cached DAO base, narrowed to one scope. query
 * fills every placeholder of the path template from its arguments and hands them, with the force
 * flag and the business-context options, to the inherited list call.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会议类型列表DAO
 */
public class ActTypeListDao extends BasicCacheDao<ActType> {

    public ActTypeListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/types?$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&scope_id=${scope_id}";
    }

    public List<ActType> query(final String bizContextId,
            final int offset,
            final int limit,
            final boolean needCount,
            final boolean force,
            final String scopeType,
            final String scopeId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("count", needCount);
        params.put("scope_type", scopeType);
        params.put("scope_id", scopeId);
        // Options are null when bizContextId is null or blank, so no context entry is passed to
        // list.
        Map<String, Object> options = getOptions(bizContextId);
        return list(params, force, options);
    }
}

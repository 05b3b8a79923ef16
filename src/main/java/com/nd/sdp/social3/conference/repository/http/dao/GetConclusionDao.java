/*
 * Fetches the conclusion of one activity as ActConclusion via the inherited uncached get;
 * getConclusion places actId under act_id to fill the path placeholder and adds the context
 * options built from bizContextId.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActConclusion;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取会议结论.
 */

public class GetConclusionDao extends BasicRestDao<ActConclusion> {

    public GetConclusionDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${act_id}/conclusion";
    }

    public ActConclusion getConclusion(String bizContextId, final String actId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("act_id", actId);
        Map<String, Object> options = getOptions(bizContextId);
        return get(getResourceUri(), params, ActConclusion.class, options);
    }
}

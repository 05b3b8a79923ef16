/*
 * Looks up the current user's application records for a set of apply activities by POSTing their
 * IDs to a query action. query does the request and unwraps Result. get wraps a single ID in a
 * one-element list, calls query and takes the first record.
 */
package com.nd.sdp.social3.conference.repository.http.apply;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryApplyDao extends ApplyBasicRestDao<QueryApplyDao.Result> {

    public QueryApplyDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ApplyRecord get(String bizContextId, String applyId) throws DaoException {
        List<String> applyIdList = new ArrayList<String>();
        applyIdList.add(applyId);
        List<ApplyRecord> records = query(bizContextId, applyIdList);
        // Returns null both when query gave null and when the list is empty, so callers cannot
        // tell the two apart.
        if (records != null && records.size() > 0)
            return records.get(0);
        return null;
    }

    public List<ApplyRecord> query(String bizContextId, List<String> applyIdList) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("apply_ids", applyIdList);
        Map<String, Object> ctx = getOptions(bizContextId);
        // The ID list goes in the second argument with null in the third, since this path has no
        // placeholders to fill.
        Result result = post(getResourceUri(), param, null, Result.class, ctx);
        // Yields null, not an empty list, when either the response or its items are missing.
        return (result != null && result.items != null) ? result.items : null;
    }

    @Override
    protected String getPath() {
        return "/applies/my_applyinfos/actions/query";
    }

    public static class Result {
        @JsonProperty("items")
        private List<ApplyRecord> items;

        public Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}

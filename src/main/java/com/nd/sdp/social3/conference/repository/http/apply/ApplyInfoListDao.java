/*
 * Fetches one page of application records for an apply activity, filtered by status, and returns
 * them wrapped in Result. queryApplyInfoList fills a parameter map whose keys match the
 * placeholders in getPath, then issues a GET to the URI built by ApplyBasicRestDao.
 */
package com.nd.sdp.social3.conference.repository.http.apply;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyInfoListDao extends ApplyBasicRestDao<ApplyInfoListDao.Result> {

    public ApplyInfoListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/applies/${id}/applyinfos?$offset=${offset}&$limit=${limit}&status=${status}";
    }

    public Result queryApplyInfoList(String bizContextId, String applyId, int status, int offset, int limit)
            throws DaoException {
        // Each key names a ${...} placeholder in the path template, and offset and limit pass
        // unchanged into the $offset and $limit query values. The client context from getOptions
        // travels separately as the last argument.
        Map<String, Object> param = new HashMap<>();
        param.put("offset", offset);
        param.put("limit", limit);
        param.put("id", applyId);
        param.put("status", status);
        Map<String, Object> ctx = getOptions(bizContextId);
        return get(getResourceUri(), param, Result.class, ctx);
    }

    public static class Result {
        /**
         * Filled from the response's items array. It stays null if the response has no such key,
         * so callers of getItems must handle null.
         */
        @JsonProperty("items")
        private List<ApplyInfo> items;

        public Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public List<ApplyInfo> getItems() {
            return items;
        }
    }
}

/*
 * Fetches a page of activities copied to the current user, filtered by read state and scope. query
 * fills every placeholder of the path, always sends false for the count flag, and reads the reply
 * into Result, which pairs a count with the page of ActivityEntity items mapped from the JSON
 * fields count and items.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取“抄送给我”列表
 */

public class CopyToMeListDao extends BasicRestDao<CopyToMeListDao.Result> {

    public CopyToMeListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/actions/copy_to_me?$offset=${offset}&$limit=${limit}&$count=${count}&read=${read}&scope_type=${scope_type}&scope_id=${scope_id}";
    }

    public Result query(String bizContextId, int offset, int limit, boolean hasReaded, String scopeType, String scopeId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        // The count flag is fixed to false; callers cannot ask for a total through this method.
        params.put("count", false);
        params.put("read", hasReaded);
        params.put("scope_type", scopeType);
        params.put("scope_id", scopeId);
        Map<String, Object> options = getOptions(bizContextId);
        return get(getResourceUri(), params, Result.class, options);
    }

    /**
     * JSON body of the reply: count and items map to the same-named fields, and the no-argument
     * constructor with setters lets Jackson build it.
     */
    public static class Result {
        @JsonProperty("count")
        private int count;
        @JsonProperty("items")
        private List<ActivityEntity> items;

        public Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ActivityEntity> getItems() {
            return items;
        }

        public void setItems(List<ActivityEntity> items) {
            this.items = items;
        }
    }

}

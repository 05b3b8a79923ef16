/*
 * Lists the activities the current user has applied to, via /activities/actions/apply, paged by
 * offset and limit, and never requests the total. An optional status filter narrows the list. The
 * reply is mapped into Result, whose fields are public and of which only items has a getter.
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
 * 获取自己参加的活动
 */

public class ActMyAppliedDao extends BasicRestDao<ActMyAppliedDao.Result> {

    public ActMyAppliedDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * With status -2 no "status" key is put in the map, so the ${status} slot gets no value from
     * here. Any other number, including other negatives, is passed through as a filter.
     */
    public Result query(String bizContextId, int offset, int limit, int status) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("count", false);
        // -2 表示不按状态过滤
        if (status != -2) {
            params.put("status", status);
        }

        Map<String, Object> options = getOptions(bizContextId);
        return get(getResourceUri(), params, Result.class, options);
    }

    @Override
    protected String getPath() {
        return "/activities/actions/apply?$offset=${offset}&$limit=${limit}&$count=${count}&status=${status}";
    }

    public static class Result {

        @JsonProperty("count")
        public int count;

        @JsonProperty("items")
        public List<ActivityEntity> items;

        public Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public List<ActivityEntity> getItems() {
            return items;
        }
    }
}

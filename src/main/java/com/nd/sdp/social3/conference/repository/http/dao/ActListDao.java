/*
 * Pages through activities. Both query overloads put offset, limit and the $count flag into a
 * fixed query template, append filter text that ActParamsUtil builds from the caller's map, and
 * deserialize the reply into Result. The first overload narrows by one scope type and scope id,
 * and the second by a scopes value. Each fills only its own scope placeholders, so the other
 * overload's slots get no value from its map.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.utils.ActParamsUtil;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: 获取活动列表
 */

public class ActListDao extends BasicRestDao<ActListDao.Result> {
    public ActListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        // The template ends at scopes=${scopes}, and any filter text added in query follows it
        // directly.
        return "/activities?" + "$offset=${offset}&$limit=${limit}&$count=${count}&" +
                "scope_type=${scope_type}&" +
                "scope_id=${scope_id}&" +
                "scopes=${scopes}";
    }

    public Result query(String bizContextId, int offset, int limit, boolean needCount, Map<String, String> filterParams, String scopeType, String scopeId) throws DaoException {

        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        // needCount fills the $count slot. Result carries a count field next to the items.
        params.put("count", needCount);
        params.put("scope_type", scopeType);
        params.put("scope_id", scopeId);


        // The filter text from ActParamsUtil is concatenated with no separator added here, so it
        // lands right after the template's last parameter.
        String url = getResourceUri() + ActParamsUtil.initActFilterParams(filterParams);
        Class<Result> c = Result.class;
        Map<String, Object> options = getOptions(bizContextId);

        return get(url, params, c, options);
    }

    public Result query(String bizContextId, int offset, int limit, boolean needCount, Map<String, String> filterParams, String scopes) throws DaoException {

        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("count", needCount);
        // Only scopes is filled here. scope_type and scope_id have no entries in this map.
        params.put("scopes", scopes);


        String url = getResourceUri() + ActParamsUtil.initActFilterParams(filterParams);
        Class<Result> c = Result.class;
        Map<String, Object> options = getOptions(bizContextId);

        return get(url, params, c, options);
    }

    /**
     * Has the same shape as ActListByIdListDao.Result. A missing count stays 0 and missing items
     * stay null.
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

/*
 * Pages through the clock-ins the user takes part in, returning a count and ClockInRecord items.
 * query fills the template's placeholders from a params map.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调用接口，查询参与的打卡列表
 *
 */
public class ClockInJoinListDao extends BasicRestDao<ClockInJoinListDao.Result> {
    @Override
    protected String getPath() {
        // The template also names status and name, but query only puts offset, limit, count and
        // scope_type into params.
        return "/clock/user/detail/partake?$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&status=${status}&name=${name}";
    }

    /**
     * 调用接口，查询参与的打卡列表
     * @param bizContextKey
     * @param offset
     * @param limit
     * @param scopeType
     * @param needCount
     * @return
     * @throws DaoException
     */
    public Result query(String bizContextKey, int offset, int limit, String scopeType, boolean needCount) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("count", needCount);
        // A null or empty scope type is left out; a value of spaces is still sent.
        if (scopeType != null && scopeType.length() > 0) {
            params.put("scope_type", scopeType);
        }
        Map<String, Object> options = getOptions(bizContextKey);
        return get(getResourceUri(), params, Result.class, options);
    }

    /**
     * get返回json对应类
     */
    public static class Result {

        @JsonProperty("count")
        private int count;

        @JsonProperty("items")
        private List<ClockInRecord> items;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ClockInRecord> getItems() {
            return items;
        }

        public void setItems(List<ClockInRecord> items) {
            this.items = items;
        }

    }

}

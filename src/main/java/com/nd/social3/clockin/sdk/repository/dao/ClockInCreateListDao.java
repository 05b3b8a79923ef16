/*
 * Pages through the clock-ins the user launched. query puts paging values and any non-empty
 * filters into a params map that fills the path template's placeholders, then returns the count
 * and items parsed into Result.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.entity.ClockIn;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调用接口，查询发起的打卡列表
 *
 */
public class ClockInCreateListDao extends BasicRestDao<ClockInCreateListDao.Result> {
    @Override
    protected String getPath() {
        // Each ${...} name must match a key that query puts in params.
        return "/clock/user/detail/launch?$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&status=${status}&name=${name}";
    }

    /**
     * 调用接口，查询发起的打卡列表
     *
     * @param bizContextKey
     * @param offset
     * @param limit
     * @param keyword
     * @param status
     * @param scopeType
     * @param needCount
     * @return
     * @throws DaoException
     */
    public Result query(String bizContextKey, int offset, int limit, String keyword, String status, String scopeType, boolean needCount) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        // The offset counts items, not pages: offset 20 with limit 10 asks for items 21 to 30.
        params.put("offset", offset);
        params.put("limit", limit);
        // When false, the server is told not to count, so Result.count may not hold a total.
        params.put("count", needCount);
        // Null or empty keyword and status are left out rather than sent empty.
        if (!StringUtils.isEmpty(keyword)) {
            params.put("name", keyword);
        }
        if (!StringUtils.isEmpty(status)) {
            params.put("status", status);
        }
        // Only null or zero-length values are skipped here, so a scope type made of spaces is
        // still sent.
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
        private List<ClockIn> items;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ClockIn> getItems() {
            return items;
        }

        public void setItems(List<ClockIn> items) {
            this.items = items;
        }

    }

}

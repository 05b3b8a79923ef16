/*
 * Pages through the sign-in records of one clock-in. query puts the clock id, paging values and
 * any non-empty filters into a params map that fills the path template, then parses count and
 * ClockInRecord items into Result.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调用接口，查询打卡记录列表
 *
 */
public class QueryClockRecordListDao extends BasicRestDao<QueryClockRecordListDao.Result> {
    @Override
    protected String getPath() {
        // The clock id fills ${id} in the path itself, while the rest become query parameters.
        return "/clock/user/record/items/${id}?$offset=${offset}&$limit=${limit}&$count=${count}&status=${status}&keyword=${keyword}";
    }

    /**
     * 调用接口，查询打卡记录列表
     * @param bizContextKey
     * @param clockId
     * @param offset
     * @param limit
     * @param keyword
     * @param status
     * @param needCount
     * @return
     * @throws DaoException
     */
    public Result query(String bizContextKey, String clockId, int offset, int limit, String keyword, String status, boolean needCount) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("id", clockId);
        // Item-based paging: offset 0 with limit 20 is the first twenty records and offset 20 the
        // next twenty.
        params.put("offset", offset);
        params.put("limit", limit);
        // Passed as a boolean, telling the server whether to return a total.
        params.put("count", needCount);
        // Null or empty status and keyword are left out instead of being sent empty.
        if (!StringUtils.isEmpty(status)) {
            params.put("status", status);
        }
        if (!StringUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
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

/*
 * Pages through activity reminder messages by offset. query puts offset, limit and the count flag
 * into the parameter map, filling the ${offset}, ${limit} and ${count} placeholders of getPath,
 * and deserializes the reply into Result, whose "items" array becomes ActMessageRemind entries.
 */
package com.nd.sdp.social3.conference.repository.http.remind;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActMessageRemind;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动提醒列表 Dao
 */
public class ActRemindListDao extends BasicRestDao<ActRemindListDao.Result> {

    public ActRemindListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/message/remind?$offset=${offset}&$limit=${limit}&$count=${count}";
    }

    /**
     * Response wrapper; Jackson fills items from the "items" JSON array, and items is null when
     * the field is absent.
     */
    public static class Result {

        @JsonProperty("items")
        private List<ActMessageRemind> items;

        public Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public List<ActMessageRemind> getItems() {
            return items;
        }

        public void setItems(List<ActMessageRemind> items) {
            this.items = items;
        }

    }

    /**
     * 查询活动提醒列表
     * @param bizContextId 多用户 biz context id
     * @param offset 偏移量
     * @param limit 请求条数
     * @param needCount 是否需要总条数
     * @return 列表
     * @throws DaoException DaoException
     */
    public ActRemindListDao.Result query(String bizContextId, int offset, int limit, boolean needCount) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        // Keys must match the placeholder names in getPath; offset 0 with limit 20 asks for the
        // first twenty reminders.
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("count", needCount);
        Map<String, Object> extraOptions = getOptions(bizContextId);
        return get(getResourceUri(), params, ActRemindListDao.Result.class, extraOptions);
    }

}

/*
 * Fetches several activities in one request. query joins the ids into a comma-separated list,
 * fills it into the activity_ids parameter of the batch endpoint, and maps the reply into Result,
 * which holds a count and the activity items.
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
 * Desc: 根据主题ID列表获取其详情Dao类
 */

public class ActListByIdListDao extends BasicRestDao<ActListByIdListDao.Result> {
    public ActListByIdListDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/actions/batch?activity_ids=${id_list}";
    }

    public Result query(String bizContextId, List<String> idList) throws DaoException {

        // Turns ["a","b","c"] into "a,b,c". A comma follows every id except the last, so one id
        // gives no comma and an empty list gives an empty string. idList must not be null, because
        // size() is called on it, and the ids are joined without escaping.
        StringBuilder param = new StringBuilder();
        for (int i = 0; i < idList.size(); i++) {
            param.append(idList.get(i));
            if (i != idList.size() - 1) {
                param.append(",");
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("id_list", param);

        Map<String, Object> options = getOptions(bizContextId);

        return get(getResourceUri(), params, Result.class, options);
    }

    /**
     * Mirrors the "count" and "items" fields of the reply. Fields missing from the reply stay at 0
     * and null.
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

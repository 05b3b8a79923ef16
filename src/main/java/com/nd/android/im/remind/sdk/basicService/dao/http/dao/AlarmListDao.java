/*
 * Lists alarms (events) on the reminder server as AlarmBeanList pages. Each query starts from the
 * offset and limit map built by page and adds its own keys. It then sends a URI whose ${name}
 * placeholders match those keys, with the role fixed in the URI as sender or receiver.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.dao;

import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.AlarmBeanList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * The alarm (event) lists of the reminder server: the alarms the user created (by business and
 * status) and the alarms the user receives (changed since a time).
 */
public class AlarmListDao extends RemindBaseDao<AlarmBeanList> {

    @Override
    protected String getResourceUri() {
        return getBaseUrl() + "/events";
    }

    public AlarmBeanList getCreatedList(String pBiz, String pStatus, int pOffset, int pLimit) throws DaoException {
        Map<String, Object> param = page(pOffset, pLimit);
        param.put("biz", pBiz);
        param.put("status", pStatus);
        // The $ in front of offset and limit is part of the query parameter name, and ${offset} is
        // the placeholder. With offset 20 and limit 10, the query ends $offset=20&$limit=10.
        return get(getResourceUri() + "?role=sender&biz=${biz}&status=${status}&$offset=${offset}&$limit=${limit}",
                param, AlarmBeanList.class);
    }

    public AlarmBeanList getCreatedList(String pBiz, int pOffset, int pLimit) throws DaoException {
        Map<String, Object> param = page(pOffset, pLimit);
        param.put("biz", pBiz);
        return get(getResourceUri() + "?role=sender&biz=${biz}&$offset=${offset}&$limit=${limit}",
                param, AlarmBeanList.class);
    }

    public AlarmBeanList getReceivedList(int pOffset, int pLimit, String pUpdateTime) throws DaoException {
        Map<String, Object> param = page(pOffset, pLimit);
        param.put("update_time", pUpdateTime);
        return get(getResourceUri() + "?role=receiver&update_time=${update_time}&$offset=${offset}&$limit=${limit}",
                param, AlarmBeanList.class);
    }

    /**
     * Returns a new mutable HashMap so each caller can add its own keys without touching another
     * call's map.
     */
    private static Map<String, Object> page(int pOffset, int pLimit) {
        Map<String, Object> param = new HashMap<>();
        param.put("offset", pOffset);
        param.put("limit", pLimit);
        return param;
    }
}

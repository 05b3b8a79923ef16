/*
 * Works on one alarm (event) on the reminder server, fixed by the ID passed to the constructor.
 * Each call builds a fresh map whose event_id key matches the ${event_id} placeholder in the
 * resource URI. get reads the event as an AlarmBean, while delete and the finish and rollback
 * actions read an AlarmResult.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.dao;

import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.AlarmBean;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp.AlarmResult;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * One alarm (event) on the reminder server: GET/DELETE /events/{id}, POST /events/{id}/actions/{action}.
 */
public class AlarmDao extends RemindBaseDao<AlarmBean> {
    private final String mAlarmID;

    public AlarmDao(String pAlarmID) {
        mAlarmID = pAlarmID;
    }

    @Override
    protected String getResourceUri() {
        return getBaseUrl() + "/events/${event_id}";
    }

    private Map<String, Object> params() {
        Map<String, Object> param = new HashMap<>();
        param.put("event_id", mAlarmID);
        return param;
    }

    public AlarmBean get() throws DaoException {
        return get(params());
    }

    public AlarmResult finish() throws DaoException {
        return action("finish");
    }

    public AlarmResult rollback() throws DaoException {
        return action("rollback");
    }

    public AlarmResult delete() throws DaoException {
        return delete(getResourceUri(), params(), AlarmResult.class);
    }

    private AlarmResult action(String pAction) throws DaoException {
        // The body is an empty map and only the path names the action; for example, finish gives
        // .../events/${event_id}/actions/finish.
        return post(getResourceUri() + "/actions/" + pAction, new HashMap<String, Object>(), params(), AlarmResult.class);
    }
}

/*
 * Works on one reminder on the reminder server, fixed by the ID given to the constructor. Each
 * call builds a fresh map whose reminder_id key fills the ${reminder_id} placeholder of the
 * resource URI. get reads a RemindBean, while delete, modify and the four actions read a
 * RemindResult. The actions share one POST helper.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindBean;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp.RemindResult;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One reminder on the reminder server: GET/PATCH/DELETE /reminders/{id},
 * POST /reminders/{id}/actions/{finish|rollback|pause|restart}.
 */
public class RemindDao extends RemindBaseDao<RemindBean> {
    private final String mRemindID;

    public RemindDao(String pRemindID) {
        mRemindID = pRemindID;
    }

    @Override
    protected String getResourceUri() {
        return getBaseUrl() + "/reminders/${reminder_id}";
    }

    private Map<String, Object> params() {
        Map<String, Object> param = new HashMap<>();
        param.put("reminder_id", mRemindID);
        return param;
    }

    public RemindBean get() throws DaoException {
        return get(params());
    }

    public RemindResult delete() throws DaoException {
        return delete(getResourceUri(), params(), RemindResult.class);
    }

    public RemindResult modify(String pTitle, List<BaseAlarmContent> pContents, List<BaseRemindStrategy> pStrategies)
            throws DaoException {
        // Sent with PATCH, so the body carries only the title, content and strategy parts wrapped
        // in a ModifyBody.
        return patch(getResourceUri(), new ModifyBody(pTitle, pContents, pStrategies), params(), RemindResult.class);
    }

    public RemindResult finish() throws DaoException {
        return action("finish");
    }

    public RemindResult rollback() throws DaoException {
        return action("rollback");
    }

    public RemindResult pause() throws DaoException {
        return action("pause");
    }

    public RemindResult restart() throws DaoException {
        return action("restart");
    }

    private RemindResult action(String pAction) throws DaoException {
        // Posts an empty map as the body and puts the action name only in the path; for example,
        // pause gives .../reminders/${reminder_id}/actions/pause.
        return post(getResourceUri() + "/actions/" + pAction, new HashMap<String, Object>(), params(), RemindResult.class);
    }

    /** the changed parts of a reminder */
    static class ModifyBody {
        /**
         * Jackson writes these fields under the names given here (title, content, strategy), not
         * under the m-prefixed field names.
         */
        @JsonProperty("title")
        final String mTitle;
        @JsonProperty("content")
        final List<BaseAlarmContent> mContents;
        @JsonProperty("strategy")
        final List<BaseRemindStrategy> mStrategies;

        /**
         * Keeps the given lists without copying them, so changes made to them before the request
         * is sent show up in the body.
         */
        ModifyBody(String pTitle, List<BaseAlarmContent> pContents, List<BaseRemindStrategy> pStrategies) {
            mTitle = pTitle;
            mContents = pContents;
            mStrategies = pStrategies;
        }
    }
}

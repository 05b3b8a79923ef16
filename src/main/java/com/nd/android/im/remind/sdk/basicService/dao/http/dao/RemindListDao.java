/*
 * Covers the reminder collection on the reminder server. create posts a CreateRemindBean to
 * /reminders and reads a RemindResult. getCreated and getReceived share list and differ only in
 * the role they send. getStatus reads one reminder's RemindStatusResult from its status path.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.dao;

import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.CreateRemindBean;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindBeanList;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp.RemindResult;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp.RemindStatusResult;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * The reminders of the reminder server: create (POST /reminders), the user's created and received
 * reminders of a business, and the status history of a reminder's receivers.
 */
public class RemindListDao extends RemindBaseDao<RemindBeanList> {

    @Override
    protected String getResourceUri() {
        return getBaseUrl() + "/reminders";
    }

    public RemindResult create(CreateRemindBean pBean) throws DaoException {
        // No parameter map is passed, since /reminders holds no placeholder.
        return post(pBean, null, RemindResult.class);
    }

    public RemindBeanList getCreated(String pBiz, int pOffset, int pLimit) throws DaoException {
        return list("sender", pBiz, pOffset, pLimit);
    }

    public RemindBeanList getReceived(String pBiz, int pOffset, int pLimit) throws DaoException {
        return list("receiver", pBiz, pOffset, pLimit);
    }

    public RemindStatusResult getStatus(String pRemindID) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("reminder_id", pRemindID);
        // reminder_id fills the placeholder, so an ID of abc gives .../reminders/abc/status.
        return get(getResourceUri() + "/${reminder_id}/status", param, RemindStatusResult.class);
    }

    private RemindBeanList list(String pRole, String pBiz, int pOffset, int pLimit) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("role", pRole);
        param.put("biz", pBiz);
        param.put("offset", pOffset);
        param.put("limit", pLimit);
        // Unlike AlarmListDao, the role here is also a placeholder, filled with sender or receiver
        // from the map alongside biz, $offset and $limit.
        return get(getResourceUri() + "?role=${role}&biz=${biz}&$offset=${offset}&$limit=${limit}", param,
                RemindBeanList.class);
    }
}

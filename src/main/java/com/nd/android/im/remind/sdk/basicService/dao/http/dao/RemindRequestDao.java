/*
 * Answers remind requests on the reminder server. Unlike the single-item DAOs, it stores no ID:
 * each call passes the reminder ID, which action puts under reminder_id to fill the ${reminder_id}
 * placeholder. One instance can therefore answer any request.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.dao;

import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindRequestBean;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp.RemindRequestResult;
import com.nd.android.im.remind.sdk.basicService.dao.http.IRemindRequestHttpService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * A remind request on the reminder server: POST /requests/{reminder_id}/actions/{accept|refuse}.
 */
public class RemindRequestDao extends RemindBaseDao<RemindRequestBean> implements IRemindRequestHttpService {

    @Override
    protected String getResourceUri() {
        return getBaseUrl() + "/requests/${reminder_id}";
    }

    @Override
    public RemindRequestResult AcceptRequest(String pRemindID) throws DaoException {
        return action(pRemindID, "accept");
    }

    @Override
    public RemindRequestResult RefuseRequest(String pRemindID) throws DaoException {
        return action(pRemindID, "refuse");
    }

    private RemindRequestResult action(String pRemindID, String pAction) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("reminder_id", pRemindID);
        // The body is an empty map and the answer is carried in the path, as in
        // .../requests/{id}/actions/refuse; the reply is read as a RemindRequestResult.
        return post(getResourceUri() + "/actions/" + pAction, new HashMap<String, Object>(), param,
                RemindRequestResult.class);
    }
}

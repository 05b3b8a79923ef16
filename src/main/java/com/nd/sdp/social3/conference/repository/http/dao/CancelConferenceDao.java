/*
 * Withdraws a conference by issuing the inherited delete on the activity's cancel action path,
 * with the id filling the ${id} placeholder and the business-context options attached; the
 * returned ActivityEntity is handed back to the caller.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 撤回会议
 */

public class CancelConferenceDao extends BasicRestDao<ActivityEntity> {

    public CancelConferenceDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${id}/actions/cancel";
    }

    public ActivityEntity cancelConference(String bizContextId, String cofId) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("id", cofId);
        Map<String, Object> options = getOptions(bizContextId);
        return delete(getResourceUri(), param, ActivityEntity.class, options);
    }

}

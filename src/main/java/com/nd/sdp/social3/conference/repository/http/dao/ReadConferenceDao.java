/*
 * Marks one conference as read by sending a PUT with no body to its read action path, the id
 * filling the ${id} placeholder; the reply is read as String and discarded, so a failure only
 * surfaces as DaoException.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 标记为已读
 */

public class ReadConferenceDao extends BasicRestDao<Object> {

    public ReadConferenceDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${id}/actions/read";
    }

    public void readConference(String bizContextId, String cofId) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("id", cofId);
        Map<String, Object> options = getOptions(bizContextId);
        put(getResourceUri(), null, param, String.class, options);
    }

}

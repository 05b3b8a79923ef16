/*
 * Deletes an activity by appending its id to the /activities resource and issuing a DELETE with no
 * template parameters. The response is ignored.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * Desc: 删除主题Dao类
 */

public class ActDeleteDao extends BasicRestDao<Object> {
    public ActDeleteDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities";
    }

    public void deleteActivity(String bizContextId, String activityId) throws DaoException {

        Map<String, Object> options = getOptions(bizContextId);

        // The id is concatenated as is, so "42" yields .../activities/42. It is not URL-encoded
        // here.
        delete(getResourceUri() + "/" + activityId, null, Object.class, options);
    }
}

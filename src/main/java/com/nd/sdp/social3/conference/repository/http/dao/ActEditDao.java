/*
 * Updates an activity by PUTting the whole ActivityEntity to /activities/${id}. The id comes from
 * the separate activityId argument, not from the entity, and the method returns the entity from
 * the reply.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc: 修改主题Dao
 */

public class ActEditDao extends BasicRestDao<ActivityEntity> {

    public ActEditDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${id}";
    }

    /**
     * The entity is sent as the body unchanged. Any id it carries is not checked against
     * activityId.
     */
    public ActivityEntity update(String bizContextId, String activityId, ActivityEntity entity) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("id", activityId);

        Map<String, Object> options = getOptions(bizContextId);

        return put(getResourceUri(), entity, params, ActivityEntity.class, options);
    }
}

/*
 * Fetches one activity type by id through the cached DAO base: queryType puts the id under
 * type_id, the key that matches the placeholder in the path, and passes it with the full resource
 * URI to the inherited get.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 会议类型详情DAO
 */
public class ActTypeDetailDao extends BasicCacheDao<ActType> {

    public ActTypeDetailDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/types/${type_id}";
    }

    public ActType queryType(final String typeId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("type_id", typeId);
        return get(getResourceUri(), params, ActType.class);
    }
}

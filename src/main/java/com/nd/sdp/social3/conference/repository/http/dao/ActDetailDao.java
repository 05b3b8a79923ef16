/*
 * Loads one activity's details. get puts the id into the ${id} slot of /activities/${id} and
 * passes it, with the context options, to the inherited two-argument get, which returns the
 * ActivityEntity.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc: 获取主题详情Dao类
 */

public class ActDetailDao extends BasicRestDao<ActivityEntity> {

    public ActDetailDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${id}";
    }

    public ActivityEntity get(String bizContextId, String id) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        // Options are derived from the business context id on each call and are not stored on the
        // DAO.
        Map<String, Object> options = getOptions(bizContextId);

        return super.get(params, options);
    }
}

/*
 * Deletes one image album of an activity over REST. deleteAtlas fills the activity id and album id
 * into the path template, takes request options from the business context id, and issues a DELETE
 * whose response body is discarded.
 */
package com.nd.sdp.social3.conference.repository.http.atlas;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除图集Dao
 */

public class AtlasDeleteDao extends BasicRestDao<Object> {

    public AtlasDeleteDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${id}/images/${atlas_id}";
    }

    /**
     * Nothing is returned, so a failure shows only as a DaoException.
     */
    public void deleteAtlas(String bizContextId, String cofId, String atlasId) throws DaoException {

        Map<String, Object> param = new HashMap<>();
        param.put("id", cofId);
        param.put("atlas_id", atlasId);

        Map<String, Object> options = getOptions(bizContextId);

        delete(getResourceUri(), param, Object.class, options);
    }
}

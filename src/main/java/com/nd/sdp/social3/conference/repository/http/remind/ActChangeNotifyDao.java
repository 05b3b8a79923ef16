/*
 * Sends a remind action for one activity by issuing a GET to "/activities/{id}/actions/remind",
 * with the activity id filling the ${id} placeholder through the path parameters. The response
 * body is read as a plain Object and discarded, so callers learn of failure only through
 * DaoException.
 */
package com.nd.sdp.social3.conference.repository.http.remind;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动改期通知 Dao
 */
public class ActChangeNotifyDao extends BasicRestDao<Object> {

    public ActChangeNotifyDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${id}/actions/remind";
    }

    /**
     * 推送改期
     * @param bizContextId 多用户 biz context id
     * @param actId 活动 id
     * @throws DaoException DaoException
     */
    public void notify(String bizContextId, String actId) throws DaoException {
        Map<String, Object> pathParams = new HashMap<>();
        // The key "id" must match the ${id} placeholder in getPath.
        pathParams.put("id", actId);

        Map<String, Object> extraOptions = getOptions(bizContextId);
        get(getResourceUri(), pathParams, Object.class, extraOptions);
    }

}

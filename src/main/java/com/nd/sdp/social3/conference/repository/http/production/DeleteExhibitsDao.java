/*
 * Deletes showcase entries of a selection. Unlike the application delete, the target goes into the
 * ids query parameter rather than the path, and any response body is discarded.
 */
package com.nd.sdp.social3.conference.repository.http.production;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 精彩秀删除
 */
public class DeleteExhibitsDao extends ProductionBasicRestDao<Object> {

    public DeleteExhibitsDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${selection_id}/exhibits?ids=${ids}";
    }

    public void deleteExhibits(String bizContextId, String selectionId, String exhibitsId) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("selection_id", selectionId);
        // exhibitsId is placed as-is into the ids query parameter; no joining or encoding is done
        // here.
        param.put("ids", exhibitsId);
        Map<String, Object> options = getOptions(bizContextId);
        delete(getResourceUri(), param, Object.class, options);
    }
}

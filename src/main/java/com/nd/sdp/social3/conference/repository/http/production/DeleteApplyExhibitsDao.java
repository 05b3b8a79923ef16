/*
 * Deletes one exhibition application under a selection. Both path placeholders are filled from the
 * param map and the path is resolved against the production service host; the response is read as
 * a plain Object and discarded.
 */
package com.nd.sdp.social3.conference.repository.http.production;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * Function: 删除展览报名
 */
public class DeleteApplyExhibitsDao extends ProductionBasicRestDao<Object> {

    public DeleteApplyExhibitsDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${selection_id}/apply_exhibits/${id}";
    }

    public void deleteExhibits(String bizContextId, String selectionId, String applyExhibitsId) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("selection_id", selectionId);
        // The "id" key must match ${id} in the template.
        param.put("id", applyExhibitsId);
        Map<String, Object> options = getOptions(bizContextId);
        delete(getResourceUri(), param, Object.class, options);
    }
}

/*
 * Sends a delete request for one draft. The id goes into a params map under the key "id", and the
 * base class's options for the business context id are passed along.
 */
package com.nd.sdp.social3.conference.repository.http.note;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class DeleteNoteDao extends BasicRestDao<Void> {

    public DeleteNoteDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/drafts/${id}";
    }

    public void delete(String bizContextId, String id) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        // The "id" key must match the ${id} placeholder in getPath.
        params.put("id", id);
        Map<String, Object> options = getOptions(bizContextId);
        delete(getResourceUri(), params, Void.class, options);
    }
}

/*
 * Replaces a draft's content with a PUT to the same draft path that the delete and get calls use,
 * and returns the Note parsed from the server's response.
 */
package com.nd.sdp.social3.conference.repository.http.note;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑草稿
 */
public class EditNoteDao extends BasicRestDao<Note> {

    public EditNoteDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/drafts/${id}";
    }

    public Note update(String bizContextId, String id, Note note) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        // The "id" key matches the ${id} placeholder in getPath, so the two must be renamed
        // together.
        params.put("id", id);
        Map<String, Object> options = getOptions(bizContextId);
        return put(getResourceUri(), note, params, Note.class, options);
    }
}

/*
 * Fetches one draft by id through the caching base class rather than the plain REST one, using the
 * same ${id} path template as the edit and delete calls.
 */
package com.nd.sdp.social3.conference.repository.http.note;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.repository.http.dao.BasicCacheDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据Id 获取会议草稿
 */
public class GetNoteDao extends BasicCacheDao<Note> {

    public GetNoteDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/drafts/${id}";
    }

    public Note get(String bizContextId, String id) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Map<String, Object> options = getOptions(bizContextId);
        // Unlike the other note calls, no resource URI is passed here; the path is left to the
        // caching base class, which receives the id params, the flag true and the options.
        return super.get(params, true, options);
    }
}

/*
 * Publishes a draft by posting the whole Note to the bare drafts path, and returns the Note parsed
 * from the response.
 */
package com.nd.sdp.social3.conference.repository.http.note;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * 发布会议草稿
 */
public class SaveNoteDao extends BasicRestDao<Note> {
    private static final String TAG = "SaveNoteDao";

    public SaveNoteDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/drafts";
    }

    /**
     * 会议草稿的发布
     */
    public Note publish(String bizContextId, Note draft) throws DaoException {
        // "/drafts" has no placeholders, so no path params are needed and null is passed; this
        // post overload also takes no URI argument, unlike the other calls here.
        Map<String, Object> params = null;
        Class<Note> clazz = Note.class;
        Map<String, Object> options = getOptions(bizContextId);
        return super.post(draft, params, clazz, options);

    }

}

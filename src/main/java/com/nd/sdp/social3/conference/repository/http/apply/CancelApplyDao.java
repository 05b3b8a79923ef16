/*
 * Cancels one application by sending a DELETE to /applies/{apply_id}/applyinfos/{id} under the
 * apply host, and returns the response as an ApplyRecord.
 */
package com.nd.sdp.social3.conference.repository.http.apply;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消报名申请
 */
public class CancelApplyDao extends ApplyBasicRestDao<ApplyRecord> {

    public CancelApplyDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ApplyRecord cancelApply(String bizContextId, String applyId, String applyInfoId) throws DaoException {
        // Both keys must match the placeholders in getPath: apply_id names the activity and id
        // names the application record.
        Map<String, Object> param = new HashMap<>();
        param.put("apply_id", applyId);
        param.put("id", applyInfoId);

        Map<String, Object> ctx = getOptions(bizContextId);
        return delete(getResourceUri(), param, ApplyRecord.class, ctx);
    }

    @Override
    protected String getPath() {
        return "/applies/${apply_id}/applyinfos/${id}";
    }
}

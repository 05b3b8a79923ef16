/*
 * Quits an activity already under way by sending a DELETE to the quit action of one application,
 * and returns the response as an ApplyRecord. It takes the same two path parameters as
 * CancelApplyDao and differs only in the path, which ends in /actions/quit.
 */
package com.nd.sdp.social3.conference.repository.http.apply;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class ExitApplyDao extends ApplyBasicRestDao<ApplyRecord> {

    public ExitApplyDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 用户在活动进行中退出活动
     * @param bizContextId          客户端上下文信息
     * @param applyId           活动id
     * @param applyInfoId           报名信息id
     * @return applyInfo
     */

    public ApplyRecord exitApply(String bizContextId, String applyId, String applyInfoId) throws DaoException {
        // apply_id and id fill the matching placeholders in getPath.
        Map<String, Object> param = new HashMap<>();
        param.put("apply_id", applyId);
        param.put("id", applyInfoId);

        Map<String, Object> ctx = getOptions(bizContextId);
        return delete(getResourceUri(), param, ApplyRecord.class, ctx);
    }


    @Override
    protected String getPath() {
        return "/applies/${apply_id}/applyinfos/${id}/actions/quit";
    }
}

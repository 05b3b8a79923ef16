/*
 * Submits a user's application to an apply activity by POSTing to the applyinfos collection of one
 * apply ID, and returns the response as an ApplyRecord. The URI comes from getResourceUri in
 * ApplyBasicRestDao, which puts the apply service host in front of the getPath template.
 */
package com.nd.sdp.social3.conference.repository.http.apply;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class AddApplyDao  extends ApplyBasicRestDao<ApplyRecord> {

    public AddApplyDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 发起报名申请
     * @param bizContextId  客服端上下文信息
     * @param applyId  报名ID
     * @param options    申请相关属性
     */
    public ApplyRecord addApply(String bizContextId, String applyId, Map<String, String> options) throws DaoException {
        // A null options map becomes an empty one, so the request always carries a map in that
        // argument position.
        if (options == null)
            options = new HashMap<String, String>();

        Map<String, Object> param = new HashMap<>();
        param.put("apply_id", applyId);

        Map<String, Object> ctx = getOptions(bizContextId);
        return post(getResourceUri(), options, param, ApplyRecord.class, ctx);
    }

    @Override
    protected String getPath() {
        return "/applies/${apply_id}/applyinfos";
    }
}

/*
 * Approves or rejects a batch of applications for one apply activity by sending a PATCH to the
 * batch approve action. The apply ID goes into the path parameters. The application IDs, target
 * status and rejection details form the request data, and the response is read as a plain Object
 * and not returned.
 */
package com.nd.sdp.social3.conference.repository.http.apply;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批准、拒绝用户活动报名
 */
public class ApproveApplyInfoDao extends ApplyBasicRestDao<ApplyRecord> {

    public ApproveApplyInfoDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param bizContextId 客服端上下文信息
     * @param applyInfoIdList 申请表id集合，非空判断Service 层没有处理，用户需要自行处理
     * @param status 审核的状态，2为同意，3为拒绝
     * @param remark  拒绝原因，非拒绝可空
     * @param applyId 报名id，非空判断Service 层没有处理，用户需要自行处理
     */
    public void approveApplyInfoList(String bizContextId, String applyId, List<String> applyInfoIdList, int status, Integer refuseType, String remark) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("apply_id", applyId);

        // remark is added only when status is 3 (reject), so with status 2 the data holds only
        // ids, status and refuse_type. refuse_type is always put, even when it is null.
        Map<String, Object> data = new HashMap<>();
        data.put("ids", applyInfoIdList);
        data.put("status", status);
        if (status == 3) {
            data.put("remark", remark);
        }
        data.put("refuse_type", refuseType);

        Map<String, Object> ctx = getOptions(bizContextId);
        patch(getResourceUri(), data ,param ,Object.class ,ctx);
    }



    @Override
    protected String getPath() {
        return "/applies/${apply_id}/applyinfos/actions/batch/approve";
    }
}

/*
 * Exposes the apply operations through IApplyBiz by forwarding every call, with its arguments and
 * results unchanged, to an ApplyHttpService created in the constructor. It adds no caching, checks
 * or enrichment, and DaoException passes straight through to the caller.
 */
package com.nd.sdp.social3.conference.repository.apply;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * <p>Title: ApplyRepository</p>
 * <p>Description: 报名资源库</p>
 */
public class ApplyRepository implements IApplyBiz {
    /**
     * Single delegate for every method in this class. It is set once in the constructor and never
     * replaced.
     */
    private IApplyBiz mHttpApplyService;

    public ApplyRepository() {
        mHttpApplyService = new ApplyHttpService();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ApplyRecord addApply(String bizContextId, String applyId, Map<String, String> params) throws DaoException {
        return mHttpApplyService.addApply(bizContextId, applyId,params);
    }

    @Override
    public ApplyRecord getApply(String bizContextId, String applyId) throws DaoException {
        return mHttpApplyService.getApply(bizContextId, applyId);
    }

    @Override
    public ApplyRecord exitApply(String bizContextId, String applyId, String applyInfoId) throws DaoException {
        return mHttpApplyService.exitApply(bizContextId, applyId, applyInfoId);
    }

    @Override
    public ApplyRecord cancelApply(String bizContextId, String applyId, String applyInfoId) throws DaoException {
        return mHttpApplyService.cancelApply(bizContextId, applyId,applyInfoId);
    }

    @Override
    public List<ApplyInfo> queryApplyInfoList(String bizContextId, String applyId, int status, int offset, int limit) throws DaoException {
        // When the service's DAO returns no result, null reaches the caller here rather than an
        // empty list.
        return mHttpApplyService.queryApplyInfoList(bizContextId, applyId, status, offset, limit);
    }

    @Override
    public void approveApplyInfoList(String bizContextId, String applyId, List<String> applyInfoIdList, int status, Integer refuseType, String remark) throws DaoException {
        mHttpApplyService.approveApplyInfoList(bizContextId, applyId, applyInfoIdList, status, refuseType, remark);
    }

    @Override
    public ApplyTemplate queryApplyTemplate(String bizContextId, String templateId) throws DaoException {
        return mHttpApplyService.queryApplyTemplate(bizContextId, templateId);
    }
}

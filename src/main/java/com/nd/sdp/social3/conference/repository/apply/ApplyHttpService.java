/*
 * Implements the apply operations of IApplyBiz by creating a new DAO object for each call and
 * passing it the arguments unchanged. No instance state is kept, so the methods share nothing and
 * can be called in any order. Each DAO result is returned as is, except in the info-list query,
 * which unwraps a Result object into its item list.
 */
package com.nd.sdp.social3.conference.repository.apply;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;
import com.nd.sdp.social3.conference.repository.http.apply.AddApplyDao;
import com.nd.sdp.social3.conference.repository.http.apply.ApplyInfoListDao;
import com.nd.sdp.social3.conference.repository.http.apply.ApplyTemplateDetailDao;
import com.nd.sdp.social3.conference.repository.http.apply.ApproveApplyInfoDao;
import com.nd.sdp.social3.conference.repository.http.apply.CancelApplyDao;
import com.nd.sdp.social3.conference.repository.http.apply.ExitApplyDao;
import com.nd.sdp.social3.conference.repository.http.apply.QueryApplyDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * <p>Title: ApplyHttpService</p>
 * <p>Description: 报名接口实现</p>
 */
public class ApplyHttpService implements IApplyBiz {
    public ApplyHttpService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ApplyRecord addApply(String bizContextId, String applyId, Map<String, String> params) throws DaoException {

        // Each call works on its own DAO instance, and no DAO is reused across calls or across
        // methods.
        AddApplyDao dao = new AddApplyDao();
        return dao.addApply(bizContextId, applyId, params);
    }

    @Override
    public ApplyRecord getApply(String bizContextId, String applyId) throws DaoException {
        QueryApplyDao dao = new QueryApplyDao();
        return dao.get(bizContextId, applyId);
    }

    @Override
    public ApplyRecord exitApply(String bizContextId, String applyId, String applyInfoId) throws DaoException {
        ExitApplyDao dao = new ExitApplyDao();
        return dao.exitApply(bizContextId, applyId, applyInfoId);
    }

    @Override
    public ApplyRecord cancelApply(String bizContextId, String applyId, String applyInfoId) throws DaoException {
        CancelApplyDao dao = new CancelApplyDao();
        return dao.cancelApply(bizContextId, applyId,applyInfoId);
    }

    @Override
    public List<ApplyInfo> queryApplyInfoList(String bizContextId, String applyId, int status, int offset, int limit) throws DaoException {
        ApplyInfoListDao dao = new ApplyInfoListDao();
        // The DAO returns a wrapper object. A null wrapper yields null rather than an empty list,
        // and a non-null one yields its getItems() value as is.
        ApplyInfoListDao.Result result = dao.queryApplyInfoList(bizContextId, applyId, status, offset, limit);
        return result != null ? result.getItems() : null;
    }

    @Override
    public void approveApplyInfoList(String bizContextId, String applyId, List<String> applyInfoIdList, int status, Integer refuseType, String remark) throws DaoException {
        // Approves or refuses the listed apply infos in one call. refuseType is a boxed Integer,
        // so it may be null, and it is forwarded together with status and remark unchanged.
        ApproveApplyInfoDao dao = new ApproveApplyInfoDao();
        dao.approveApplyInfoList(bizContextId, applyId, applyInfoIdList, status, refuseType, remark);
    }

    @Override
    public ApplyTemplate queryApplyTemplate(String bizContextId, String templateId) throws DaoException {
        ApplyTemplateDetailDao dao = new ApplyTemplateDetailDao();
        return dao.queryApplyTemplateDetail(bizContextId, templateId);
    }
}

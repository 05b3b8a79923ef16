/*
 * Contract for apply operations keyed by a bizContextId. It is implemented by ApplyHttpService,
 * which calls DAOs, and by ApplyRepository, which forwards to ApplyHttpService. Each method can
 * throw DaoException.
 */
package com.nd.sdp.social3.conference.repository.apply;

import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * <p>Title: IApplyBiz</p>
 * <p>Description: 报名接口</p>
 */
public interface IApplyBiz {
    ApplyRecord addApply(String bizContextId, String applyId, Map<String, String> params) throws DaoException;

    ApplyRecord getApply(String bizContextId, String applyId) throws DaoException;

    ApplyRecord exitApply(String bizContextId, String applyId, String applyInfoId) throws DaoException;

    ApplyRecord cancelApply(String bizContextId, String applyId, String applyInfoId) throws DaoException;

    /**
     * Paged with offset and limit and filtered by status. ApplyHttpService returns null here when
     * its DAO yields no result.
     */
    List<ApplyInfo> queryApplyInfoList(String bizContextId, String applyId, int status, int offset, int limit) throws DaoException;

    /**
     * refuseType is a boxed Integer and may be null, while status is a primitive and must always
     * be given.
     */
    void approveApplyInfoList(String bizContextId, String applyId, List<String> applyInfoIdList, int status, Integer refuseType, String remark) throws DaoException;

    ApplyTemplate queryApplyTemplate(String bizContextId, String templateId) throws DaoException;
}

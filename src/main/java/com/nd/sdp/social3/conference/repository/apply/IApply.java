/*
 * Declares the apply operations without the bizContextId argument that IApplyBiz requires.
 * Otherwise the methods mirror IApplyBiz one for one.
 */
package com.nd.sdp.social3.conference.repository.apply;

import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * <p>Title: IApply</p>
 * <p>Description: 报名接口</p>
 */
public interface IApply {
    ApplyRecord addApply(String applyId, Map<String, String> params) throws DaoException;

    ApplyRecord getApply(String applyId) throws DaoException;

    ApplyRecord exitApply(String applyId, String applyInfoId) throws DaoException;

    ApplyRecord cancelApply(String applyId, String applyInfoId) throws DaoException;

    List<ApplyInfo> queryApplyInfoList(String applyId, int status, int offset, int limit) throws DaoException;

    /**
     * Unlike IApplyBiz.approveApplyInfoList, this method has no refuseType parameter.
     */
    void approveApplyInfoList(String applyId, List<String> applyInfoIdList, int status, String remark) throws DaoException;

    ApplyTemplate queryApplyTemplate(String templateId) throws DaoException;
}

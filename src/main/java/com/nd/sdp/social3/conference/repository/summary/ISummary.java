package com.nd.sdp.social3.conference.repository.summary;

import com.nd.sdp.social3.conference.entity.CofSummary;
import com.nd.sdp.social3.conference.entity.CofSummaryAssessor;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * ==========================================
 * [Description]:活动总结接口
 * ==========================================
 */
public interface ISummary {

    /**
     * 发布活动总结
     */
    CofSummary publishSummary(CofSummary summary) throws DaoException;

    /**
     * 撤销活动总结
     */
    CofSummary invalidSummary(String cofId, String summaryId) throws DaoException;

    /**
     * 重新发布活动总结
     */
    CofSummary republishSummary(CofSummary summary) throws DaoException;

    /**
     * 查询活动总结
     */
    CofSummary querySummary(String cofId) throws DaoException;

    /**
     * 查询活动总结审核人列表
     */
    List<CofSummaryAssessor> queryAssessor(String cofId, String summaryId, int status) throws DaoException;

    /**
     * 获得活动总结审核人数量
     */
    int queryAssessorCount(String cofId, String summaryId) throws DaoException;

    /**
     * 获得我的审核状态
     */
    CofSummaryAssessor queryMyAuditStatus(String cofId, String summaryId) throws DaoException;

    /**
     * 活动总结审核
     */
    void auditSummary(String cofId, String summaryId, int status, String remark) throws DaoException;
}

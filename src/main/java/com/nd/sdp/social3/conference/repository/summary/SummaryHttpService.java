/*
 * Carries out activity summary work over HTTP: publishing, revoking and republishing a summary,
 * reading it, listing and counting its assessors, reading the current user's audit status and
 * submitting an audit. Each method builds a new DAO for its one request. The assessor list and
 * count unwrap a Result wrapper, turning a missing Result into null or zero. The other methods
 * return the DAO's value unchanged.
 */
package com.nd.sdp.social3.conference.repository.summary;

import com.nd.sdp.social3.conference.entity.CofSummary;
import com.nd.sdp.social3.conference.entity.CofSummaryAssessor;
import com.nd.sdp.social3.conference.repository.http.summary.AssessorCountDao;
import com.nd.sdp.social3.conference.repository.http.summary.AssessorListDao;
import com.nd.sdp.social3.conference.repository.http.summary.MyAuditStatusDao;
import com.nd.sdp.social3.conference.repository.http.summary.SummaryAuditDao;
import com.nd.sdp.social3.conference.repository.http.summary.SummaryInvalidDao;
import com.nd.sdp.social3.conference.repository.http.summary.SummaryPublishDao;
import com.nd.sdp.social3.conference.repository.http.summary.SummaryQueryDao;
import com.nd.sdp.social3.conference.repository.http.summary.SummaryRepublishDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * ==========================================
 * [Description]:活动总结网络服务
 * ==========================================
 */
public class SummaryHttpService implements ISummary{

    @Override
    public CofSummary publishSummary(CofSummary summary) throws DaoException {
        return new SummaryPublishDao().publishSummary(summary);
    }

    @Override
    public CofSummary invalidSummary(String cofId, String summaryId) throws DaoException {
        // Needs both the activity id and the summary id; the summary the DAO returns is passed
        // back as is.
        return new SummaryInvalidDao().invalidSummary(cofId, summaryId);
    }

    @Override
    public CofSummary republishSummary(CofSummary summary) throws DaoException {
        return new SummaryRepublishDao().republishSummary(summary);
    }

    @Override
    public CofSummary querySummary(String cofId) throws DaoException {
        return new SummaryQueryDao().querySummary(cofId);
    }

    @Override
    public List<CofSummaryAssessor> queryAssessor(String cofId, String summaryId, int status) throws DaoException {
        AssessorListDao.Result result = new AssessorListDao().queryAssessorList(cofId, summaryId, status);
        // A missing Result gives null rather than an empty list, so callers must check for null
        // before iterating.
        return result != null ? result.getItems() : null;
    }

    @Override
    public int queryAssessorCount(String cofId, String summaryId) throws DaoException {
        AssessorCountDao.Result result = new AssessorCountDao().queryAssessorCountList(cofId, summaryId);
        // A missing Result yields 0, so callers cannot tell "no assessors" from "no reply".
        return result != null ? result.getCount() : 0;
    }

    @Override
    public CofSummaryAssessor queryMyAuditStatus(String cofId, String summaryId) throws DaoException {
        return new MyAuditStatusDao().queryMyAuditStatusList(cofId, summaryId);
    }

    @Override
    public void auditSummary(String cofId, String summaryId, int status, String remark) throws DaoException {
        // No result is returned; status and remark go to the DAO unchanged.
        new SummaryAuditDao().auditSummary(cofId, summaryId, status, remark);
    }
}

/*
 * Exposes activity summary operations (publishing, revoking, republishing, reading, assessor
 * listing and counting, audit status and auditing) by forwarding every call with its arguments
 * unchanged to an ISummary delegate set to SummaryHttpService in the constructor. It keeps no
 * state besides that delegate and adds no validation, so null results, the zero assessor count and
 * any DaoException reach the caller exactly as the delegate produces them.
 */
package com.nd.sdp.social3.conference.repository.summary;

import com.nd.sdp.social3.conference.entity.CofSummary;
import com.nd.sdp.social3.conference.entity.CofSummaryAssessor;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * ==========================================
 * [Description]:活动总结
 * ==========================================
 */
public class SummaryRepository extends Repository implements ISummary {

    /**
     * Single backend for all eight methods; set once in the constructor.
     */
    private ISummary mHttpService;

    public SummaryRepository() {
        mHttpService = new SummaryHttpService();
    }

	@Override
	public CofSummary publishSummary(CofSummary summary) throws DaoException {

		return mHttpService.publishSummary(summary);
	}

	@Override
	public CofSummary invalidSummary(String cofId, String summaryId) throws DaoException {

		return mHttpService.invalidSummary(cofId, summaryId);
	}

	@Override
	public CofSummary republishSummary(CofSummary summary) throws DaoException {
		return mHttpService.republishSummary(summary);
	}

	@Override
	public CofSummary querySummary(String cofId) throws DaoException {
		return mHttpService.querySummary(cofId);
	}

	@Override
	public List<CofSummaryAssessor> queryAssessor(String cofId, String summaryId, int status) throws DaoException {
		// Returns null, not an empty list, when the backend got no result.
		return mHttpService.queryAssessor(cofId, summaryId, status);
	}

	@Override
	public int queryAssessorCount(String cofId, String summaryId) throws DaoException {
		return mHttpService.queryAssessorCount(cofId, summaryId);
	}

	@Override
	public CofSummaryAssessor queryMyAuditStatus(String cofId, String summaryId) throws DaoException {
		return mHttpService.queryMyAuditStatus(cofId, summaryId);
	}

	@Override
	public void auditSummary(String cofId, String summaryId, int status, String remark) throws DaoException {
		mHttpService.auditSummary(cofId, summaryId, status, remark);
	}
}

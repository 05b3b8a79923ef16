/*
 * Submits an audit decision on a summary as a PATCH to its audit action path, with the status and
 * remark in the request body.
 */
package com.nd.sdp.social3.conference.repository.http.summary;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 审核总结
 */
public class SummaryAuditDao extends BasicRestDao <Object>{

    public SummaryAuditDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${cof_id}/summaries/${summary_id}/actions/audit";
    }

    /**
     * 审核总结
     *
     * @param cofId 活动ID
     * @param summaryId 总结ID
     * @param status 审核状态
     * @param remark 审核备注
     * @throws DaoException
     */
    public void auditSummary(String cofId, String summaryId, int status, String remark) throws DaoException {
        // This map holds only path values and is kept apart from the body map, so the ids are not
        // part of the payload.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("cof_id", cofId);
        param.put("summary_id", summaryId);

        // The body fields are status as an int and remark as given, which may be null.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("status", status);
        data.put("remark", remark);

        // Object.class is the reply type and the reply is dropped, so callers learn of failure
        // only through DaoException.
        patch(getResourceUri(), data, param, Object.class);
    }
}

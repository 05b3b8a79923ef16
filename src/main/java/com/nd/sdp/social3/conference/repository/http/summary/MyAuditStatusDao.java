/*
 * Reads the current user's own audit record for a summary as a CofSummaryAssessor. Only the
 * activity and summary ids are sent, and the path ends in user/status with no user id, so nothing
 * in this code says which user is meant.
 */
package com.nd.sdp.social3.conference.repository.http.summary;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.CofSummaryAssessor;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 我是审核人时，我的审核状态查询
 */
public class MyAuditStatusDao extends BasicRestDao<CofSummaryAssessor> {

    public MyAuditStatusDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${cof_id}/summaries/${summary_id}/assessor/user/status";
    }

    /**
     * 获取我的审核在的状态
     *
     * @param cofId 活动ID
     * @param summaryId 总结ID
     * @throws DaoException
     */
    public CofSummaryAssessor queryMyAuditStatusList(String cofId, String summaryId) throws DaoException {
        // Both ids fill the path placeholders of getPath(), and the reply is bound straight to
        // CofSummaryAssessor with no wrapper class.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("cof_id", cofId);
        param.put("summary_id", summaryId);

        return get(getResourceUri(), param, CofSummaryAssessor.class);
    }
}

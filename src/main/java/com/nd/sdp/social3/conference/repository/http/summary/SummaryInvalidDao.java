/*
 * Marks a summary as void by sending DELETE to its invalid action path, and returns the CofSummary
 * the response decodes to.
 */
package com.nd.sdp.social3.conference.repository.http.summary;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.CofSummary;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 将总结置为废弃状态
 */
public class SummaryInvalidDao extends BasicRestDao<CofSummary> {

    public SummaryInvalidDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${cof_id}/summaries/${summary_id}/actions/invalid";
    }

    /**
     * 废弃总结
     *
     * @param cofId 活动ID
     * @param summaryId 总结ID
     * @throws DaoException
     */
    public CofSummary invalidSummary(String cofId, String summaryId) throws DaoException {
        // cof_id and summary_id are the only placeholders in getPath(), and both come straight
        // from the arguments.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("cof_id", cofId);
        param.put("summary_id", summaryId);

        // delete() gets the path values but no body; whatever CofSummary it decodes is returned to
        // the caller unchanged.
        return delete(getResourceUri(), param, CofSummary.class);
    }
}

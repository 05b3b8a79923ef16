/*
 * Re-publishes an existing summary by sending it with PUT to its reset action path, and returns
 * the decoded reply.
 */
package com.nd.sdp.social3.conference.repository.http.summary;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.CofSummary;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 重新发布总结
 */
public class SummaryRepublishDao extends BasicRestDao<CofSummary> {

    public SummaryRepublishDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${cof_id}/summaries/${summary_id}/actions/reset";
    }

    /**
     * 重新发布总结
     *
     * @param summary 需发布的总结
     * @throws DaoException
     */
    public CofSummary republishSummary(CofSummary summary) throws DaoException {

        // Both ids come from the summary object itself, so its activity id and summary id must be
        // set before the call.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("cof_id", summary.getActivityId());
        param.put("summary_id", summary.getSummaryId());

        // The whole summary is the request body as well as the source of the path values, so its
        // current field values go out with the reset.
        return put(getResourceUri(), summary, param, CofSummary.class);
    }
}

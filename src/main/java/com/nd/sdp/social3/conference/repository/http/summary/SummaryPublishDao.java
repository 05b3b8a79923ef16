/*
 * Publishes a new summary by posting the CofSummary itself to its activity's summaries collection,
 * and returns the summary the server sends back.
 */
package com.nd.sdp.social3.conference.repository.http.summary;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.CofSummary;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布总结
 */
public class SummaryPublishDao extends BasicRestDao<CofSummary> {

    public SummaryPublishDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${cof_id}/summaries";
    }


    /**
     * 发布总结
     *
     * @param summary 需发布的总结
     * @throws DaoException
     */
    public CofSummary publishSummary(CofSummary summary) throws DaoException {
        Map<String, Object> param = new HashMap<String, Object>();
        // The activity id is read from the summary, so summary must not be null and must carry its
        // activity id. This path has no summary id.
        param.put("cof_id", summary.getActivityId());

        // The same summary object is passed as the body, unlike the other calls, which pass
        // getResourceUri() first.
        return post(summary, param, CofSummary.class);
    }
}

/*
 * Fetches the summary of an activity with a GET on the same collection path that SummaryPublishDao
 * posts to, and decodes the reply into a single CofSummary.
 */
package com.nd.sdp.social3.conference.repository.http.summary;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.CofSummary;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 查看总结
 */
public class SummaryQueryDao extends BasicRestDao<CofSummary> {

    public SummaryQueryDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${cof_id}/summaries";
    }
	

    /**
     * 根据活动查询总结
     *
     * @param cofId 活动ID
     * @throws DaoException
     */
    public CofSummary querySummary(String cofId) throws DaoException {
        Map<String, Object> param = new HashMap<String, Object>();
        // Only the activity id is sent. The reply is read as one object rather than a list, so
        // each activity yields a single summary here.
        param.put("cof_id", cofId);

        return get(getResourceUri(), param, CofSummary.class);
    }
}

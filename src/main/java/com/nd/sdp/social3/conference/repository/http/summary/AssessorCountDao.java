/*
 * Fetches how many assessors a summary of an activity has. It fills the activity and summary ids
 * into the path and reads the count field of the response into Result. Unlike the statistics
 * lookups, no IM context options are passed.
 */
package com.nd.sdp.social3.conference.repository.http.summary;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取可评价人数
 */
public class AssessorCountDao extends BasicRestDao<AssessorCountDao.Result> {

    public AssessorCountDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${cof_id}/summaries/${summary_id}/assessor/count";
    }

    /**
     * 获取可审核的人数
     *
     * @param cofId 活动ID
     * @param summaryId 总结ID
     * @throws DaoException
     */
    public Result queryAssessorCountList(String cofId, String summaryId) throws DaoException {
        // The keys cof_id and summary_id match the two path placeholders, and neither id is
        // checked here.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("cof_id", cofId);
        param.put("summary_id", summaryId);

        return get(getResourceUri(), param, Result.class);
    }


    /**
     * Holds only the count read from the JSON key count; it stays 0 when that key is absent.
     */
    public static class Result {
        @JsonProperty("count")
        private int count;

        public Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
    }
}

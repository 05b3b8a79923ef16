/*
 * Lists the assessors of one summary of an activity, filtered by an audit status, and returns them
 * inside Result. queryAssessorList puts the activity id, summary id and status into one map, which
 * fills both the path segments and the status query parameter.
 */
package com.nd.sdp.social3.conference.repository.http.summary;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.CofSummaryAssessor;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按状态查询总结审核人列表
 */
public class AssessorListDao extends BasicRestDao<AssessorListDao.Result>{

	public AssessorListDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getPath() {
		return "/activities/${cof_id}/summaries/${summary_id}/assessor?status=${status}";
	}

	/**
	 * status is sent as the int given, and no range is checked here.
	 */
	public Result queryAssessorList(String cofId,String summaryId,int status) throws DaoException{
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("cof_id", cofId);
		param.put("summary_id", summaryId);
		param.put("status", status);
		return get(getResourceUri(), param, Result.class);
	}

	/**
	 * Wraps the JSON items array; getItems() returns null rather than an empty list when the
	 * response has no items key.
	 */
	public static class Result {
		@JsonProperty("items")
		private List<CofSummaryAssessor> items;

		public Result() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public List<CofSummaryAssessor> getItems() { return items; }
		public void setItems(List<CofSummaryAssessor> items) { this.items = items; }
	}

}

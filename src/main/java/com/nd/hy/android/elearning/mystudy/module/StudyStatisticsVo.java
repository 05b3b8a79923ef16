/*
 * Links a user id to that user's list of statistics configuration entries. The class is a DBFlow
 * BaseModel, stored by StudyStatisticsVo_Adapter with user_id as its primary key.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

public class StudyStatisticsVo extends BaseModel implements Serializable {


	/**
	 * Has no JSON mapping, so callers must set it. The adapter keys rows on this value.
	 */
	private String userId;
	
	@JsonProperty("study_statistics_config_vos")
	private List<StudyStatisticsConfigVos> studyStatisticsConfigVosList;


	public StudyStatisticsVo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public List<StudyStatisticsConfigVos> getStudyStatisticsConfigVosList() {
		return studyStatisticsConfigVosList;
	}

	public void setStudyStatisticsConfigVosList(
			List<StudyStatisticsConfigVos> studyStatisticsConfigVosList) {
		this.studyStatisticsConfigVosList = studyStatisticsConfigVosList;
	}

	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}


}

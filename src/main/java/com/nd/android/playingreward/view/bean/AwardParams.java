/*
 * Serializable holder of three strings, the business type, the award id and an addition. Jackson
 * maps them to the JSON keys biz_type, award_id and addition through the field annotations. The
 * constructor sets all three, and each setter can replace one afterwards.
 */
package com.nd.android.playingreward.view.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class AwardParams implements Serializable {
	
	private static final long serialVersionUID = 3345235077944946314L;
	@JsonProperty("biz_type")
    private String bizType;
	
	@JsonProperty("award_id")
	private String awardId;
	
	@JsonProperty("addition")
	private String addition;

	public AwardParams(String bizType, String awardId, String addition) {
		super();
		this.bizType = bizType;
		this.awardId = awardId;
		this.addition = addition;
	}

	public String getAddition() {
		return addition;
	}

	public String getAwardId() {
		return awardId;
	}

	public String getBizType() {
		return bizType;
	}

	public void setAddition(String addition) {
		this.addition = addition;
	}

	public void setAwardId(String awardId) {
		this.awardId = awardId;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}
	
	
}

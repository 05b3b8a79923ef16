/*
 * Holds one agreement entry read from JSON by Jackson. The static constants name the values
 * expected in ag_type, and NON_NULL leaves out null string fields when the object is written back
 * to JSON.
 */
package com.nd.sdp.uc.adapter.model.agreement;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Agreement Detail
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AgreementDetail {

	/**
	 * Compare getAgType() against these three values; no other ag_type value is named here.
	 */
	public static final int AG_TYPE_REGISTER = 0;
	public static final int AG_TYPE_LOGOUT = 1;
	public static final int AG_TYPE_LOGIN = 2;

	@JsonProperty("ag_id")
	private int mAgId;
	@JsonProperty("ag_name")
	private String mAgName;
	@JsonProperty("ag_type")
	private int mAgType;
	@JsonProperty("ag_content_url")
	private String mAgContentUrl;
	@JsonProperty("hyperlink")
	private String mHyperlink;


	public int getAgId() {
		return mAgId;
	}

	public String getAgName() {
		return mAgName;
	}

	public int getAgType() {
		return mAgType;
	}

	public String getAgContentUrl() {
		return mAgContentUrl;
	}

	public String getHyperlink() {
		return mHyperlink;
	}
}

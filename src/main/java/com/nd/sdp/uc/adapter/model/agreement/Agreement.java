/*
 * Jackson fills this per-app agreement record from JSON by its snake_case keys, including a nested
 * items array of AgreementDetail. It has only getters, so its values come from deserialization
 * alone, and numeric fields stay at 0 when their keys are absent.
 */
package com.nd.sdp.uc.adapter.model.agreement;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Agreement List
 */
public class Agreement {


	@JsonProperty("sdp_app_id")
	private String mSdpAppId;
	@JsonProperty("display")
	private int mDisplay;
	@JsonProperty("protocol_content")
	private String mProtocolContent;
	@JsonProperty("checkout_mode")
	private int mCheckoutMode;
	@JsonProperty("language")
	private String mLanguage;
	@JsonProperty("update_time")
	private long mUpdateTime;
	/**
	 * Null when the JSON has no items key or gives it as null.
	 */
	@JsonProperty("items")
	private List<AgreementDetail> mItems;

	public int getDisplay() {
		return mDisplay;
	}

	public String getProtocolContent() {
		return mProtocolContent;
	}

	public int getCheckoutMode() {
		return mCheckoutMode;
	}

	public String getLanguage() {
		return mLanguage;
	}

	public long getUpdateTime() {
		return mUpdateTime;
	}

	public List<AgreementDetail> getItems() {
		return mItems;
	}

}

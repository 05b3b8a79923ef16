/*
 * Request body for creating a remind, using the same JSON keys as BaseRemindBean's core fields
 * plus biz_order_no. It stands alone rather than extending that class, and has no timestamps,
 * priority or ignoreUnknown setting. Receivers are copied in and out, while the other lists are
 * shared with callers.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CreateRemindBean {
	@JsonProperty("biz")
	private String mBizCode = "";
	@JsonProperty("biz_order_no")
	private String mBizOrderNo = "";
	@JsonProperty("sender")
	private long mSender = 0;
	@JsonProperty("receiver")
	private long mReceiver = 0;
	/**
	 * Entries are deserialized as strings.
	 */
	@JsonProperty("receivers")
	@JsonDeserialize(contentAs = String.class)
	private List<String> mReceivers = new ArrayList<>();
	@JsonDeserialize(contentAs = String.class)
	@JsonProperty("modality")
	private List<String> mRemindType = new ArrayList<>();
	@JsonProperty("title")
	private String mTitle = "";
	@JsonProperty("content")
	private List<BaseAlarmContent> mContents = new ArrayList<>();
	@JsonProperty("strategy")
	private List<BaseRemindStrategy> mStrategies = new ArrayList<>();

	public CreateRemindBean() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonIgnore
	public String getBizCode() {
		return mBizCode;
	}

	@JsonIgnore
	public void setBizCode(String pBizCode) {
		this.mBizCode = pBizCode;
	}

	@JsonIgnore
	public String getBizOrderNo() {
		return mBizOrderNo;
	}

	@JsonIgnore
	public void setBizOrderNo(String pBizOrderNo) {
		this.mBizOrderNo = pBizOrderNo;
	}

	@JsonIgnore
	public long getSender() {
		return mSender;
	}

	@JsonIgnore
	public void setSender(long mSender) {
		this.mSender = mSender;
	}

	@JsonIgnore
	public long getReceiver() {
		return mReceiver;
	}

	@JsonIgnore
	public void setReceiver(long mReceiver) {
		this.mReceiver = mReceiver;
	}

	@JsonIgnore
	public List<String> getRemindType() {
		return mRemindType;
	}

	@JsonIgnore
	public void setRemindType(List<String> pRemindType) {
		this.mRemindType = pRemindType;
	}

	@JsonIgnore
	public String getTitle() {
		return mTitle;
	}

	@JsonIgnore
	public void setTitle(String pTitle) {
		this.mTitle = pTitle;
	}

	@JsonIgnore
	public List<BaseAlarmContent> getContents() {
		return mContents;
	}

	@JsonIgnore
	public void setContents(List<BaseAlarmContent> pContents) {
		// Keeps the caller's list itself, so later changes to it show up in this request.
		this.mContents = pContents;
	}

	@JsonIgnore
	public List<BaseRemindStrategy> getStrategies() {
		return mStrategies;
	}

	@JsonIgnore
	public void setStrategies(List<BaseRemindStrategy> pStrategies) {
		this.mStrategies = pStrategies;
	}

	public List<String> getReceivers() {
		// Returns a copy, so callers cannot change the stored list. Unlike BaseRemindBean, there
		// is no fallback to mReceiver when the list is empty.
		return new ArrayList<>(mReceivers);
	}

	public void setReceivers(List<String> pReceivers) {
		// Null leaves the current receivers unchanged. Otherwise the list is refilled in place
		// with the argument's entries, duplicates included.
		if (pReceivers != null) {
			mReceivers.clear();
			mReceivers.addAll(pReceivers);
		}
	}

}

/*
 * Carries the fields shared by remind records sent to and read from the server: business code,
 * sender and receivers, modalities, title, content items, strategies, three timestamps and a
 * priority. Each field maps to a snake_case JSON key through its own annotation, and unknown
 * incoming keys are skipped. Subclasses add IDs and status on top, while this class also splits
 * contents by type and keeps the receiver list and single receiver in step.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.serializer.ServerTimeDeserializer;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.serializer.ServerTimeSerializer;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentText;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseRemindBean implements Serializable {
	@JsonProperty("biz")
	protected String mBizCode = "";
	@JsonProperty("sender")
	protected long mSender = 0;
	/**
	 * Single receiver ID, where zero means unset; getReceivers falls back to it when the list is
	 * empty.
	 */
	@JsonProperty("receiver")
	protected long mReceiver = 0;
	@JsonProperty("receivers")
	protected List<String> mReceivers = new ArrayList<>();
	@JsonDeserialize(contentAs = String.class)
	@JsonProperty("modality")
	protected List<String> mRemindType = new ArrayList<>();
	@JsonProperty("title")
	protected String mTitle = "";
	@JsonProperty("content")
	protected List<BaseAlarmContent> mContents = new ArrayList<>();
	@JsonProperty("strategy")
	protected List<BaseRemindStrategy> mStrategies = new ArrayList<>();
	/**
	 * The three timestamps pass through ServerTimeSerializer and ServerTimeDeserializer rather
	 * than default long handling.
	 */
	@JsonProperty("create_time")
	@JsonSerialize(using = ServerTimeSerializer.class)
	@JsonDeserialize(using = ServerTimeDeserializer.class)
	protected long mCreateTime = 0;
	@JsonProperty("update_time")
	@JsonSerialize(using = ServerTimeSerializer.class)
	@JsonDeserialize(using = ServerTimeDeserializer.class)
	protected long mUpdateTime = 0;
	@JsonProperty("remind_time")
	@JsonSerialize(using = ServerTimeSerializer.class)
	@JsonDeserialize(using = ServerTimeDeserializer.class)
	protected long mRemindTime = 0; // 业务侧的事件触发时间
	/**
	 * Private, unlike the other fields, but still written and read under "priority" through its
	 * annotation, so subclasses reach it only via the accessors.
	 */
	@JsonProperty("priority")
	private int mPriority = 0;

	public BaseRemindBean() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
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

	@JsonIgnore
	public String getBizCode() {
		return mBizCode;
	}

	@JsonIgnore
	public void setBizCode(String pBizCode) {
		this.mBizCode = pBizCode;
	}

	@JsonIgnore
	public long getCreateTime() {
		return mCreateTime;
	}

	@JsonIgnore
	public void setCreateTime(long pCreateTime) {
		this.mCreateTime = pCreateTime;
	}

	@JsonIgnore
	public long getUpdateTime() {
		return mUpdateTime;
	}

	@JsonIgnore
	public void setUpdateTime(long pUpdateTime) {
		this.mUpdateTime = pUpdateTime;
	}

	@JsonIgnore
	public long getRemindTime() {
		return mRemindTime;
	}

	@JsonIgnore
	public void setRemindTime(long pRemindTime) {
		this.mRemindTime = pRemindTime;
	}

	@JsonIgnore
	public List<AlarmContentText> getContentText() {
		// Returns null, not an empty list, when contents are null or empty. Otherwise it returns a
		// new list of only the AlarmContentText items, which may be empty. For contents [T1, X,
		// T2], where only X is not text, the result is [T1, T2].
		List<AlarmContentText> pTexts = null;
		if (getContents() != null && getContents().size() > 0) {
			pTexts = new ArrayList<>();
			for (BaseAlarmContent pBaseAlarmContent : getContents()) {
				if (pBaseAlarmContent instanceof AlarmContentText) {
					pTexts.add((AlarmContentText) pBaseAlarmContent);
				}
			}
		}
		return pTexts;
	}

	@JsonIgnore
	public List<BaseAlarmContent> getContentOthers() {
		// Complement of getContentText with the same null rule: [T1, X, T2] gives [X], and
		// all-text contents give an empty list.
		List<BaseAlarmContent> pTexts = null;
		if (getContents() != null && getContents().size() > 0) {
			pTexts = new ArrayList<>();
			for (BaseAlarmContent pBaseAlarmContent : getContents()) {
				if (!(pBaseAlarmContent instanceof AlarmContentText)) {
					pTexts.add(pBaseAlarmContent);
				}
			}
		}
		return pTexts;
	}

	@JsonIgnore
	public List<String> getReceivers() {
		// Recreates a null list so the method never returns null.
		if (mReceivers == null) {
			mReceivers = new ArrayList<>();
		}
		// Fills an empty list from the single receiver and stores it. With mReceiver 1001, the
		// first call returns ["1001"]; later calls see a non-empty list and add nothing. The live
		// list is returned, so caller edits change this bean.
		if (mReceivers.isEmpty() && mReceiver != 0) {
			mReceivers.add(mReceiver + "");
		}
		return mReceivers;
	}

	public void setReceivers(List<String> pReceivers) {
		// A null argument is ignored. Otherwise the entries are copied into the existing list, so
		// later changes to the argument do not show here.
		if (pReceivers != null) {
			if (mReceivers == null) {
				mReceivers = new ArrayList<>();
			}
			mReceivers.clear();
			mReceivers.addAll(pReceivers);
		}
	}

	/**
	 * 设置提醒优先级
	 */
	public void setPriority(int pPriority) {
		this.mPriority = pPriority;
	}


	/**
	 * 获取优先级
	 */

	@JsonIgnore
	public int getPriority(){
		return mPriority;
	}
}

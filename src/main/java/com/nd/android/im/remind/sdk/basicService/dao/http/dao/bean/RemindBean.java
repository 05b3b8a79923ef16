/*
 * A remind record read from or sent to the server: BaseRemindBean's shared fields plus a reminder
 * ID, status, next fire time and business order number, each mapped to its JSON key by its field
 * annotation. It overrides neither equals nor hashCode, so two beans compare by identity.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.serializer.ServerTimeDeserializer;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.serializer.ServerTimeSerializer;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemindBean extends BaseRemindBean {
	@JsonProperty("reminder_id")
	protected String mRemindID = "";
	@JsonProperty("status")
	protected String mStatus = "";
	/**
	 * Boxed, so JSON or setNextFireTime can leave it null; getNextFireTime turns that null into 0.
	 */
	@JsonProperty("next_fire_time")
	@JsonSerialize(using = ServerTimeSerializer.class)
	@JsonDeserialize(using = ServerTimeDeserializer.class)
	protected Long mNextFireTime = 0L;
	@JsonProperty("biz_order_no")
	protected String mBizOrderNo = "";

	public RemindBean() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonIgnore
	public String getRemindID() {
		return mRemindID;
	}

	@JsonIgnore
	public void setRemindID(String pRemindID) {
		this.mRemindID = pRemindID;
	}

	@JsonIgnore
	public String getStatus() {
		return mStatus;
	}

	@JsonIgnore
	public void setStatus(String pStatus) {
		this.mStatus = pStatus;
	}

	@JsonIgnore
	public Long getNextFireTime() {
		// Replaces a null with 0 and stores it, so callers always get a value they can unbox. 0 is
		// also the default before any set.
		if (mNextFireTime == null) {
			mNextFireTime = 0L;
		}
		return mNextFireTime;
	}

	@JsonIgnore
	public void setNextFireTime(Long pNextFireTime) {
		this.mNextFireTime = pNextFireTime;
	}


	@JsonIgnore
	public String getBizOrderNo() {
		return mBizOrderNo;
	}

	@JsonIgnore
	public void setBizOrderNo(String mBizOrderNo) {
		this.mBizOrderNo = mBizOrderNo;
	}
}

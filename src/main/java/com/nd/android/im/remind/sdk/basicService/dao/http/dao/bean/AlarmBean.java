/*
 * Holds one alarm record exchanged as JSON: the shared remind fields from BaseRemindBean plus a
 * reminder ID, an event ID kept as the alarm ID, and a status. Equality and hashing use only the
 * two IDs, so beans that differ in status or base fields still match.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class AlarmBean extends BaseRemindBean {

	@JsonProperty("reminder_id")
	protected String mRemindID = "";
	@JsonProperty("event_id")
	protected String mAlarmID = "";
	@JsonProperty("status")
	protected String mStatus = "";

	public AlarmBean() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonIgnore
	@Override
	public String getBizCode() {
		return mBizCode;
	}

	@JsonIgnore
	@Override
	public void setBizCode(String pBizCode) {
		this.mBizCode = pBizCode;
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
	public String getAlarmID() {
		return mAlarmID;
	}

	@JsonIgnore
	public void setAlarmID(String pEventID) {
		this.mAlarmID = pEventID;
	}

	@JsonIgnore
	public String getStatus() {
		return mStatus;
	}

	@JsonIgnore
	public void setStatus(String pStatus) {
		this.mStatus = pStatus;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		AlarmBean alarmBean = (AlarmBean) o;

		// Status and every inherited field are left out of the comparison; a null ID on both sides
		// counts as a match.
		if (mRemindID != null ? !mRemindID
				.equals(alarmBean.mRemindID)
				: alarmBean.mRemindID != null)
			return false;
		return mAlarmID != null ? mAlarmID
				.equals(alarmBean.mAlarmID)
				: alarmBean.mAlarmID == null;

	}

	@Override
	public int hashCode() {
		// Hashes the same two IDs equals compares, keeping the two consistent. For example, remind
		// ID "a" (hash 97) with a null alarm ID gives 31 * 97 + 0 = 3007.
		int result = mRemindID != null ? mRemindID.hashCode() : 0;
		result = 31 * result + (mAlarmID != null ? mAlarmID.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "{" +
				"mRemindID='" + mRemindID +
				", mAlarmID='" + mAlarmID +
				", mStatus='" + mStatus +
				"}";
	}
}

/*
 * Carries a store configuration record that Jackson reads from JSON, with each field bound by its
 * @JsonProperty key. Most switches arrive as plain ints rather than booleans and are returned
 * unchanged. Only the unpaid-order limit has derived accessors: isUnpaidLimit treats exactly 1 as
 * on, and getHandleUnpaidLimitNum folds the switch and the count into one number, returning -1
 * when the switch is off.
 */
package com.nd.android.storesdk.bean.config;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * The Class ConfigInfo.
 */
public class ConfigInfo implements Serializable {

	/**
	 * Changing this value makes ConfigInfo objects serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -1620706160956927494L;

	@JsonProperty("org_id")
	private String orgId;
	@JsonProperty("pay_app_id")
	private long payAppId;
	/**
	 * The annotation binds this field to the key pay_time_expire. The field, getter and setter
	 * share the spelling payTimeExpier, so Jackson treats them as one property under that key.
	 */
	@JsonProperty("pay_time_expire")
	private long payTimeExpier;
	
	@JsonProperty("auto_receive_days")
	private int autoReceiveDays;
	
	/**
	 * These enable_* flags are plain ints copied as received; no method in this class interprets
	 * their values.
	 */
	@JsonProperty("enable_glod_pay")
	private int glodPayStatus;
	@JsonProperty("enable_emoney_pay")
	private int emoneyPayStatus;
	@JsonProperty("enable_vip")
	private int vipPayStatus;
	@JsonProperty("enable_multi_shop")
	private int multiShopStatus;
	@JsonProperty("default_comment_flag")
	private int commentFlag;
	@JsonProperty("default_comment_days")
	private int commentDays;
	@JsonProperty("default_comment_rank")
	private int commentRank;
	@JsonProperty("default_comment_content")
	private String commentContent;
	@JsonProperty("secret_questions")
	private String secretQuestions;
	@JsonProperty("order_feedbacks")
	private String orderFeedbacks;
	@JsonProperty("show_volume")
	private int showVolumeStatus;//只显示销售量总数
	@JsonProperty("shipfee_mode")
	private int shipfeeMode;
	//是否显示销量百分比
	@JsonProperty("show_bought")
	private int showBought;
	@JsonProperty("pbl_version")
	private int pblVersion;
	
	@JsonProperty("create_time")
	private long createTime;
	/**
	 * The key update_time maps to the field spelled upadteTime, matching getUpadteTime and
	 * setUpadteTime, so all three form one Jackson property.
	 */
	@JsonProperty("update_time")
	private long upadteTime;
	
	/**
	 * isUnpaidLimit counts only the value 1 as on; 0, 2 or any other value counts as off.
	 */
	@JsonProperty("is_unpaid_limit")
	private int unpaidLimitStatus;
	/**
	 * Counts as a limit only while unpaidLimitStatus is 1; otherwise getHandleUnpaidLimitNum
	 * returns -1 in its place.
	 */
	@JsonProperty("unpaid_limit_num")
	private int unpaidLimitNum;
	@JsonProperty("is_remind_sms")
	private int isRemindSms;
	
	/**
	 * As in the other beans, Boolean.FALSE unboxes to false, so the branch never runs and only
	 * references Hack.
	 */
	public ConfigInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public int getShowBought() {
		return showBought;
	}
	public void setShowBought(int showBought) {
		this.showBought = showBought;
	}
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public long getPayAppId() {
		return payAppId;
	}
	public void setPayAppId(long payAppId) {
		this.payAppId = payAppId;
	}
	public long getPayTimeExpier() {
		return payTimeExpier;
	}
	public void setPayTimeExpier(long payTimeExpier) {
		this.payTimeExpier = payTimeExpier;
	}
	public int getAutoReceiveDays() {
		return autoReceiveDays;
	}
	public void setAutoReceiveDays(int autoReceiveDays) {
		this.autoReceiveDays = autoReceiveDays;
	}
	public int getGlodPayStatus() {
		return glodPayStatus;
	}
	public void setGlodPayStatus(int glodPayStatus) {
		this.glodPayStatus = glodPayStatus;
	}
	public int getEmoneyPayStatus() {
		return emoneyPayStatus;
	}
	public void setEmoneyPayStatus(int emoneyPayStatus) {
		this.emoneyPayStatus = emoneyPayStatus;
	}
	public int getVipPayStatus() {
		return vipPayStatus;
	}
	public void setVipPayStatus(int vipPayStatus) {
		this.vipPayStatus = vipPayStatus;
	}
	public int getMultiShopStatus() {
		return multiShopStatus;
	}
	public void setMultiShopStatus(int multiShopStatus) {
		this.multiShopStatus = multiShopStatus;
	}
	public int getCommentFlag() {
		return commentFlag;
	}
	public void setCommentFlag(int commentFlag) {
		this.commentFlag = commentFlag;
	}
	public int getCommentDays() {
		return commentDays;
	}
	public void setCommentDays(int commentDays) {
		this.commentDays = commentDays;
	}
	public int getCommentRank() {
		return commentRank;
	}
	public void setCommentRank(int commentRank) {
		this.commentRank = commentRank;
	}
	public String getCommentContent() {
		return commentContent;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	public String getSecretQuestions() {
		return secretQuestions;
	}
	public void setSecretQuestions(String secretQuestions) {
		this.secretQuestions = secretQuestions;
	}
	public String getOrderFeedbacks() {
		return orderFeedbacks;
	}
	public void setOrderFeedbacks(String orderFeedbacks) {
		this.orderFeedbacks = orderFeedbacks;
	}
	public int getShowVolumeStatus() {
		return showVolumeStatus;
	}
	public void setShowVolumeStatus(int showVolumeStatus) {
		this.showVolumeStatus = showVolumeStatus;
	}
	public int getShipfeeMode() {
		return shipfeeMode;
	}
	public void setShipfeeMode(int shipfeeMode) {
		this.shipfeeMode = shipfeeMode;
	}
	public int getPblVersion() {
		return pblVersion;
	}
	public void setPblVersion(int pblVersion) {
		this.pblVersion = pblVersion;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public long getUpadteTime() {
		return upadteTime;
	}
	public void setUpadteTime(long upadteTime) {
		this.upadteTime = upadteTime;
	}
	public int getUnpaidLimitStatus() {
		return unpaidLimitStatus;
	}
	public void setUnpaidLimitStatus(int unpaidLimitStatus) {
		this.unpaidLimitStatus = unpaidLimitStatus;
	}
	public int getUnpaidLimitNum() {
		return unpaidLimitNum;
	}
	public void setUnpaidLimitNum(int unpaidLimitNum) {
		this.unpaidLimitNum = unpaidLimitNum;
	}
	/**
	 * True only when unpaidLimitStatus equals 1. For example, 1 gives true, while 0 or 2 give
	 * false.
	 */
	public boolean isUnpaidLimit() {
		return unpaidLimitStatus == 1;
	}
	/**
	 * Status 1 with num 3 returns 3, and status 0 with num 3 returns -1. Status 1 with num 0
	 * returns 0, which stays distinct from the -1 that stands for the limit being off.
	 */
	public int getHandleUnpaidLimitNum() {
		return isUnpaidLimit() ? unpaidLimitNum : -1;
	}
	public int getIsRemindSms() {
		return isRemindSms;
	}
	public void setIsRemindSms(int isRemindSms) {
		this.isRemindSms = isRemindSms;
	}
}

/*
 * Plain Serializable bean with ten fields. It is filled either by the all-argument constructor or
 * by the no-argument constructor plus setters. The getters return the fields unchecked and without
 * defaults, so any field left unset reads as null.
 */
package com.nd.android.playingreward.view.bean;

import java.io.Serializable;

/**
 * 打赏成功页面需要的基本字段
 */
public class RewardSuccessInfo implements Serializable {
	/**
	 * A fixed id keeps earlier serialized forms readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 3345235077944946314L;
	private String bizType;//业务类型
	private String type;//打赏类型
	private String recvUserId;//接受打赏用户id
	private String recvUserName;//接收打赏用户名称
	private String successIcon;//打赏成功图标url
	private String successHint;//打赏成功提示语
	private String id;//打赏id(唯一id)
	private String summary;//摘要信息
	/**
	 * Boxed Boolean, so it can be null. Unboxing the result of getShowUserInfo into a boolean
	 * throws NullPointerException when the field was never set.
	 */
	private Boolean isShowUserInfo;//是否显示用户信息
	private String rewardBizTypeDesc;//打赏类型描述信息
	
	/**
	 * Leaves every field null until the setters run.
	 */
	public RewardSuccessInfo() {
		super();
	}
	/**
	 * Every parameter except isShowUserInfo is a String, so swapping two arguments still compiles
	 * and silently stores values in the wrong fields.
	 */
	public RewardSuccessInfo(String bizType, String type, String recvUserId,
			String recvUserName, String successIcon, String successHint,
			String id, String summary, Boolean isShowUserInfo,
			String rewardBizTypeDesc) {
		super();
		this.bizType = bizType;
		this.type = type;
		this.recvUserId = recvUserId;
		this.recvUserName = recvUserName;
		this.successIcon = successIcon;
		this.successHint = successHint;
		this.id = id;
		this.summary = summary;
		this.isShowUserInfo = isShowUserInfo;
		this.rewardBizTypeDesc = rewardBizTypeDesc;
	}
	public String getBizType() {
		return bizType;
	}
	public String getId() {
		return id;
	}
	public String getRecvUserId() {
		return recvUserId;
	}
	public String getRecvUserName() {
		return recvUserName;
	}
	public String getRewardBizTypeDesc() {
		return rewardBizTypeDesc;
	}
	/**
	 * The getter and setter drop the "is" prefix, so bean-based tools see this property as
	 * showUserInfo.
	 */
	public Boolean getShowUserInfo() {
		return isShowUserInfo;
	}
	public String getSuccessHint() {
		return successHint;
	}
	public String getSuccessIcon() {
		return successIcon;
	}
	public String getSummary() {
		return summary;
	}
	public String getType() {
		return type;
	}
	public void setBizType(String bizType) {
		this.bizType = bizType;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setRecvUserId(String recvUserId) {
		this.recvUserId = recvUserId;
	}
	public void setRecvUserName(String recvUserName) {
		this.recvUserName = recvUserName;
	}
	public void setRewardBizTypeDesc(String rewardBizTypeDesc) {
		this.rewardBizTypeDesc = rewardBizTypeDesc;
	}
	public void setShowUserInfo(Boolean isShowUserInfo) {
		this.isShowUserInfo = isShowUserInfo;
	}
	public void setSuccessHint(String successHint) {
		this.successHint = successHint;
	}
	public void setSuccessIcon(String successIcon) {
		this.successIcon = successIcon;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
}

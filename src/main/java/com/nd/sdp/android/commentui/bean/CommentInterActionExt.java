/*
 * Extends the server interaction CmtIrtInterAction with an object counter read from JSON key
 * object_counter, a timestamp and the related CommentInfo. copyFromSuper fills the inherited
 * fields from a plain interaction, and the added fields are then set separately.
 */
package com.nd.sdp.android.commentui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.sdp.imapp.fix.Hack;

public class CommentInterActionExt extends CmtIrtInterAction {
	
	private static final long serialVersionUID = 1L;
	
	public CommentInterActionExt(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 收藏有多少条转发
	 */
	@JsonProperty("object_counter")
	private CmtIrtObjectCounter mObjectCounter;
	
	
	/**
	 * 服务器端返回的毫秒级别时间轴
	 */
	private long mTimestamp;
	
	public long getLTimestamp(){
		return mTimestamp;
	}

	public void setLTimestamp(long timestamp){
		this.mTimestamp = timestamp;
	}
	
	protected CommentInfo mCommentInfo;

	public CommentInfo getCommentInfo() {
		return mCommentInfo;
	}

	public void setCommentInfo(CommentInfo irmobject) {
		this.mCommentInfo = irmobject;
	}

	public CmtIrtObjectCounter getObjectCounter() {
		return mObjectCounter;
	}

	public void setObjectCounter(CmtIrtObjectCounter objectCounter) {
		this.mObjectCounter = objectCounter;
	}

	/**
	 * Copies nineteen inherited fields from a plain interaction. A null argument is ignored, and
	 * mObjectCounter, mTimestamp and mCommentInfo stay unchanged.
	 */
	public void copyFromSuper(CmtIrtInterAction bean){
		if(bean != null){
			setBizType(bean.getBizType());
			setObjectType(bean.getObjectType());
			setObjectId(bean.getObjectId());
			setObjectUid(bean.getObjectUid());
			setParentObjectType(bean.getParentObjectType());
			setParentObjectId(bean.getParentObjectId());
			setParentObjectUid(bean.getParentObjectUid());
			setId(bean.getId());
			setIrtId(bean.getIrtId());
			setUid(bean.getUid());
			setAtUid(bean.getAtUid());
			setIrtType(bean.getIrtType());
			setOpTime(bean.getOpTime());
			setGeo(bean.getGeo());
			setClientType(bean.getClientType());
			setAddition(bean.getAddition());
			setComment(bean.getComment());
			setIrtNum(bean.getIrtNum());
			setDisplayName(bean.getDisplayName());
		}
	}
	
	
}

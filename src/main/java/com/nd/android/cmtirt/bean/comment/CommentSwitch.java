/*
 * Holds one object's comment on/off setting as read from JSON: each field is bound by
 * @JsonProperty to a snake_case key (object_id, parent_object_id, biz_type, comment_switch_flag),
 * and plain getters and setters expose them.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class CommentSwitch {
	@JsonProperty("object_id")
	private String objId;
	@JsonProperty("parent_object_id")
	private String parentObjId;
	@JsonProperty("biz_type")
	private String mBizType;
	@JsonProperty("comment_switch_flag")
	private boolean commentSwitchFlag;
	
	public CommentSwitch() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getObjId() {
		return objId;
	}
	public void setObjId(String objId) {
		this.objId = objId;
	}
	public String getParentObjId() {
		return parentObjId;
	}
	public void setParentObjId(String parentObjId) {
		this.parentObjId = parentObjId;
	}
	public String getmBizType() {
		return mBizType;
	}
	public void setmBizType(String mBizType) {
		this.mBizType = mBizType;
	}
	public boolean isCommentSwitchFlag() {
		return commentSwitchFlag;
	}
	public void setCommentSwitchFlag(boolean commentSwitchFlag) {
		this.commentSwitchFlag = commentSwitchFlag;
	}
}

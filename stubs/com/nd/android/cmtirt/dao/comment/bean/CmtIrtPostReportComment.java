/*
 * Stand-in for the comment and interaction SDK's bean CmtIrtPostReportComment: the report of a comment that is sent to the
 * server (business type, comment id, report type, description).
 */
package com.nd.android.cmtirt.dao.comment.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

public class CmtIrtPostReportComment extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("biz_type")
    private String bizType;

    @JsonIgnore
    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    @JsonProperty("comment_id")
    private String commentId;

    @JsonIgnore
    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @JsonProperty("type")
    private int type;

    @JsonIgnore
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @JsonProperty("desc")
    private String desc;

    @JsonIgnore
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @JsonProperty("object_type")
    private String objectType;

    @JsonIgnore
    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }
}

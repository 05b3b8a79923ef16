/*
 * Carries the parameters the comment list is opened with: the business type, the target object and
 * its creator, the list and edit mode, the reply target, and two nested objects for source info
 * and extra parameters. Jackson maps each field to the snake_case key in its JsonProperty;
 * editType is the one key that is not snake_case. generateParamInfo produces a copy for callers
 * that must not share state with the original, and it deep-copies both nested objects through
 * their own generate methods.
 */
package com.nd.sdp.android.commentui.bean.cmpparam;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 组件参数配置类
 *
 */
public class CommentListParamInfo implements Serializable {

    public static final int EDIT_TYPE_CREAT = 0;                  // 评论类型（评论）
    public static final int EDIT_TYPE_REPLY = 1;                  // 评论类型（回复）
    /**
     * A parent UID equal to this value means no parent object UID was given.
     */
    public static final long INVALID_UID = -1;                    // 无效uid

    private static final long serialVersionUID = -1142747338919296643L;

    @JsonProperty("biz_type")
    private String bizType;             // 业务类型
    @JsonProperty("object_id")
    private String objectId;            // 业务句柄
    @JsonProperty("object_uid")
    private long objectUid;             // 业务句柄创建者uid
    @JsonProperty("object_type")
    private String objectType;          // 业务句柄类型
    /**
     * The JSON key here is "editType", unlike the snake_case keys around it, so incoming JSON must
     * use exactly that spelling.
     */
    @JsonProperty("editType")
    private int editType;               // 列表类型

    // 用于回复评论时
    @JsonProperty("edit_reply_uid")
    private long editReplyUid;          // 被回复的单条评论uid
    @JsonProperty("edit_reply_nickname")
    private String editReplyNickName;   // 被回复的单条评论uid的昵称
    @JsonProperty("edit_max_count")
    private int editMaxCount;           // 最大的评论条目数
    @JsonProperty("edit_operation_type")
    private int editOperationType;      // 评论list的编辑类型

    /**
     * Uses the same JSON key "source" and the same type as CommentListAddationInfo.info, so the
     * same JSON fragment fits either class.
     */
    @JsonProperty("source")
    private CommentListParamSourceParamInfo source; // 附加信息

    @JsonProperty("extra_param")
    private CommentListParamExtraParamInfo extraParam;        // 扩展参数

    @JsonProperty("parent_object_id")
    private String parentObjectId;            // 点赞评论业务句柄
    /**
     * Starts at INVALID_UID (-1) rather than 0, the default of objectUid. A JSON document without
     * "parent_object_uid" therefore leaves it at -1.
     */
    @JsonProperty("parent_object_uid")
    private long parentObjectUid = INVALID_UID;             // 点赞评论业务句柄创建者uid
    @JsonProperty("parent_object_type")
    private String parentObjectType;          // 点赞评论业务句柄类型

    public CommentListParamInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(final String bizType) {
        this.bizType = bizType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(final String objectId) {
        this.objectId = objectId;
    }

    public long getObjectUid() {
        return objectUid;
    }

    public void setObjectUid(final long objectUid) {
        this.objectUid = objectUid;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(final String objectType) {
        this.objectType = objectType;
    }

    public int getEditType() {
        return editType;
    }

    public void setEditType(final int editType) {
        this.editType = editType;
    }

    public long getEditReplyUid() {
        return editReplyUid;
    }

    public void setEditReplyUid(final long editReplyUid) {
        this.editReplyUid = editReplyUid;
    }

    public String getEditReplyNickName() {
        return editReplyNickName;
    }

    public void setEditReplyNickName(final String editReplyNickName) {
        this.editReplyNickName = editReplyNickName;
    }

    public int getEditMaxCount() {
        return editMaxCount;
    }

    public void setEditMaxCount(final int editMaxCount) {
        this.editMaxCount = editMaxCount;
    }

    public int getEditOperationType() {
        return editOperationType;
    }

    public void setEditOperationType(final int editOperationType) {
        this.editOperationType = editOperationType;
    }

    public CommentListParamExtraParamInfo getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(final CommentListParamExtraParamInfo extraParam) {
        this.extraParam = extraParam;
    }

    public CommentListParamSourceParamInfo getSource() {
        return source;
    }

    public void setSource(final CommentListParamSourceParamInfo source) {
        this.source = source;
    }

    /**
     * The fields not assigned here keep their constructor defaults in the copy: editOperationType
     * becomes 0, parentObjectId and parentObjectType become null, and parentObjectUid becomes
     * INVALID_UID.
     */
    public CommentListParamInfo generateParamInfo() {
        CommentListParamInfo info = new CommentListParamInfo();
        info.bizType = this.bizType;
        info.objectId = this.objectId;
        info.objectUid = this.objectUid;
        info.objectType = this.objectType;
        info.editType = this.editType;
        info.editReplyUid = this.editReplyUid;
        info.editReplyNickName = this.editReplyNickName;
        info.editMaxCount = this.editMaxCount;
        // The nested objects are copied rather than shared, so editing the copy's source or extra
        // parameters leaves this instance unchanged. A null nested object stays null in the copy.
        if (null != this.source) {
            info.source = this.source.generateSourceParamInfo();
        }
        if (null != this.extraParam) {
            info.extraParam = this.extraParam.generateExtraParamInfo();
        }
        return info;
    }

    public long getParentObjectUid() {
        return parentObjectUid;
    }

    public void setParentObjectUid(final long parentObjectUid) {
        this.parentObjectUid = parentObjectUid;
    }

    public String getParentObjectId() {
        return parentObjectId;
    }

    public void setParentObjectId(final String parentObjectId) {
        this.parentObjectId = parentObjectId;
    }

    public String getParentObjectType() {
        return parentObjectType;
    }

    public void setParentObjectType(final String parentObjectType) {
        this.parentObjectType = parentObjectType;
    }
}

/*
 * Extends the server comment CmtIrtComment with data the UI and local cache need: rich-text forms
 * of the content and source, the PostParam used to send the comment, an interaction id and
 * timestamp, an object counter, source parameter info and repost data. copyFromSuper fills the
 * inherited fields from a plain CmtIrtComment, after which the added fields are set one by one.
 * The rich text is transient and must be rebuilt after the object is restored from a serialized
 * blob.
 */
package com.nd.sdp.android.commentui.bean;

import android.text.SpannableString;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.sdp.android.commentui.bean.cmpparam.CommentListParamSourceParamInfo;
import com.nd.sdp.imapp.fix.Hack;

@DatabaseTable(tableName = "comment_info_ext")
public class CommentInfo extends CmtIrtComment {


    private static final long serialVersionUID = 765922158100756691L;

    /**
     * 富文本
     */
    private transient SpannableString mContentSS;

    /**
     * Transient like mContentSS, so it reads back null after Java serialization.
     */
    private transient SpannableString mSourceToSS;

    /**
     * Not transient. PostParam is Serializable, so it travels with this object when it is
     * Java-serialized, but it is not a table column.
     */
    private PostParam mPostParam;

    public CommentInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SpannableString getmContentSS() {
        return mContentSS;
    }

    public void setmContentSS(SpannableString mContentSS) {
        this.mContentSS = mContentSS;
    }

    public SpannableString getmSourceToSS() {
        return mSourceToSS;
    }

    public void setmSourceToSS(SpannableString mSourceToSS) {
        this.mSourceToSS = mSourceToSS;
    }


    public PostParam getmPostParam() {
        return mPostParam;
    }

    public void setmPostParam(PostParam mPostParam) {
        this.mPostParam = mPostParam;
    }

    /**
     * 评论ids
     */
    @DatabaseField(columnName = "irm_id")
    private long mIrtId;

    /**
     * Stored in column time_stamp and reached through getLTimestamp and setLTimestamp rather than
     * a getTimestamp pair.
     */
    @DatabaseField(columnName = "time_stamp")
    private long mTimestamp;

    public long getIrtId() {
        return mIrtId;
    }

    public void setIrtId(long irtId) {
        this.mIrtId = irtId;
    }

    public long getLTimestamp() {
        return mTimestamp;
    }

    public void setLTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }

    /**
     * 回复对象的计数
     */
    @JsonProperty("oc")
    @DatabaseField(columnName = "comment_object_count", dataType = DataType.SERIALIZABLE)
    private CmtIrtObjectCounter mObjectCount;

    public CmtIrtObjectCounter getObjectCount() {
        return mObjectCount;
    }

    public void setObjectCount(CmtIrtObjectCounter objectCount) {
        this.mObjectCount = objectCount;
    }

    /**
     * 源参数信息
     */
    @JsonProperty("source_param_info")
    @DatabaseField(columnName = "source_param_info", dataType = DataType.SERIALIZABLE)
    private CommentListParamSourceParamInfo mSourceParamInfo;

    public CommentListParamSourceParamInfo getSourceParamInfo() {
        return mSourceParamInfo;
    }

    public void setSourceParamInfo(CommentListParamSourceParamInfo sourceParamInfo) {
        this.mSourceParamInfo = sourceParamInfo;
    }

    /**
     * 被转载评论 所属用户UID
     */
    @JsonProperty("irt_uid")
    private long mIrtUid;

    public long getIrtUid() {
        return mIrtUid;
    }

    public void setIrtUid(long ircommentuid) {
        this.mIrtUid = ircommentuid;
    }

    /**
     * 评论被转载的次数
     */
    @JsonProperty("irt_times_amp")
    private long mIrtTimesAmp;

    public long getIrtTimesAmp() {
        return mIrtTimesAmp;
    }

    public void setIrtTimesAmp(long irtamp) {
        this.mIrtTimesAmp = irtamp;
    }

    /**
     * Copies sixteen inherited fields from a plain comment, both id and cmt id included. A null
     * argument is ignored and leaves this object as it was. The fields declared in this class are
     * never touched, so the counter, source info and PostParam must be set separately.
     */
    public void copyFromSuper(CmtIrtComment cmtIrtComment) {
        if (cmtIrtComment != null) {
            setBizType(cmtIrtComment.getBizType());
            setObjectType(cmtIrtComment.getObjectType());
            setObjectId(cmtIrtComment.getObjectId());
            setObjectUid(cmtIrtComment.getObjectUid());
            setParentObjectType(cmtIrtComment.getParentObjectType());
            setParentObjectId(cmtIrtComment.getParentObjectId());
            setParentObjectUid(cmtIrtComment.getParentObjectUid());
            setId(cmtIrtComment.getId());
            setCmtId(cmtIrtComment.getCmtId());
            setUid(cmtIrtComment.getUid());
            setOpTime(cmtIrtComment.getOpTime());
            setContent(cmtIrtComment.getContent());
            setClientType(cmtIrtComment.getClientType());
            setGeo(cmtIrtComment.getGeo());
            setAddition(cmtIrtComment.getAddition());
            setDisplayName(cmtIrtComment.getDisplayName());
        }
    }

}

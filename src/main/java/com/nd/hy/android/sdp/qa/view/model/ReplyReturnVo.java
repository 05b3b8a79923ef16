/*
 * Maps one reply the question server returns. id is the entry's own id, while replyId and
 * questionId tie it to its answer and question. Two user objects are read: the author under user
 * and the user replied to under target_user. index is kept on the object only and never
 * serialized.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A reply to an answer (or an answer just created) as the question server answers it: text, author, likes and whether the signed-in user likes it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplyReturnVo implements Serializable {

    /**
     * The entry's own id, kept apart from replyId below, which comes from the reply_id key.
     */
    @JsonProperty("id")
    private String id;

    @JsonProperty("reply_id")
    private String replyId;

    @JsonProperty("question_id")
    private String questionId;

    @JsonProperty("content")
    private String content;

    @JsonProperty("attach_pictures")
    private List<AttachImageUrl> attachImageUrls;

    @JsonProperty("user")
    private UcUserInfo replyUserInfo;

    /**
     * Null when the response has no target_user object, so a reader must check it before showing a
     * replied-to name.
     */
    @JsonProperty("target_user")
    private UcUserInfo targetUserInfo;

    /**
     * Read from like_count into a camelCase field, and 0 when the key is absent.
     */
    @JsonProperty("like_count")
    private int likeCount;

    /**
     * False when the is_current_user_like key is absent.
     */
    @JsonProperty("is_current_user_like")
    private boolean currentUserLike;

    /**
     * Kept as the server's string, with no parsing here.
     */
    @JsonProperty("create_time")
    private String createTime;

    /** Position of the reply in the list shown (not sent). */
    @JsonIgnore
    private int index;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<AttachImageUrl> getAttachImageUrls() {
        return attachImageUrls;
    }

    public void setAttachImageUrls(List<AttachImageUrl> attachImageUrls) {
        this.attachImageUrls = attachImageUrls;
    }

    public UcUserInfo getReplyUserInfo() {
        return replyUserInfo;
    }

    public void setReplyUserInfo(UcUserInfo replyUserInfo) {
        this.replyUserInfo = replyUserInfo;
    }

    public UcUserInfo getTargetUserInfo() {
        return targetUserInfo;
    }

    public void setTargetUserInfo(UcUserInfo targetUserInfo) {
        this.targetUserInfo = targetUserInfo;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isCurrentUserLike() {
        return currentUserLike;
    }

    public void setCurrentUserLike(boolean currentUserLike) {
        this.currentUserLike = currentUserLike;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns 0 until a setter runs, so an unset index points at the first row.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

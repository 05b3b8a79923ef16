/*
 * Maps one page of answers to a question. The outer object holds the total and the items array.
 * Each item becomes a ReplyItem with the answer text, pictures, author, VIP mark, likes,
 * acceptance and its reply count. Unknown keys are skipped at both levels. Absent numbers and
 * flags read as 0 and false, and absent objects and lists stay null.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.sdp.qa.view.model.vip.VipParams;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the answers to a question as the question server answers it: the total count and the answers of this page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionReplyList implements Serializable {

    /**
     * A count across all pages of answers, independent of how many items this page holds.
     */
    @JsonProperty("total")
    private int total;

    /**
     * Null, not empty, when the response omits items.
     */
    @JsonProperty("items")
    private List<ReplyItem> replyList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ReplyItem> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyItem> replyList) {
        this.replyList = replyList;
    }

    /**
     * An answer: its text, pictures, author, likes, whether the asker accepted it and whether the signed-in user likes it; index is its position in the list shown (not sent).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ReplyItem implements Serializable {

        /**
         * The answer's id key is stored as replyId, the name DeleteReplyVo gives its reply_id key.
         */
        @JsonProperty("id")
        private String replyId;

        @JsonProperty("question_id")
        private String questionId;

        @JsonProperty("content")
        private String content;

        @JsonProperty("attach_pictures")
        private List<AttachImageUrl> attachImageUrls;

        @JsonProperty("user_id")
        private long uid;

        @JsonProperty("user")
        private UcUserInfo userInfo;

        /**
         * A VIP mark on the answer itself, separate from the vip object inside userInfo; either
         * one can be null.
         */
        @JsonProperty("vip")
        private VipParams vip;

        @JsonProperty("like_count")
        private int like_count;

        @JsonProperty("is_current_user_like")
        private boolean is_current_user_like;

        /**
         * is_accepted arrives as a boolean and accepted arrives as an int. Both are kept as given,
         * and neither is derived from the other here.
         */
        @JsonProperty("is_accepted")
        private boolean answerAccepted;

        @JsonProperty("accepted")
        private int accepted;

        /**
         * Read from reply_count, and 0 when the key is absent.
         */
        @JsonProperty("reply_count")
        private int reply_count;

        @JsonProperty("create_time")
        private String createTime;

        /**
         * Never in JSON; it stays 0 until the listing code sets a row position.
         */
        @JsonIgnore
        private int index;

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

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public UcUserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UcUserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public VipParams getVip() {
            return vip;
        }

        public void setVip(VipParams vip) {
            this.vip = vip;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public boolean is_current_user_like() {
            return is_current_user_like;
        }

        public void setIs_current_user_like(boolean is_current_user_like) {
            this.is_current_user_like = is_current_user_like;
        }

        public boolean isAnswerAccepted() {
            return answerAccepted;
        }

        public void setAnswerAccepted(boolean answerAccepted) {
            this.answerAccepted = answerAccepted;
        }

        public int getAccepted() {
            return accepted;
        }

        public void setAccepted(int accepted) {
            this.accepted = accepted;
        }

        public int getReply_count() {
            return reply_count;
        }

        public void setReply_count(int reply_count) {
            this.reply_count = reply_count;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}

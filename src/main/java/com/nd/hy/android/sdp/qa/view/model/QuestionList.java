/*
 * Maps one page of the question server's question list. The outer object gives the total and the
 * items array. Each item becomes a nested QuestionItem carrying the question text, asker, counts,
 * acceptance state and where it was asked. Unknown keys are skipped at both levels, so extra
 * server fields do not break reading. Each item is Serializable, so it can be handed to another
 * page whole, with index marking the row it came from.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One page of questions as the question server answers it: the total count of all pages and the
 * questions of this page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionList implements Serializable {

    /**
     * A count over all pages, not the size of questionItemList. It is 0 when the key is absent.
     */
    @JsonProperty("total")
    private int total;

    /**
     * Stays null, not empty, when the response has no items key.
     */
    @JsonProperty("items")
    private List<QuestionItem> questionItemList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<QuestionItem> getQuestionItemList() {
        return questionItemList;
    }

    public void setQuestionItemList(List<QuestionItem> questionItemList) {
        this.questionItemList = questionItemList;
    }

    /**
     * A question: its text, pictures, asker, counts, where it was asked, and whether the signed-in user follows it; index is its position in the list shown (not sent).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class QuestionItem implements Serializable {

        /**
         * The item's id key lands in questionId, the name CreateQuestionVo uses for its
         * question_id key.
         */
        @JsonProperty("id")
        private String questionId;

        @JsonProperty("title")
        private String title;

        @JsonProperty("content")
        private String content;

        @JsonProperty("attach_pictures")
        private List<AttachImageUrl> attachImageUrls;

        /**
         * A primitive long, so a missing user_id reads as 0, and 0 cannot be told apart from an
         * absent id.
         */
        @JsonProperty("user_id")
        private long uid;

        /**
         * The asker's profile as a nested object. It is null when the key is absent, and then only
         * uid identifies the asker.
         */
        @JsonProperty("user")
        private UcUserInfo userInfo;

        /**
         * The server's answer_count key is stored as replyCount, and the getter keeps that name.
         */
        @JsonProperty("answer_count")
        private int replyCount;

        @JsonProperty("follow_count")
        private int followCount;

        /**
         * Whether the signed-in user follows the question; false when the key is absent.
         */
        @JsonProperty("is_current_user_follow")
        private boolean currentUserFollow;

        /**
         * Read as a number, not a boolean, and 0 when the key is absent. acceptedAnswerId comes
         * from its own key and is not derived from this one.
         */
        @JsonProperty("accepted")
        private int accepted;

        @JsonProperty("accepted_answer_id")
        private String acceptedAnswerId;

        @JsonProperty("reply_id")
        private String replyId;

        @JsonProperty("from")
        private String from;

        @JsonProperty("first_module_name")
        private String firstModuleName;

        /**
         * The biz_data object is parsed into BizData, and it stays null when the key is absent.
         */
        @JsonProperty("biz_data")
        private BizData bizDataBean;

        /**
         * Both times are kept as the strings the server sends, with no parsing in this class.
         */
        @JsonProperty("create_time")
        private String createTime;

        @JsonProperty("last_answer_time")
        private String lastAnswerTime;

        /**
         * target_id, target_name, custom_id, custom_type and biz_view use the same keys as in
         * CreateQuestionVo.
         */
        @JsonProperty("target_id")
        private String targetId;

        @JsonProperty("target_name")
        private String targetName;

        @JsonProperty("custom_id")
        private String customId;

        @JsonProperty("custom_type")
        private String customType;

        @JsonProperty("biz_view")
        private String bizView;

        /**
         * Never read from or written to JSON. It starts at 0 for each parsed item until the
         * listing code sets it.
         */
        @JsonIgnore
        private int index;

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public boolean isCurrentUserFollow() {
            return currentUserFollow;
        }

        public void setCurrentUserFollow(boolean currentUserFollow) {
            this.currentUserFollow = currentUserFollow;
        }

        public int getAccepted() {
            return accepted;
        }

        public void setAccepted(int accepted) {
            this.accepted = accepted;
        }

        public String getAcceptedAnswerId() {
            return acceptedAnswerId;
        }

        public void setAcceptedAnswerId(String acceptedAnswerId) {
            this.acceptedAnswerId = acceptedAnswerId;
        }

        public String getReplyId() {
            return replyId;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getFirstModuleName() {
            return firstModuleName;
        }

        public void setFirstModuleName(String firstModuleName) {
            this.firstModuleName = firstModuleName;
        }

        public BizData getBizDataBean() {
            return bizDataBean;
        }

        public void setBizDataBean(BizData bizDataBean) {
            this.bizDataBean = bizDataBean;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLastAnswerTime() {
            return lastAnswerTime;
        }

        public void setLastAnswerTime(String lastAnswerTime) {
            this.lastAnswerTime = lastAnswerTime;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public String getCustomId() {
            return customId;
        }

        public void setCustomId(String customId) {
            this.customId = customId;
        }

        public String getCustomType() {
            return customType;
        }

        public void setCustomType(String customType) {
            this.customType = customType;
        }

        public String getBizView() {
            return bizView;
        }

        public void setBizView(String bizView) {
            this.bizView = bizView;
        }

        /**
         * Returns 0 until a caller sets it. Since 0 is also a valid first position, an unset index
         * looks like the first row.
         */
        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}

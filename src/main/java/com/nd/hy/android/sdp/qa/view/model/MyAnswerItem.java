/*
 * Reads one entry of the signed-in user's answer list. The answer's own fields sit at the top
 * level. The answered question is nested under question and parsed with the same QuestionItem
 * class the question lists use. Unknown keys are skipped, and absent numbers and flags stay 0 and
 * false.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An answer of the signed-in user with the question it answers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyAnswerItem implements Serializable {

    /**
     * The server's id key lands in this field, so the getter name differs from the JSON key.
     */
    @JsonProperty("id")
    private String myAnswerId;

    @JsonProperty("content")
    private String content;

    @JsonProperty("like_count")
    private int like_count;

    @JsonProperty("is_current_user_like")
    private boolean is_current_user_like;

    @JsonProperty("create_time")
    private String createTime;

    /**
     * Null when the response has no question object, so a reader must check it before reaching
     * into its fields.
     */
    @JsonProperty("question")
    private QuestionList.QuestionItem questionDetail;

    public String getMyAnswerId() {
        return myAnswerId;
    }

    public void setMyAnswerId(String myAnswerId) {
        this.myAnswerId = myAnswerId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public QuestionList.QuestionItem getQuestionDetail() {
        return questionDetail;
    }

    public void setQuestionDetail(QuestionList.QuestionItem questionDetail) {
        this.questionDetail = questionDetail;
    }
}

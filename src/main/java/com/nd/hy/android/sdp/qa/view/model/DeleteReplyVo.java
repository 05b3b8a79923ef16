package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An answer to delete, handed by the delete confirmation to the page that lists it: the answer, its question and its position in the list shown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteReplyVo implements Serializable {

    @JsonProperty("reply_id")
    private String replyId;

    @JsonProperty("question_id")
    private String questionId;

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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

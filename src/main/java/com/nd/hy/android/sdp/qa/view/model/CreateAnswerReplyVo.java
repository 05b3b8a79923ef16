package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A reply to an answer: the request body (the answer id, the text) and the position of the answer in the list shown (not sent).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateAnswerReplyVo implements Serializable {

    @JsonProperty("reply_id")
    private String replyId;

    @JsonProperty("content")
    private String content;

    @JsonIgnore
    private int index;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public CreateAnswerReplyVo() {
    }

    public CreateAnswerReplyVo(String replyId) {
        this.replyId = replyId;
    }

    public CreateAnswerReplyVo(String replyId, int index) {
        this.replyId = replyId;
        this.index = index;
    }
}

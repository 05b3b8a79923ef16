/*
 * Holds an edit to an answer. Jackson writes question_id, content and attach_pictures. replyId and
 * index stay on the object: one identifies the answer, and the other finds its row again after the
 * call.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * An answer to alter: the request body (content, pictures) with the answer and question ids and its position in the list shown (not sent).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EditReplyVo implements Serializable {

    /**
     * Ignored by Jackson, unlike questionId, so the answer id is not in the body even though the
     * question id is.
     */
    @JsonIgnore
    private String replyId;

    @JsonProperty("question_id")
    private String questionId;

    @JsonProperty("content")
    private String content;

    /**
     * This class has no NON_NULL rule, so a null picture list is written under its key instead of
     * being dropped, unless the mapper itself is set up otherwise.
     */
    @JsonProperty("attach_pictures")
    private List<AttachImageUrl> attachImageUrls;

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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

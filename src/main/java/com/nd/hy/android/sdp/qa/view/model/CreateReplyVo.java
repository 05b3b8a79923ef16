/*
 * Serializable reply payload whose fields Jackson maps to the snake_case JSON keys project_id,
 * question_id, content and attach_pictures.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so an instance can be written into an Android Bundle as well as sent as JSON.
 */
public class CreateReplyVo implements Serializable {

    @JsonProperty("project_id")
    private  long projectId;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @JsonProperty("question_id")
    private String questionId;


    public void setmAttachImageUrls(List<AttachImageUrl> mAttachImageUrls) {
        this.mAttachImageUrls = mAttachImageUrls;
    }

    @JsonProperty("content")
    private String content;

    /**
     * Attached pictures go under "attach_pictures". The field stays null until setmAttachImageUrls
     * is called.
     */
    @JsonProperty("attach_pictures")
    private List<AttachImageUrl> mAttachImageUrls;


    public CreateReplyVo() {

    }

    public String getContent() {
        return content;
    }

    public List<AttachImageUrl> getmAttachImageUrls() {
        return mAttachImageUrls;
    }
    public String getQuestionId() {
        return questionId;
    }
}

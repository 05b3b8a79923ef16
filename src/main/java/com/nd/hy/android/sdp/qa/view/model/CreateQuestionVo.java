/*
 * Carries one question between the ask and edit flows and the question server. Jackson writes the
 * annotated fields under snake_case keys, and the class-level NON_NULL rule drops any field left
 * null from the body, so the constructor used decides which keys a request sends. The ten-argument
 * constructor fills the placement, biz and picture fields. The four-argument one fills the id,
 * title and content. When a response is read into this class it fills createTime, and keys the
 * class does not declare are skipped. extraKey and index never leave the device.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A question to create or alter: the request body of the question server (snake_case keys), also
 * handed between the pages (the ask page, the lists that update an edited item) and answered back
 * by the server with the create time it stored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateQuestionVo implements Serializable {

    /**
     * Left null by the ten-argument constructor, so no question_id key is sent unless it is set;
     * the four-argument constructor sets it.
     */
    @JsonProperty("question_id")
    private String questionId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("content")
    private String content;

    @JsonProperty("target_id")
    private String targetId;

    @JsonProperty("target_name")
    private String targetName;

    @JsonProperty("custom_id")
    private String customId;

    @JsonProperty("custom_type")
    private String customType;

    @JsonProperty("context_id")
    private String contextId;

    @JsonProperty("biz_url")
    private String bizUrl;

    @JsonProperty("biz_param")
    private String bizParam;

    @JsonProperty("biz_view")
    private String bizView;

    /**
     * Written as the attach_pictures array. A null list drops the key entirely, while an empty
     * list is still written as an empty array.
     */
    @JsonProperty("attach_pictures")
    private List<AttachImageUrl> attachImageUrls;

    /**
     * Neither constructor sets this, so a request omits it unless a setter fills it; it is filled
     * when the server's response is read into this class.
     */
    @JsonProperty("create_time")
    private String createTime;

    /**
     * A boxed Long rather than a long, so an unset user id stays null and is dropped from the
     * body. A primitive would always be written, as 0 when unset.
     */
    @JsonProperty("user_id")
    private Long userID;

    /** The search word the asker typed before asking; shown as the title to start from. */
    @JsonIgnore
    private String extraKey;

    /** Position of the question in the list that opened the edit page. */
    @JsonIgnore
    private int index;

    /**
     * Jackson needs this to build an instance before filling it from the server's answer. Every
     * field starts null, and index starts at 0.
     */
    public CreateQuestionVo() {
    }

    /**
     * Only these four fields are set, so the body carries just question_id, title and content.
     * index stays on the object to point back at the row to update.
     */
    public CreateQuestionVo(String title, String content, String questionId, int index) {
        this.title = title;
        this.content = content;
        this.questionId = questionId;
        this.index = index;
    }

    /**
     * Sets where the question is placed, its biz link, its pictures and the search word. title,
     * content, questionId and userID stay null, so their keys are left out of the body until they
     * are set.
     */
    public CreateQuestionVo(String targetId, String targetName, String customId, String customType, String contextId,
                            String bizUrl, String bizParam, String bizView, List<AttachImageUrl> attachImageUrls,
                            String extraKey) {
        this.targetId = targetId;
        this.targetName = targetName;
        this.customId = customId;
        this.customType = customType;
        this.contextId = contextId;
        this.bizUrl = bizUrl;
        this.bizParam = bizParam;
        this.bizView = bizView;
        this.attachImageUrls = attachImageUrls;
        // Only kept on the object: @JsonIgnore keeps the search word out of every request body.
        this.extraKey = extraKey;
    }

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

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getBizUrl() {
        return bizUrl;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public String getBizParam() {
        return bizParam;
    }

    public void setBizParam(String bizParam) {
        this.bizParam = bizParam;
    }

    public String getBizView() {
        return bizView;
    }

    public void setBizView(String bizView) {
        this.bizView = bizView;
    }

    public List<AttachImageUrl> getAttachImageUrls() {
        return attachImageUrls;
    }

    public void setAttachImageUrls(List<AttachImageUrl> attachImageUrls) {
        this.attachImageUrls = attachImageUrls;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public String getExtraKey() {
        return extraKey;
    }

    public void setExtraKey(String extraKey) {
        this.extraKey = extraKey;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

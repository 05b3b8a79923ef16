/*
 * Jackson holder for a listed note. Besides the note's own fields it carries counts, the i_ flags,
 * biz strings and two nested user objects. Each field maps to the snake_case key in its
 * annotation, and keys the class does not declare are skipped. NoteEvent holds one and is itself
 * Serializable, so this class must stay Serializable for NoteEvent to serialize. The getters and
 * setters only move values and keep no counts and flags in step, so a caller that flips i_praised
 * must also adjust praise_count.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A note as the note server lists it: the note with its owner, praise and excerpt counts and the current user's praise, excerpt and report marks.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteVo implements Serializable {

    @JsonProperty("id")
    private String id;
    /**
     * A numeric id, while excerpt_from_user_id below is a string, so comparing the two needs a
     * conversion.
     */
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("target_id")
    private String targetId;
    @JsonProperty("target_name")
    private String targetName;
    @JsonProperty("context_id")
    private String contextId;
    @JsonProperty("project_id")
    private String projectId;
    @JsonProperty("content")
    private String content;
    @JsonProperty("open")
    private boolean open;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("update_time")
    private String updateTime;
    /**
     * The three counts are primitive ints and read as 0 when their keys are absent.
     */
    @JsonProperty("report_count")
    private int reportCount;
    @JsonProperty("praise_count")
    private int praiseCount;
    @JsonProperty("excerpted_count")
    private int excerptedCount;
    /**
     * The excerpt id and source user id stay null when their keys are absent.
     */
    @JsonProperty("excerpt_note_id")
    private String excerptNoteId;
    @JsonProperty("excerpt_from_user_id")
    private String excerptFromUserId;
    /**
     * The three i_ flags are primitive, so an answer without a key reads as false.
     */
    @JsonProperty("i_praised")
    private boolean iPraised;
    @JsonProperty("i_excerpted")
    private boolean iExcerpted;
    @JsonProperty("i_reported")
    private boolean iReported;
    /**
     * biz_view and biz_data are opaque strings here; nothing in this class reads or checks them.
     */
    @JsonProperty("biz_view")
    private String bizView;
    @JsonProperty("biz_data")
    private String bizData;
    /**
     * A nested object that stays null when its key is absent; check it before reading any display
     * field.
     */
    @JsonProperty("user_info_vo")
    private UcUserDisplayFacade userInfoVo;
    /**
     * Also null when its key is absent, the same as user_info_vo.
     */
    @JsonProperty("excerpt_from_user_info")
    private UcUserDisplayFacade excerptFromUserInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Named getOpen rather than isOpen; the field annotation keeps the JSON key as open.
     */
    public boolean getOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    /**
     * Changing the count leaves iPraised as it is; a praise toggle has to set both.
     */
    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getExcerptedCount() {
        return excerptedCount;
    }

    public void setExcerptedCount(int excerptedCount) {
        this.excerptedCount = excerptedCount;
    }

    public String getExcerptNoteId() {
        return excerptNoteId;
    }

    public void setExcerptNoteId(String excerptNoteId) {
        this.excerptNoteId = excerptNoteId;
    }

    public String getExcerptFromUserId() {
        return excerptFromUserId;
    }

    public void setExcerptFromUserId(String excerptFromUserId) {
        this.excerptFromUserId = excerptFromUserId;
    }

    /**
     * The accessors are getiPraised and setiPraised; the field annotation, not these names, sets
     * the JSON key i_praised.
     */
    public boolean getiPraised() {
        return iPraised;
    }

    /**
     * Setting the flag does not touch praiseCount; for example, praising a note shown with 3
     * praises needs setiPraised(true) and setPraiseCount(4) together.
     */
    public void setiPraised(boolean iPraised) {
        this.iPraised = iPraised;
    }

    public boolean getiExcerpted() {
        return iExcerpted;
    }

    /**
     * Changing the excerpt mark leaves excerptedCount unchanged.
     */
    public void setiExcerpted(boolean iExcerpted) {
        this.iExcerpted = iExcerpted;
    }

    public boolean getiReported() {
        return iReported;
    }

    /**
     * Changing the report mark leaves reportCount unchanged.
     */
    public void setiReported(boolean iReported) {
        this.iReported = iReported;
    }

    public String getBizView() {
        return bizView;
    }

    public void setBizView(String bizView) {
        this.bizView = bizView;
    }

    public String getBizData() {
        return bizData;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    public UcUserDisplayFacade getUserInfoVo() {
        return userInfoVo;
    }

    public void setUserInfoVo(UcUserDisplayFacade userInfoVo) {
        this.userInfoVo = userInfoVo;
    }

    public UcUserDisplayFacade getExcerptFromUserInfo() {
        return excerptFromUserInfo;
    }

    public void setExcerptFromUserInfo(UcUserDisplayFacade excerptFromUserInfo) {
        this.excerptFromUserInfo = excerptFromUserInfo;
    }


}

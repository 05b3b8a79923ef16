/*
 * One certificate's detail, bound from the server JSON by Jackson and also stored as a DBFlow row
 * through CertificateDetailVo_Adapter, which reads and writes every field through these getters
 * and setters. JSON fields map by their snake_case names, and unknown ones are skipped. userId is
 * not in the JSON, so the caller must set it before saving, because it is half of the row key with
 * id.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A certificate's detail: what it is, how it is received (entity: sent by post; photo needed) and the user's application (status, reason of a rejection, express).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CertificateDetailVo extends BaseModel implements Serializable {

    /**
     * Filled locally rather than by Jackson. Paired with id as the row key, so the same
     * certificate is stored once per user.
     */
    @com.fasterxml.jackson.annotation.JsonIgnore
    private String userId;

    /**
     * Server id of the certificate. Together with userId it is what exists and the primary-key
     * clause match on.
     */
    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("introduction")
    private String introduction;

    /**
     * Flags are kept as raw ints. They stay 0 when the field is missing from the JSON or when the
     * stored column is NULL.
     */
    @JsonProperty("is_auto_receive")
    private int isAutoReceive;

    @JsonProperty("is_entity")
    private int isEntity;

    @JsonProperty("project_id")
    private int projectId;

    @JsonProperty("photo_url")
    private String photoUrl;

    @JsonProperty("html")
    private String html;

    /**
     * Status is a raw int; nothing in this class interprets its values.
     */
    @JsonProperty("status")
    private int status;

    /**
     * Optional strings such as this may be null. The adapter stores null as SQL NULL and reads it
     * back as null.
     */
    @JsonProperty("rejected_reason")
    private String rejectedReason;

    /**
     * Kept as the server's string; no date parsing happens here.
     */
    @JsonProperty("generate_time")
    private String generateTime;

    @JsonProperty("express_number")
    private String expressNumber;

    @JsonProperty("express_name")
    private String expressName;

    /**
     * Stored as a single text column, not as a separate table. The adapter writes it with
     * JsonColumn.toJson and reads it back with JsonColumn.fromJson.
     */
    @JsonProperty("apply_condition_list")
    private List<CommonVo> applyConditionList;

    @JsonProperty("need_upload_photo")
    private int needUploadPhoto;

    @JsonProperty("appraise_total")
    private int appraiseTotal;

    @JsonProperty("custom_type")
    private String customType;

    @JsonProperty("certificate_number")
    private String certificateNumber;

    /**
     * These accessors are the only path to userId, because Jackson ignores the field and the
     * adapter uses them to save and load it.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getIsAutoReceive() {
        return isAutoReceive;
    }

    public void setIsAutoReceive(int isAutoReceive) {
        this.isAutoReceive = isAutoReceive;
    }

    public int getIsEntity() {
        return isEntity;
    }

    public void setIsEntity(int isEntity) {
        this.isEntity = isEntity;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRejectedReason() {
        return rejectedReason;
    }

    public void setRejectedReason(String rejectedReason) {
        this.rejectedReason = rejectedReason;
    }

    public String getGenerateTime() {
        return generateTime;
    }

    public void setGenerateTime(String generateTime) {
        this.generateTime = generateTime;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public List<CommonVo> getApplyConditionList() {
        return applyConditionList;
    }

    public void setApplyConditionList(List<CommonVo> applyConditionList) {
        this.applyConditionList = applyConditionList;
    }

    public int getNeedUploadPhoto() {
        return needUploadPhoto;
    }

    public void setNeedUploadPhoto(int needUploadPhoto) {
        this.needUploadPhoto = needUploadPhoto;
    }

    public int getAppraiseTotal() {
        return appraiseTotal;
    }

    public void setAppraiseTotal(int appraiseTotal) {
        this.appraiseTotal = appraiseTotal;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }
}

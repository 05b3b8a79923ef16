/*
 * Holds one card template as parsed from the service JSON and stored inside TempDataVo; Jackson
 * maps the snake_case keys onto the fields. The registry in TempFactoty keys each template by
 * resType followed by scenesCode.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.temp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;

/**
 * TempData
 */
public class TempData implements Serializable {
    /**
     * Key names for use elsewhere. BUSINESS_TYPE is a dotted path into nested unit info rather
     * than a single key.
     */
    public static final String RESOURCE_TYPE    = "resource_type";
    public static final String SCENES_CODE      = "scenes_code";
    public static final String UNIT_TYPE        = "unit_type";
    public static final String BUSINESS_TYPE    = "unit_info.extra.business_type";
    public static final String TEMPLATE_CODE    = "template_code";

    @JsonProperty("unit_id")
    private String unitId;
    @JsonProperty("project_id")
    private String projectId;
    @JsonProperty("template_code")
    private String templateCode;
    @JsonProperty("scenes_code")
    private String scenesCode;
    /**
     * Read from JSON key res_type. It is the first half of the registry key built in TempFactoty.
     */
    @JsonProperty("res_type")
    private String resType;
    /**
     * Free-form template content. The built-in default fills only image01, label01 and label02.
     */
    @JsonProperty("content")
    private Map<String, Object> content;
    @JsonProperty("mobile_url")
    private String mobileUrl;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getScenesCode() {
        return scenesCode;
    }

    public void setScenesCode(String scenesCode) {
        this.scenesCode = scenesCode;
    }

    public Map<String, Object> getContent() {
        return content;
    }

    public void setContent(Map<String, Object> content) {
        this.content = content;
    }

    public String getResType() {
        return resType;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }
}

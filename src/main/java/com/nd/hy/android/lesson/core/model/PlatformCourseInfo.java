/*
 * Holds one course's values as plain fields, each with a getter and setter and no other logic.
 * Because the class is Serializable, every value placed in bizViewConfig or exData must also be
 * serializable, or serializing the course fails.
 */
package com.nd.hy.android.lesson.core.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The course as the course platform and its plug-ins see it: id, title, cover, status, whether the user has access,
 * the business type, progress and pass state, the business views it shows (bizViewConfig) and its extra values.
 */
public class PlatformCourseInfo implements Serializable {

    private String courseId;
    private String title;
    private String imageUrl;
    private int statusCode;
    private boolean isAccessed;
    private String businessType;
    private String contextId;
    private int progressStatus;
    /**
     * Boxed, unlike the other numbers, so null can mean that no percent is known, which is
     * distinct from 0.
     */
    private Integer progressPercent;
    private int passStatus;
    /**
     * Starts null, unlike exData, so readers must check it before use.
     */
    private HashMap<String, Object> bizViewConfig;
    /**
     * Starts as an empty map, so getExData returns null only after setExData(null).
     */
    private ExtendData exData = new ExtendData();

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean getIsAccessed() {
        return isAccessed;
    }

    public void setIsAccessed(boolean isAccessed) {
        this.isAccessed = isAccessed;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    /**
     * May return null, and unboxing that null into an int throws NullPointerException.
     */
    public Integer getProgressPercent() {
        return progressPercent;
    }

    public void setProgressPercent(Integer progressPercent) {
        this.progressPercent = progressPercent;
    }

    public int getPassStatus() {
        return passStatus;
    }

    public void setPassStatus(int passStatus) {
        this.passStatus = passStatus;
    }

    public HashMap<String, Object> getBizViewConfig() {
        return bizViewConfig;
    }

    /**
     * Keeps the given map itself rather than a copy, so later changes the caller makes to it show
     * here.
     */
    public void setBizViewConfig(HashMap<String, Object> bizViewConfig) {
        this.bizViewConfig = bizViewConfig;
    }

    public ExtendData getExData() {
        return exData;
    }

    /**
     * Accepts null, after which getExData returns null.
     */
    public void setExData(ExtendData exData) {
        this.exData = exData;
    }
}

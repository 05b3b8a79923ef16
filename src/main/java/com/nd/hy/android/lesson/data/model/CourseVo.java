/*
 * Carries one business course for one user. Jackson fills the private fields from the snake_case
 * keys and skips unknown ones, and the DBFlow BaseModel it extends saves and loads the object,
 * with its columns named in CourseVo_Table. Every field has a plain getter and setter with no
 * checks or copying, so a list or map passed in or out is the held object itself. Nested values
 * such as the adjacent live resource, the module and project settings, the course config and the
 * raw maps each take one column, so their types must be storable; CourseResourceSerializer has a
 * converter to String for this.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;
import com.nd.hy.android.lesson.data.serializable.ProjectSetting;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A business course as the course server answers it for a user (GET /v1/business_courses/{business_course_id}):
 * its description, counts, study progress, enrolment state (status_code, is_accessed), pass rule, appraisal and
 * page settings. Stored in the table course_vo (CourseVo_Adapter), keyed by user and course.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseVo extends BaseModel implements Serializable {
    /**
     * Null when the response lacks the key; setUserId and setBusinessCourseId can fill them after
     * parsing.
     */
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("business_course_id")
    private String businessCourseId;
    @JsonProperty("custom_id")
    private String customId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("pic_id")
    private String picId;
    @JsonProperty("pic_url")
    private String picUrl;
    @JsonProperty("video_id")
    private String videoId;
    @JsonProperty("video_url")
    private String videoUrl;
    @JsonProperty("user_suit")
    private String userSuit;
    @JsonProperty("summary")
    private String summary;
    @JsonProperty("description")
    private String description;
    /**
     * The int fields default to 0 when their key is absent, so 0 cannot be told apart from a
     * missing value; the same holds for false in the boolean fields.
     */
    @JsonProperty("course_status")
    private int courseStatus;
    @JsonProperty("total_time")
    private int totalTime;
    @JsonProperty("effective_time")
    private int effectiveTime;
    /**
     * These are doubles, so a value such as 1.5 keeps its fraction, while the _raw fields below
     * are ints.
     */
    @JsonProperty("total_period")
    private double totalPeriod;
    @JsonProperty("effective_period")
    private double effectivePeriod;
    @JsonProperty("total_period_raw")
    private int totalPeriodRaw;
    @JsonProperty("effective_period_raw")
    private int effectivePeriodRaw;
    /**
     * Boxed, unlike the other numbers, so it stays null when the key is absent or null; unboxing
     * it without a check throws NullPointerException.
     */
    @JsonProperty("progress_percent")
    private Integer progressPercent;
    @JsonProperty("progress_status")
    private int progressStatus;
    @JsonProperty("pass_status")
    private int passStatus;
    /**
     * A raw HashMap, so Jackson fills it with String keys and untyped values (nested Map, List,
     * String, number, Boolean), and every read needs a cast.
     */
    @JsonProperty("pass_rule")
    private HashMap passRule;
    /**
     * Counts of resources by kind; nothing here checks that finish_resource_count stays within
     * resource_total_count or that the kind counts add up.
     */
    @JsonProperty("resource_total_count")
    private int resourceTotalCount;
    @JsonProperty("effective_resource_count")
    private int effectiveResourceCount;
    @JsonProperty("finish_resource_count")
    private int finishResourceCount;
    @JsonProperty("video_count")
    private int videoCount;
    @JsonProperty("document_count")
    private int documentCount;
    @JsonProperty("exercise_count")
    private int exerciseCount;
    @JsonProperty("available_access_count")
    private int availableAccessCount;
    /**
     * Kept as the strings the server sends; nothing here parses or compares them as times.
     */
    @JsonProperty("regist_start_time")
    private String registStartTime;
    @JsonProperty("regist_end_time")
    private String registEndTime;
    @JsonProperty("course_start_time")
    private String courseStartTime;
    @JsonProperty("course_end_time")
    private String courseEndTime;
    /**
     * Kept as the plain int the server sends; this class defines no constants or checks for its
     * values.
     */
    @JsonProperty("status_code")
    private int statusCode;
    @JsonProperty("appraise_total_number")
    private int appraiseTotalNumber;
    @JsonProperty("appraise_avg_star")
    private float appraiseAvgStar;
    @JsonProperty("share_weblink")
    private String shareWeblink;
    @JsonProperty("sequential")
    private int sequential;
    @JsonProperty("is_fav")
    private boolean isFav;
    @JsonProperty("fav_id")
    private int favId;
    /**
     * Read from the key modul_settings but named modulSettingVos, so its column in CourseVo_Table
     * is modul_setting_vos and the JSON key cannot be used to look it up there.
     */
    @JsonProperty("modul_settings")
    private List<ModulSettingVo> modulSettingVos;
    @JsonProperty("resource_downloadable")
    private boolean resourceDownloadable;
    @JsonProperty("is_accessed")
    private boolean isAccessed;
    @JsonProperty("has_knowledge_catalog")
    private boolean hasKnowledgeCatalog;
    /**
     * Boxed Integer, so it is null when absent; code that picks a display by it must handle null
     * before comparing it with an int.
     */
    @JsonProperty("period_display_type")
    private Integer periodDisplayType;
    @JsonProperty("context_id")
    private String contextId;
    @JsonProperty("course_area")
    private String courseArea;
    @JsonProperty("sub_type")
    private int subType;
    /**
     * Read from course_config but stored under the column course_config_vo.
     */
    @JsonProperty("course_config")
    private CourseConfigVo courseConfigVo;
    @JsonProperty("business_type")
    private String businessType;
    /**
     * Null when the key is absent or null; otherwise a CourseResourceSerializer, whose converter
     * keeps it in one String column.
     */
    @JsonProperty("adjacent_live")
    private CourseResourceSerializer adjacentLive;
    @JsonProperty("has_enroll_voucher")
    private boolean hasEnrollVoucher;
    @JsonProperty("can_scan_user_enroll_voucher")
    private boolean canScanUserEnrollVoucher;
    /**
     * Boxed Long, so a missing value stays null rather than becoming 0.
     */
    @JsonProperty("create_user_id")
    private Long createUserId;
    /**
     * Null when absent, otherwise a list built by Jackson; setProjectSettings stores the given
     * list without copying it.
     */
    @JsonProperty("project_settings")
    private List<ProjectSetting> projectSettings;
    /**
     * Each value is a raw Map with untyped contents, so every nested value needs a cast when read.
     */
    @JsonProperty("biz_view_config")
    private HashMap<String, Map> bizViewConfig;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBusinessCourseId() {
        return businessCourseId;
    }

    public void setBusinessCourseId(String businessCourseId) {
        this.businessCourseId = businessCourseId;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getUserSuit() {
        return userSuit;
    }

    public void setUserSuit(String userSuit) {
        this.userSuit = userSuit;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public double getTotalPeriod() {
        return totalPeriod;
    }

    public void setTotalPeriod(double totalPeriod) {
        this.totalPeriod = totalPeriod;
    }

    public double getEffectivePeriod() {
        return effectivePeriod;
    }

    public void setEffectivePeriod(double effectivePeriod) {
        this.effectivePeriod = effectivePeriod;
    }

    public int getTotalPeriodRaw() {
        return totalPeriodRaw;
    }

    public void setTotalPeriodRaw(int totalPeriodRaw) {
        this.totalPeriodRaw = totalPeriodRaw;
    }

    public int getEffectivePeriodRaw() {
        return effectivePeriodRaw;
    }

    public void setEffectivePeriodRaw(int effectivePeriodRaw) {
        this.effectivePeriodRaw = effectivePeriodRaw;
    }

    public Integer getProgressPercent() {
        return progressPercent;
    }

    /**
     * Accepts null, which keeps the progress unknown instead of 0.
     */
    public void setProgressPercent(Integer progressPercent) {
        this.progressPercent = progressPercent;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    public int getPassStatus() {
        return passStatus;
    }

    public void setPassStatus(int passStatus) {
        this.passStatus = passStatus;
    }

    /**
     * Returns the held map itself, so a change made through it alters this course and, after a
     * save, what is stored.
     */
    public HashMap getPassRule() {
        return passRule;
    }

    /**
     * Stores the caller's map as it is, so later changes by the caller show through this course.
     */
    public void setPassRule(HashMap passRule) {
        this.passRule = passRule;
    }

    public int getResourceTotalCount() {
        return resourceTotalCount;
    }

    public void setResourceTotalCount(int resourceTotalCount) {
        this.resourceTotalCount = resourceTotalCount;
    }

    public int getEffectiveResourceCount() {
        return effectiveResourceCount;
    }

    public void setEffectiveResourceCount(int effectiveResourceCount) {
        this.effectiveResourceCount = effectiveResourceCount;
    }

    public int getFinishResourceCount() {
        return finishResourceCount;
    }

    public void setFinishResourceCount(int finishResourceCount) {
        this.finishResourceCount = finishResourceCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getDocumentCount() {
        return documentCount;
    }

    public void setDocumentCount(int documentCount) {
        this.documentCount = documentCount;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public void setExerciseCount(int exerciseCount) {
        this.exerciseCount = exerciseCount;
    }

    public int getAvailableAccessCount() {
        return availableAccessCount;
    }

    public void setAvailableAccessCount(int availableAccessCount) {
        this.availableAccessCount = availableAccessCount;
    }

    public String getRegistStartTime() {
        return registStartTime;
    }

    public void setRegistStartTime(String registStartTime) {
        this.registStartTime = registStartTime;
    }

    public String getRegistEndTime() {
        return registEndTime;
    }

    public void setRegistEndTime(String registEndTime) {
        this.registEndTime = registEndTime;
    }

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public void setCourseStartTime(String courseStartTime) {
        this.courseStartTime = courseStartTime;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public void setCourseEndTime(String courseEndTime) {
        this.courseEndTime = courseEndTime;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getAppraiseTotalNumber() {
        return appraiseTotalNumber;
    }

    public void setAppraiseTotalNumber(int appraiseTotalNumber) {
        this.appraiseTotalNumber = appraiseTotalNumber;
    }

    public float getAppraiseAvgStar() {
        return appraiseAvgStar;
    }

    public void setAppraiseAvgStar(float appraiseAvgStar) {
        this.appraiseAvgStar = appraiseAvgStar;
    }

    public String getShareWeblink() {
        return shareWeblink;
    }

    public void setShareWeblink(String shareWeblink) {
        this.shareWeblink = shareWeblink;
    }

    public int getSequential() {
        return sequential;
    }

    public void setSequential(int sequential) {
        this.sequential = sequential;
    }

    public boolean getIsFav() {
        return isFav;
    }

    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
    }

    public int getFavId() {
        return favId;
    }

    public void setFavId(int favId) {
        this.favId = favId;
    }

    /**
     * Returns the held list, which is null when the response lacked modul_settings, so check for
     * null before iterating.
     */
    public List<ModulSettingVo> getModulSettingVos() {
        return modulSettingVos;
    }

    public void setModulSettingVos(List<ModulSettingVo> modulSettingVos) {
        this.modulSettingVos = modulSettingVos;
    }

    public boolean getResourceDownloadable() {
        return resourceDownloadable;
    }

    public void setResourceDownloadable(boolean resourceDownloadable) {
        this.resourceDownloadable = resourceDownloadable;
    }

    /**
     * Returns false both for an explicit false and when is_accessed was absent, since the field is
     * a primitive.
     */
    public boolean getIsAccessed() {
        return isAccessed;
    }

    public void setIsAccessed(boolean isAccessed) {
        this.isAccessed = isAccessed;
    }

    public boolean getHasKnowledgeCatalog() {
        return hasKnowledgeCatalog;
    }

    public void setHasKnowledgeCatalog(boolean hasKnowledgeCatalog) {
        this.hasKnowledgeCatalog = hasKnowledgeCatalog;
    }

    public Integer getPeriodDisplayType() {
        return periodDisplayType;
    }

    public void setPeriodDisplayType(Integer periodDisplayType) {
        this.periodDisplayType = periodDisplayType;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getCourseArea() {
        return courseArea;
    }

    public void setCourseArea(String courseArea) {
        this.courseArea = courseArea;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public CourseConfigVo getCourseConfigVo() {
        return courseConfigVo;
    }

    public void setCourseConfigVo(CourseConfigVo courseConfigVo) {
        this.courseConfigVo = courseConfigVo;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    /**
     * Returns null when no adjacent live was sent, so check before calling getExtraData on it.
     */
    public CourseResourceSerializer getAdjacentLive() {
        return adjacentLive;
    }

    public void setAdjacentLive(CourseResourceSerializer adjacentLive) {
        this.adjacentLive = adjacentLive;
    }

    public boolean getHasEnrollVoucher() {
        return hasEnrollVoucher;
    }

    public void setHasEnrollVoucher(boolean hasEnrollVoucher) {
        this.hasEnrollVoucher = hasEnrollVoucher;
    }

    public boolean getCanScanUserEnrollVoucher() {
        return canScanUserEnrollVoucher;
    }

    public void setCanScanUserEnrollVoucher(boolean canScanUserEnrollVoucher) {
        this.canScanUserEnrollVoucher = canScanUserEnrollVoucher;
    }

    /**
     * May return null. Comparing two ids needs equals, because == on Long compares references
     * outside the small cached range of -128 to 127.
     */
    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public List<ProjectSetting> getProjectSettings() {
        return projectSettings;
    }

    public void setProjectSettings(List<ProjectSetting> projectSettings) {
        this.projectSettings = projectSettings;
    }

    /**
     * Returns the held map itself; each value is an untyped Map, so reading a nested entry needs a
     * cast and a null check.
     */
    public HashMap<String, Map> getBizViewConfig() {
        return bizViewConfig;
    }

    public void setBizViewConfig(HashMap<String, Map> bizViewConfig) {
        this.bizViewConfig = bizViewConfig;
    }
}

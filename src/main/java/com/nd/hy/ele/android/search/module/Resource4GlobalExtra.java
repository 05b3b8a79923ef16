/*
 * Holds the extra attributes of a global search result, bound from JSON by Jackson under the
 * @JsonProperty names and exposed through plain getters and setters. Most counts arrive as strings
 * and pass through untouched, while a few numeric fields are primitives, so an absent key reads as
 * 0. The raw biz_data string is kept as received and is turned into a BizData object only on the
 * first getBizData call. That call caches the result in a separate field, which setBizDataStr does
 * not reset.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.ele.android.search.util.TextUtil;

import java.io.IOException;

/**
 * Mutable value bean; the only link between fields is that bizData is derived from bizDataStr.
 */
public class Resource4GlobalExtra {
    /**
     * Kept as the raw string from the payload; no date parsing happens in this class, and the same
     * holds for end_time.
     */
    @JsonProperty("begin_time")
    private String beginTime;
    @JsonProperty("end_time")
    private String endTime;
    /**
     * Boxed, so a missing period stays null in the object; getPeriod substitutes 0 when reading
     * it.
     */
    @JsonProperty("period")
    private Double period;
    @JsonProperty("document_count")
    private String documentCount;
    @JsonProperty("exam_count")
    private String examCount;
    @JsonProperty("period_raw")
    private String periodRaw;
    @JsonProperty("study_time_limit_type")
    private String studyTimeLimitType;
    @JsonProperty("web_link")
    private String webLink;
    @JsonProperty("resource_total_count")
    private String resourceTotalCount;
    @JsonProperty("live_count")
    private String liveCount;
    @JsonProperty("url_count")
    private String urlCount;
    @JsonProperty("required")
    private String required;
    @JsonProperty("experience_type")
    private String experienceType;
    @JsonProperty("user_count")
    private String userCount;
    @JsonProperty("cmp_link")
    private String cmpLink;
    @JsonProperty("vr_count")
    private String vrCount;
    @JsonProperty("video_count")
    private String videoCount;
    @JsonProperty("total_star")
    private String totalStar;
    @JsonProperty("exercise_count")
    private String exerciseCount;
    @JsonProperty("effective_resource_count")
    private String effectiveResourceCount;
    @JsonProperty("status")
    private String status;
    /**
     * Boxed with no default, so getPassScore returns null when the key is absent, and unboxing
     * that result directly would throw.
     */
    @JsonProperty("pass_score")
    private Double passScore;
    /**
     * Primitive, so an absent option_course_count leaves 0, which looks the same as a real zero;
     * require_course_count behaves the same way.
     */
    @JsonProperty("option_course_count")
    private int optionCourseCount;
    @JsonProperty("require_course_count")
    private int requireCourseCount;
    @JsonProperty("unit_count")
    private String unitCount;
    @JsonProperty("target_name")
    private String targetName;
    @JsonProperty("custom_id")
    private String customId;
    @JsonProperty("target_id")
    private String targetId;
    @JsonProperty("context_id")
    private String contextId;
    /**
     * Unlike the primitive counts, this stays null when answer_count is absent.
     */
    @JsonProperty("answer_count")
    private Integer answerCount;
    /**
     * Primitive float, so a missing total_score reads as 0.0f.
     */
    @JsonProperty("total_score")
    private float totalScore;
    /**
     * Bound to the JSON key size, not to appSize.
     */
    @JsonProperty("size")
    private String appSize;
    /**
     * Bound to the JSON key secret_key.
     */
    @JsonProperty("secret_key")
    private String secretAppkey;
    /**
     * Raw JSON text; getBizData parses it on demand into the bizData field.
     */
    @JsonProperty("biz_data")
    private String bizDataStr;
    @JsonProperty("display_user")
    private String displayUser;
    /**
     * Nested object bound by Jackson from the affiliations key; null when the key is absent.
     */
    @JsonProperty("affiliations")
    private Affiliations affiliations;

    /**
     * Cache for the parsed form of bizDataStr; null means it has not been parsed yet, and
     * setBizData(null) makes the next getBizData parse again.
     */
    private BizData bizData;
    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Double getPeriod() {
        // The ternary unboxes period and yields a double, so a null period comes back as 0.0 and
        // callers can unbox the result without a null check.
        return period!=null?period:0;
    }

    public void setPeriod(Double period) {
        this.period = period;
    }

    public String getDocumentCount() {
        return documentCount;
    }

    public void setDocumentCount(String documentCount) {
        this.documentCount = documentCount;
    }

    public String getExamCount() {
        return examCount;
    }

    public void setExamCount(String examCount) {
        this.examCount = examCount;
    }

    public String getPeriodRaw() {
        return periodRaw;
    }

    public void setPeriodRaw(String periodRaw) {
        this.periodRaw = periodRaw;
    }

    public String getStudyTimeLimitType() {
        return studyTimeLimitType;
    }

    public void setStudyTimeLimitType(String studyTimeLimitType) {
        this.studyTimeLimitType = studyTimeLimitType;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public String getResourceTotalCount() {
        return resourceTotalCount;
    }

    public void setResourceTotalCount(String resourceTotalCount) {
        this.resourceTotalCount = resourceTotalCount;
    }

    public String getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(String liveCount) {
        this.liveCount = liveCount;
    }

    public String getUrlCount() {
        return urlCount;
    }

    public void setUrlCount(String urlCount) {
        this.urlCount = urlCount;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getExperienceType() {
        return experienceType;
    }

    public void setExperienceType(String experienceType) {
        this.experienceType = experienceType;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public String getCmpLink() {
        return cmpLink;
    }

    /**
     * The parameter name differs from the field, but the value is stored unchanged in cmpLink.
     */
    public void setCmpLink(String compLink) {
        this.cmpLink = compLink;
    }

    public String getVrCount() {
        return vrCount;
    }

    public void setVrCount(String vrCount) {
        this.vrCount = vrCount;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getTotalStar() {
        return totalStar;
    }

    public void setTotalStar(String totalStar) {
        this.totalStar = totalStar;
    }

    public String getExerciseCount() {
        return exerciseCount;
    }

    public void setExerciseCount(String exerciseCount) {
        this.exerciseCount = exerciseCount;
    }

    public String getEffectiveResourceCount() {
        return effectiveResourceCount;
    }

    public void setEffectiveResourceCount(String effectiveResourceCount) {
        this.effectiveResourceCount = effectiveResourceCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Double getPassScore() {
        return passScore;
    }

    public void setPassScore(Double passScore) {
        this.passScore = passScore;
    }

    public int getOptionCourseCount() {
        return optionCourseCount;
    }

    public void setOptionCourseCount(int optionCourseCount) {
        this.optionCourseCount = optionCourseCount;
    }

    public int getRequireCourseCount() {
        return requireCourseCount;
    }

    public void setRequireCourseCount(int requireCourseCount) {
        this.requireCourseCount = requireCourseCount;
    }

    public String getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(String unitCount) {
        this.unitCount = unitCount;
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

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public Integer getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(Integer answerCount) {
        this.answerCount = answerCount;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getSecretAppkey() {
        return secretAppkey;
    }

    public void setSecretAppkey(String secretAppkey) {
        this.secretAppkey = secretAppkey;
    }


    // Lazily parsed from the raw biz_data JSON; falls back to an empty BizData
    public BizData getBizData() {
        // Parses only when nothing is cached; after that, later setBizDataStr calls are not seen
        // until setBizData(null) clears the cache.
        if (bizData==null){
            // An empty or missing string gives an empty BizData without attempting a parse.
            if (TextUtil.isEmpty(bizDataStr)) {
                bizData =   new BizData();
            } else {
                // A new ObjectMapper is built for each parse, which happens once per cache fill.
                ObjectMapper objectMapper = new ObjectMapper();

                try {
                    bizData= objectMapper.readValue(bizDataStr, BizData.class);
                } catch (IOException e) {
                    e.printStackTrace();
                    bizData=new BizData();
                }
            }
        }
        // Returns the cached object; if biz_data holds the JSON literal null, readValue yields
        // null and this returns null.
        return bizData;
    }

    /**
     * Sets the cached object directly and bypasses bizDataStr, so the two can then disagree.
     */
    public void setBizData(BizData bizData) {
        this.bizData = bizData;
    }

    public String getBizDataStr() {
        return bizDataStr;
    }

    /**
     * Replaces only the raw text; a BizData already cached by getBizData stays as it was.
     */
    public void setBizDataStr(String bizDataStr) {
        this.bizDataStr = bizDataStr;
    }

    public String getDisplayUser() {
        return displayUser;
    }

    public void setDisplayUser(String displayUser) {
        this.displayUser = displayUser;
    }

    public Affiliations getAffiliations() {
        return affiliations;
    }

    public void setAffiliations(Affiliations affiliations) {
        this.affiliations = affiliations;
    }
}

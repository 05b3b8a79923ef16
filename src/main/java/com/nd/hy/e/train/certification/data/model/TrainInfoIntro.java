/*
 * Holds one training's intro data as Jackson reads it from JSON and as DBFlow stores it through
 * BaseModel, with plain getters and setters for most fields. Jackson fills the private fields
 * directly from their @JsonProperty keys. TrainInfoIntro_Table lists the subset of these fields
 * that have columns, each named by its Java field name. The four registration and study time
 * getters turn a null or empty value into "" and write it back, so callers of those getters never
 * get null. The static constants and the nested SelectCourseConfig interface only give names to
 * int and String values; no method here reads them.
 */
package com.nd.hy.e.train.certification.data.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Serializable covers every non-transient field, so each non-null nested object (TrainUserScoreVo,
 * SourceInfo, AppraiseStatInfo, TrainShareInfo, the course list and both maps) must itself be
 * serializable, or Java serialization throws NotSerializableException.
 */
public class TrainInfoIntro extends BaseModel implements Serializable {
    public final static int NOT_REQUIRE = 0;//未要求
    public final static int NOT_AUDIT = 1;//不需要审核
    public final static int NEED_AUDIT = 2;//需要审核

    /**
     * 线下
     */
    public static final int OFF_LINE=3;

    public static final int PASS_STATUS_QUALIFIED = 1;
    public static final int PASS_STATUS_UNQUALIFIED = -1;
    public static final int PASS_STATUS_UNDEFINE = 0;

    public final static String STIPULATED_TYPE="$stipulated";
    public static final String EXAM_RULE_TYPE = "exam_rule_type";
    public static final String PERIOD_RULE_TYPE = "period_rule_type";
    public static final String OVERALL_PASS = "overall_pass";
    public static final String STIPULATED_EXAM = "stipulated_exam";
    public static final String PASS_ALL_REQUIRED_COURSE = "pass_all_required_course";
    @JsonProperty("id")
    private String id;

    @JsonProperty("project_id")
    private int projectId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("description")
    private String description;

    @JsonProperty("cover_url")
    private String coverUrl;

    @JsonProperty("cover")
    private String cover;

    @JsonProperty("attention")
    private String attention;


    @JsonProperty("require_course_count")
    private int requireCourseCount;

    @JsonProperty("option_course_count")
    private int optionCourseCount;

    @JsonProperty("exam_count")
    private int examCount;

    @JsonProperty("user_count")
    private int userCount;

    /**
     * The JSON key user_train_learn_status lands in a field called trainStatus, and
     * TrainInfoIntro_Table has no property for it.
     */
    @JsonProperty("user_train_learn_status")
    private int trainStatus;

    /**
     * Hours are doubles, so fractional values such as 1.5 survive, while the counts above are
     * ints.
     */
    @JsonProperty("require_hour")
    private double requireHour;

    /**
     * Jackson builds this object from its own nested JSON object and leaves the field null when
     * the key is absent.
     */
    @JsonProperty("train_user_score_vo")
    private TrainUserScoreVo trainUserScoreVo;

    @JsonProperty("option_hour")
    private double optionHour;

    @JsonProperty("course_hour")
    private double courseHour;

    @JsonProperty("regist_start_time")
    private String registStartTime;

    @JsonProperty("regist_end_time")
    private String registEndTime;

    @JsonProperty("study_time_limit_type")
    private int studyTimeLimitType;

    @JsonProperty("study_start_time")
    private String studyStartTime;

    @JsonProperty("study_end_time")
    private String studyEndTime;

    @JsonProperty("study_days")
    private int studyDays;

    @JsonProperty("regist_type")
    private int registType;

    @JsonProperty("regist_num_limit")
    private int registNumLimit;

    @JsonProperty("regist_num")
    private int registNum;

    @JsonProperty("regist_attention")
    private String registAttention;

    @JsonProperty("demand_require_hour")
    private double demandRequireHour;

    @JsonProperty("demand_option_hour")
    private double demandOptionHour;

    @JsonProperty("demand_course_hour")
    private double demandCourseHour;

    /**
     * Kept as the raw string the server sends; nothing here parses it.
     */
    @JsonProperty("server_time")
    private String serverTime;

    @JsonProperty("unlock_criteria")
    private int unlockCriteria;

    @JsonProperty("source_info")
    private SourceInfo sourceInfo;

    @JsonProperty("select_course_config")
    private int selectCourseConfig;

    /**
     * An int defaults to 0, so when the JSON omits pass_status this field equals
     * PASS_STATUS_UNDEFINE rather than either pass result.
     */
    @JsonProperty("pass_status")
    private int passStatus;

    /**
     * Raw HashMap, so Jackson fills it with untyped values: nested objects become maps, arrays
     * become lists and numbers become Integer, Long or Double. Callers must cast what they read.
     */
    @JsonProperty("pass_rule")
    private HashMap passRule;

    @JsonProperty("select_course_caption")
    private String selectCourseCaption;

    @JsonProperty("period_display_type")
    private int periodDisplayType;//学习时间字段的类型

    @JsonProperty("visible_config")
    private int visibleConfig;

    @JsonProperty("appraise_stat_info")
    private AppraiseStatInfo appraiseStatInfo;

    /**
     * Boxed Boolean, so it stays null rather than false when is_accessed is missing, and unboxing
     * it into a boolean would then throw NullPointerException. Its TrainInfoIntro_Table property
     * is named is_accessed, not after this field.
     */
    @JsonProperty("is_accessed")
    private Boolean isAccessed;

    @JsonProperty("train_share_info")
    private TrainShareInfo trainShareInfo;//分享对象

    /**
     * Has only a getter, so Jackson sets it through the annotated field.
     */
    @JsonProperty("biz_view_config")
    private HashMap bizViewConfig;

    /**
     * Jackson needs this no-argument constructor. Boolean.FALSE unboxes to false, so the block
     * never runs, and every field starts at its Java default (0, false or null) until Jackson or a
     * setter fills it.
     */
    public TrainInfoIntro() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setTrainUserScoreVo(TrainUserScoreVo trainUserScoreVo) {
        this.trainUserScoreVo = trainUserScoreVo;
    }

    public TrainUserScoreVo getTrainUserScoreVo() {
        return trainUserScoreVo;
    }

    //线下培训字段
    @JsonProperty("has_enroll_voucher")
    private boolean hasEnrollVoucheer;

    @JsonProperty("can_scan_user_enroll_voucher")
    private boolean canScanUserEnrollVoucher;

    /**
     * Setters store any value without range checks, so a status that matches none of the constants
     * is kept as given.
     */
    public void setPassStatus(int passStatus) {
        this.passStatus = passStatus;
    }

    public void setPassRule(HashMap passRule) {
        this.passRule = passRule;
    }

    public int getPassStatus() {
        return passStatus;
    }

    public HashMap getPassRule() {
        return passRule;
    }

    public Boolean getIsAccessed() {
        return isAccessed;
    }

    public void setIsAccessed(Boolean isAccessed) {
        this.isAccessed = isAccessed;
    }

    /**
     * Primitive, so an absent enabled key reads as false.
     */
    @JsonProperty("enabled")
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTrainStatus(int trainStatus) {
        this.trainStatus = trainStatus;
    }

    public int getTrainStatus() {
        return trainStatus;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 储存选修课列表
     */
    private List<TrainCourse> selectedCourses;

    public void setSelectedCourses(List<TrainCourse> selectedCourses) {
        this.selectedCourses = selectedCourses;
    }

    public List<TrainCourse> getSelectedCourses() {
        return selectedCourses;
    }


    public void setSourceInfo(SourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public SourceInfo getSourceInfo() {
        return sourceInfo;
    }

    public void setSelectCourseConfig(int selectCourseConfig) {
        this.selectCourseConfig = selectCourseConfig;
    }

    public void setSelectCourseCaption(String selectCourseCaption) {
        this.selectCourseCaption = selectCourseCaption;
    }

    public void setVisibleConfig(int visibleConfig) {
        this.visibleConfig = visibleConfig;
    }

    public void setAppraiseStatInfo(AppraiseStatInfo appraiseStatInfo) {
        this.appraiseStatInfo = appraiseStatInfo;
    }

    public void setTrainShareInfo(TrainShareInfo trainShareInfo) {
        this.trainShareInfo = trainShareInfo;
    }

    public int getSelectCourseConfig() {
        return selectCourseConfig;
    }

    public String getSelectCourseCaption() {
        return selectCourseCaption;
    }

    public int getVisibleConfig() {
        return visibleConfig;
    }

    public AppraiseStatInfo getAppraiseStatInfo() {
        return appraiseStatInfo;
    }

    public TrainShareInfo getTrainShareInfo() {
        return trainShareInfo;
    }

    public void setUnlockCriteria(int unlockCriteria) {
        this.unlockCriteria = unlockCriteria;
    }

    public int getUnlockCriteria() {
        return unlockCriteria;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public int getRequireCourseCount() {
        return requireCourseCount;
    }

    public void setRequireCourseCount(int requireCourseCount) {
        this.requireCourseCount = requireCourseCount;
    }

    public int getOptionCourseCount() {
        return optionCourseCount;
    }

    public void setOptionCourseCount(int optionCourseCount) {
        this.optionCourseCount = optionCourseCount;
    }

    public int getExamCount() {
        return examCount;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public double getRequireHour() {
        return requireHour;
    }

    public void setRequireHour(double requireHour) {
        this.requireHour = requireHour;
    }

    public double getOptionHour() {
        return optionHour;
    }

    public void setOptionHour(double optionHour) {
        this.optionHour = optionHour;
    }

    /**
     * TextUtils.isEmpty is true for both null and length 0, so a missing time becomes "" and is
     * stored back into the field. A later setRegistStartTime(null) is undone again on the next
     * call to this getter.
     */
    public String getRegistStartTime() {
        if (TextUtils.isEmpty(registStartTime))
            registStartTime = "";
        return registStartTime;
    }

    public void setRegistStartTime(String registStartTime) {
        this.registStartTime = registStartTime;
    }

    /**
     * Same normalisation as getRegistStartTime: the field itself is rewritten to "", not just the
     * returned value.
     */
    public String getRegistEndTime() {
        if (TextUtils.isEmpty(registEndTime))
            registEndTime = "";
        return registEndTime;
    }

    public void setRegistEndTime(String registEndTime) {
        this.registEndTime = registEndTime;
    }

    public int getStudyTimeLimitType() {
        return studyTimeLimitType;
    }

    public void setStudyTimeLimitType(int studyTimeLimitType) {
        this.studyTimeLimitType = studyTimeLimitType;
    }

    /**
     * Null or empty becomes "" and is written back, so the field is non-null after the first call.
     */
    public String getStudyStartTime() {
        if (TextUtils.isEmpty(studyStartTime))
            studyStartTime = "";
        return studyStartTime;
    }

    public void setStudyStartTime(String studyStartTime) {
        this.studyStartTime = studyStartTime;
    }

    /**
     * Same write-back of "" as the other time getters. Other getters such as getServerTime return
     * null as is.
     */
    public String getStudyEndTime() {
        if (TextUtils.isEmpty(studyEndTime))
            studyEndTime = "";
        return studyEndTime;
    }

    public void setStudyEndTime(String studyEndTime) {
        this.studyEndTime = studyEndTime;
    }

    public int getStudyDays() {
        return studyDays;
    }

    public void setStudyDays(int studyDays) {
        this.studyDays = studyDays;
    }

    public int getRegistType() {
        return registType;
    }

    public void setRegistType(int registType) {
        this.registType = registType;
    }

    public String getRegistAttention() {
        return registAttention;
    }

    public void setRegistAttention(String registAttention) {
        this.registAttention = registAttention;
    }

    public double getDemandRequireHour() {
        return demandRequireHour;
    }

    public void setDemandRequireHour(double demandRequireHour) {
        this.demandRequireHour = demandRequireHour;
    }

    public double getDemandOptionHour() {
        return demandOptionHour;
    }

    public void setDemandOptionHour(double demandOptionHour) {
        this.demandOptionHour = demandOptionHour;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public int getRegistNumLimit() {
        return registNumLimit;
    }

    public void setRegistNumLimit(int registNumLimit) {
        this.registNumLimit = registNumLimit;
    }


    public double getCourseHour() {
        return courseHour;
    }

    public void setCourseHour(double courseHour) {
        this.courseHour = courseHour;
    }


    public double getDemandCourseHour() {
        return demandCourseHour;
    }

    public void setDemandCourseHour(double demandCourseHour) {
        this.demandCourseHour = demandCourseHour;
    }

    public int getRegistNum() {
        return registNum;
    }

    public void setRegistNum(int registNum) {
        this.registNum = registNum;
    }

    public int getPeriodDisplayType() {
        return periodDisplayType;
    }

    public void setPeriodDisplayType(int periodDisplayType) {
        this.periodDisplayType = periodDisplayType;
    }

    public boolean isHasEnrollVoucheer() {
        return hasEnrollVoucheer;
    }

    public void setHasEnrollVoucheer(boolean hasEnrollVoucheer) {
        this.hasEnrollVoucheer = hasEnrollVoucheer;
    }

    public boolean isCanScanUserEnrollVoucher() {
        return canScanUserEnrollVoucher;
    }

    public void setCanScanUserEnrollVoucher(boolean canScanUserEnrollVoucher) {
        this.canScanUserEnrollVoucher = canScanUserEnrollVoucher;
    }

    /**
     * Returns the map Jackson built, or null when biz_view_config was absent.
     */
    public HashMap getBizViewConfig() {
        return bizViewConfig;
    }

    /**
     * Its two ints are plain constants; setSelectCourseConfig accepts any int, so nothing here
     * limits selectCourseConfig to these values.
     */
    public interface SelectCourseConfig {
        int NEED_SELECT_COURSE = 1;
        int DO_NOT_NEED_SELECT_COURSE = 0;
    }
}

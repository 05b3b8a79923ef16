/*
 * Stand-in for the e-learning course module's model (com.nd.hy.android.elearning.course.data.model, absent
 * from the sources): a course as the course server describes it to a user (GET /v1/courses/{course_id}):
 * title, description, resource counts, appraisal, the user's access and enrolment state, its unlock rules
 * (prior courses, sequential catalog) and the module settings of its page.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseInfo implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    @JsonProperty("user_suit")
    private String userSuit;
    @JsonProperty("is_accessed")
    private Boolean isAccessed;
    @JsonProperty("status_code")
    private int statusCode;
    @JsonProperty("course_regist_type")
    private int courseRegistType;
    @JsonProperty("unlock_type")
    private int unlockType;
    @JsonProperty("pass_all_prior_course")
    private Boolean passAllPriorCourse;
    @JsonProperty("prior_courses")
    private List<PriorCourse> priorCourses;
    @JsonProperty("sequential")
    private boolean sequential;
    @JsonProperty("modul_settings")
    private List<ModulSetting> modulSettings;
    @JsonProperty("biz_view_config")
    private Map<String, Map> bizViewConfig;
    @JsonProperty("appraise_avg_star")
    private float appraiseAvgStar;
    @JsonProperty("appraise_total_number")
    private int appraiseTotalNumber;
    @JsonProperty("available_access_count")
    private int availableAccessCount;
    @JsonProperty("video_count")
    private int videoCount;
    @JsonProperty("document_count")
    private int documentCount;
    @JsonProperty("exercise_count")
    private int exerciseCount;
    @JsonProperty("exam_count")
    private int examCount;
    @JsonProperty("url_count")
    private int urlCount;
    @JsonProperty("vr_count")
    private int vrCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUserSuit() {
        return userSuit;
    }

    public Boolean getIsAccessed() {
        return isAccessed;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getCourseRegistType() {
        return courseRegistType;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public Boolean getPassAllPriorCourse() {
        return passAllPriorCourse;
    }

    public List<PriorCourse> getPriorCourses() {
        return priorCourses;
    }

    public boolean getSequential() {
        return sequential;
    }

    public List<ModulSetting> getModulSettings() {
        return modulSettings;
    }

    public Map<String, Map> getBizViewConfig() {
        return bizViewConfig;
    }

    public float getAppraiseAvgStar() {
        return appraiseAvgStar;
    }

    public int getAppraiseTotalNumber() {
        return appraiseTotalNumber;
    }

    public int getAvailableAccessCount() {
        return availableAccessCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getDocumentCount() {
        return documentCount;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public int getExamCount() {
        return examCount;
    }

    public int getUrlCount() {
        return urlCount;
    }

    public int getVrCount() {
        return vrCount;
    }

    /** A course that must be passed before this one unlocks. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PriorCourse implements Serializable {
        @JsonProperty("id")
        private String id;
        @JsonProperty("title")
        private String title;
        @JsonProperty("pass_status")
        private boolean passStatus;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean getPassStatus() {
            return passStatus;
        }
    }

    /** Whether a module of the course page (type, e.g. "classmate") is shown: status 1. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ModulSetting implements Serializable {
        @JsonProperty("type")
        private String type;
        @JsonProperty("status")
        private int status;

        public String getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }
    }
}

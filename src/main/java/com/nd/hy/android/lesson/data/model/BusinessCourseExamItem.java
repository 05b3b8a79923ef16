/*
 * Describes one exam attached to a business course, read from JSON by Jackson and extending
 * DBFlow's BaseModel. Server fields arrive under the snake_case keys in the annotations, while
 * courseId and userId carry no annotation and are filled by the caller through their setters to
 * tie the item to a course and user. Nested UserExamVoEntity and OnlineExamUserVo hold the user's
 * exam record, and each has a TypeConverter that turns it into a String through ConvertUtils and
 * back. PaperEntity and PartsEntity copy their lists on every get and set, so callers never hold
 * the stored list itself.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.lesson.data.model.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * BaseModel supplies DBFlow's save, update, delete and load operations; the nested value objects
 * rely on the String converters further down to be kept as text.
 */
public class BusinessCourseExamItem extends BaseModel {

    public static final int STANDARD_EXAM = 0;
    public static final int ONLINE_EXAM = 1;

    public static final String V3_OFFLINE_EXAM="offline_exam";
    public static final String V3_ONLINE_EXAM="online_exam";

    @JsonProperty("title")
    private String title;

    @JsonProperty("duration")
    private int duration;

    /**
     * Both times stay as the server's strings; nothing in this class parses them or applies a time
     * zone, so any comparison must parse them first.
     */
    @JsonProperty("begin_time")
    private String beginTime;

    @JsonProperty("end_time")
    private String endTime;

    /**
     * exam_chance also appears inside user_exam_vo; the two values are stored separately and this
     * class never reconciles them.
     */
    @JsonProperty("exam_chance")
    private int examChance;

    @JsonProperty("passing_score")
    private int passingScore;

    @JsonProperty("total_score")
    private double totalScore;

    @JsonProperty("progress_percent_condition")
    private int progressPercentCondition;

    /**
     * Both cover_url and cover are mapped; either may be absent, and this class does not fall back
     * from one to the other.
     */
    @JsonProperty("cover_url")
    private String coverUrl;

    @JsonProperty("cover")
    private String cover;


    /**
     * Null when the reply has no user_exam_vo key; callers must check it before reading its
     * fields.
     */
    @JsonProperty("user_exam_vo")
    private UserExamVoEntity userExamVo;

    @JsonProperty("exam_source_type")
    private int examSourceType;

    @JsonProperty("business_type")
    private String businessType;

    /**
     * Null when the reply has no online_exam_user_vo key, independent of userExamVo above.
     */
    @JsonProperty("online_exam_user_vo")
    private OnlineExamUserVo onlineExamUserVo;

    /**
     * The getter and setter are named getIsAccessed and setIsAccessed, which Jackson links to this
     * field's name isAccessed, so the key stays is_accessed on both read and write.
     */
    @JsonProperty("is_accessed")
    private boolean isAccessed;

    /**
     * The server's id key maps here; getCourseExamId and setCourseExamId match the field name, so
     * Jackson uses id for this property in both directions.
     */
    @JsonProperty("id")
    private String courseExamId;

    /**
     * Without an annotation, Jackson reads and writes courseId and userId under their Java names
     * by default, not under a snake_case key.
     */
    private String courseId;

    private String userId;

    public void setCourseExamId(String courseExamId) {
        this.courseExamId = courseExamId;
    }

    public String getCourseExamId() {
        return courseExamId;
    }

    /**
     * Jackson creates instances through this no-argument constructor before setting fields.
     */
    public BusinessCourseExamItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExamChance(int examChance) {
        this.examChance = examChance;
    }

    public void setPassingScore(int passingScore) {
        this.passingScore = passingScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public void setProgressPercentCondition(int progressPercentCondition) {
        this.progressPercentCondition = progressPercentCondition;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setUserExamVo(UserExamVoEntity userExamVo) {
        this.userExamVo = userExamVo;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getExamChance() {
        return examChance;
    }

    public int getPassingScore() {
        return passingScore;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public int getProgressPercentCondition() {
        return progressPercentCondition;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCover() {
        return cover;
    }

    public UserExamVoEntity getUserExamVo() {
        return userExamVo;
    }

    public int getExamSourceType() {
        return examSourceType;
    }

    public void setExamSourceType(int examSourceType) {
        this.examSourceType = examSourceType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public OnlineExamUserVo getOnlineExamUserVo() {
        return onlineExamUserVo;
    }

    public void setOnlineExamUserVo(OnlineExamUserVo onlineExamUserVo) {
        this.onlineExamUserVo = onlineExamUserVo;
    }

    public boolean getIsAccessed() {
        return isAccessed;
    }

    public void setIsAccessed(boolean isAccessed) {
        this.isAccessed = isAccessed;
    }

    /**
     * The user's own record for this exam: exam and session ids, a max_user_data result block, an
     * integer status, a remaining chance count and a history flag.
     */
    public static class UserExamVoEntity {


        @JsonProperty("exam_id")
        private String examId;

        @JsonProperty("session_id")
        private String sessionId;

        @JsonProperty("max_user_data")
        private MaxUserDataEntity maxUserData;

        @JsonProperty("status")
        private int status;

        @JsonProperty("exam_chance")
        private int examChance;

        @JsonProperty("history_able")
        private boolean historyAble;

        public UserExamVoEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getExamId() {
            return examId;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public MaxUserDataEntity getMaxUserData() {
            return maxUserData;
        }

        public void setMaxUserData(MaxUserDataEntity maxUserData) {
            this.maxUserData = maxUserData;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getExamChance() {
            return examChance;
        }

        public void setExamChance(int examChance) {
            this.examChance = examChance;
        }

        public boolean getHistoryAble() {
            return historyAble;
        }

        public void setHistoryAble(boolean historyAble) {
            this.historyAble = historyAble;
        }


        /**
         * Result block from max_user_data; scores are floats, so a value such as 87.5 keeps its
         * fraction, and the four time fields are unparsed strings.
         */
        public static class MaxUserDataEntity {

            @JsonProperty("answered_count")
            private int answeredCount;
            @JsonProperty("score")
            private float score;
            /**
             * No getter or setter reaches this field; its annotation alone lets Jackson fill it
             * and write it back.
             */
            @JsonProperty("correct_count")
            private int correctcount;
            @JsonProperty("objective_score")
            private float objectiveScore;
            @JsonProperty("subjective_score")
            private float subjectiveScore;
            @JsonProperty("start_time")
            private String startTime;
            @JsonProperty("finish_time")
            private String finishTime;
            @JsonProperty("submit_time")
            private String submitTime;
            @JsonProperty("mark_time")
            private String markTime;
            @JsonProperty("paper")
            private PaperEntity paper;
            @JsonProperty("paper_question_type")
            private int paperQuestionType;

            public MaxUserDataEntity() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public int getAnsweredCount() {
                return answeredCount;
            }

            public void setAnsweredCount(int answeredCount) {
                this.answeredCount = answeredCount;
            }

            public float getScore() {
                return score;
            }

            public void setScore(float score) {
                this.score = score;
            }

            public float getObjectiveScore() {
                return objectiveScore;
            }

            public void setObjectiveScore(float objectiveScore) {
                this.objectiveScore = objectiveScore;
            }

            public float getSubjectiveScore() {
                return subjectiveScore;
            }

            public void setSubjectiveScore(float subjectiveScore) {
                this.subjectiveScore = subjectiveScore;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getFinishTime() {
                return finishTime;
            }

            public void setFinishTime(String finishTime) {
                this.finishTime = finishTime;
            }

            public String getSubmitTime() {
                return submitTime;
            }

            public void setSubmitTime(String submitTime) {
                this.submitTime = submitTime;
            }

            public String getMarkTime() {
                return markTime;
            }

            public void setMarkTime(String markTime) {
                this.markTime = markTime;
            }

            public PaperEntity getPaper() {
                return paper;
            }

            public void setPaper(PaperEntity paper) {
                this.paper = paper;
            }

            public int getPaperQuestionType() {
                return paperQuestionType;
            }

            public void setPaperQuestionType(int paperQuestionType) {
                this.paperQuestionType = paperQuestionType;
            }

            /**
             * The paper the result refers to, with its numeric version, title and ordered parts.
             */
            public static class PaperEntity {

                @JsonProperty("paper_id")
                private String paperId;
                @JsonProperty("version")
                private long version;
                @JsonProperty("title")
                private String title;
                /**
                 * Guarded by defensive copies in both directions through getParts and setParts.
                 */
                @JsonProperty("parts")
                private List<PartsEntity> parts;

                public PaperEntity() {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                public String getPaperId() {
                    return paperId;
                }

                public void setPaperId(String paperId) {
                    this.paperId = paperId;
                }

                public long getVersion() {
                    return version;
                }

                public void setVersion(long version) {
                    this.version = version;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                /**
                 * Returns a fresh ArrayList on each call, or null when no list was ever set;
                 * adding to or removing from the result does not touch the paper, but the
                 * PartsEntity objects inside are the same instances.
                 */
                public List<PartsEntity> getParts() {
                    return parts == null ? null : new ArrayList<PartsEntity>(parts);
                }

                /**
                 * A null argument is ignored rather than clearing the field, so setParts(a)
                 * followed by setParts(null) still leaves a copy of a; Jackson goes through this
                 * setter too, so a JSON null for parts leaves the field unchanged.
                 */
                public void setParts(List<PartsEntity> parts) {
                    if (parts != null) {
                        this.parts = new ArrayList<PartsEntity>(parts);
                    }
                }

                /**
                 * One section of the paper: a title and the identities of its questions, kept in
                 * the order the server listed them.
                 */
                public static class PartsEntity {

                    @JsonProperty("title")
                    private String title;

                    @JsonProperty("question_identities")
                    private List<String> questionIdentities;

                    public PartsEntity() {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    /**
                     * Same copy-on-read rule as getParts; since the elements are Strings, the copy
                     * fully separates the caller's list from the field.
                     */
                    public List<String> getQuestionIdentities() {
                        return questionIdentities == null ? null : new ArrayList<String>(questionIdentities);
                    }

                    /**
                     * Null is ignored here as in setParts, so the previous list survives.
                     */
                    public void setQuestionIdentities(List<String> questionIdentities) {
                        if (questionIdentities != null) {
                            this.questionIdentities = new ArrayList<String>(questionIdentities);
                        }
                    }
                }
            }
        }

        /**
         * Lets DBFlow hold a UserExamVoEntity as a String: getDBValue turns the object into text
         * through ConvertUtils and getModelValue rebuilds it, so both directions depend on the one
         * format ConvertUtils uses.
         */
        public static class UserExamVoConverter extends TypeConverter<String, UserExamVoEntity> {
            public UserExamVoConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(UserExamVoEntity model) {
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public UserExamVoEntity getModelValue(String data) {
                // The class literal tells ConvertUtils which type to build from the stored text.
                return ConvertUtils.getModelValue(data, UserExamVoEntity.class);
            }
        }
    }


    /**
     * The user's aggregate record for an online exam; it has only getters, so Jackson fills its
     * private fields through their annotations, and Serializable lets it pass through Java
     * serialization.
     */
    public static class OnlineExamUserVo implements Serializable {

        @JsonProperty("id")
        private long id;

        @JsonProperty("user_id")
        private long userId;

        @JsonProperty("online_exam_id")
        private String onlineExamId;

        @JsonProperty("project_id")
        private long projectId;

        @JsonProperty("average_score")
        private float averageScore;

        @JsonProperty("user_exam_session_count")
        private long userExamSessionCount;

        @JsonProperty("create_time")
        private String createTime;

        @JsonProperty("update_time")
        private String updateTime;

        /**
         * Passed, highest score and highest accuracy are boxed so they stay null when the reply
         * omits them; using isPassed() directly in a boolean condition unboxes it and throws
         * NullPointerException when it is null.
         */
        @JsonProperty("passed")
        private Boolean passed;

        @JsonProperty("highest_score")
        private Float highestScore;

        @JsonProperty("highest_accuracy")
        private Integer highestAccuracy;

        /**
         * Primitive, so a missing key reads as 0 rather than null, unlike the boxed fields above.
         */
        @JsonProperty("highest_score_cost_time")
        private long highestScoreCostTime;

        @JsonProperty("evaluate_time")
        private String evaluateTime;

        public OnlineExamUserVo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public float getAverageScore() {
            return averageScore;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public Integer getHighestAccuracy() {
            return highestAccuracy;
        }

        public long getUserId() {
            return userId;
        }

        public long getProjectId() {
            return projectId;
        }

        public String getOnlineExamId() {
            return onlineExamId;
        }

        public long getId() {
            return id;
        }

        public long getUserExamSessionCount() {
            return userExamSessionCount;
        }

        public Boolean isPassed() {
            return passed;
        }

        public Float getHighestScore() {
            return highestScore;
        }

        public long getHighestScoreCostTime() {
            return highestScoreCostTime;
        }

        public String getEvaluateTime() {
            return evaluateTime;
        }

        /**
         * Same String round trip through ConvertUtils as UserExamVoConverter, here for
         * OnlineExamUserVo.
         */
        public static class OnlineExamUserVoConverter extends TypeConverter<String, OnlineExamUserVo> {
            public OnlineExamUserVoConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(OnlineExamUserVo model) {
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public OnlineExamUserVo getModelValue(String data) {
                return ConvertUtils.getModelValue(data, OnlineExamUserVo.class);
            }
        }
    }
}

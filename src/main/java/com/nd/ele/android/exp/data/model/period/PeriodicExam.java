/*
 * Holds the configuration of one periodic exam as Jackson reads it from JSON: identity, scoring,
 * attempt limits, schedule and the nested strategy objects, all exposed through read-only getters.
 * Times are kept as the server's strings and compared elsewhere, as OnlineExamDetail.isExamEnd
 * does with endTime. Absent keys leave numbers at 0, booleans false and objects null.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.AnalysisStrategy;
import com.nd.ele.android.exp.data.model.AnswerStrategy;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.ele.android.exp.data.model.RetrainingStrategy;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 周期考详情
 */
public class PeriodicExam {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("project_id")
    private long projectId;
    @JsonProperty("cover")
    private String cover;
    @JsonProperty("cover_url")
    private String coverUrl;
    @JsonProperty("description")
    private String description;
    @JsonProperty("question_number")
    private int questionNumber;

    /**
     * Floats, so fractional totals and pass marks such as 59.5 are kept; both read 0 if absent.
     */
    @JsonProperty("total_score")
    private float totalScore;
    @JsonProperty("pass_score")
    private float passScore;

    @JsonProperty("answer_time")
    private long answerTime;
    /**
     * OnlineExamDetail.isSingleResponse treats a value of exactly 1 as a one-attempt exam; 0 from
     * a missing key does not count.
     */
    @JsonProperty("chance")
    private int chance;

    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("create_user")
    private long createUser;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("update_user")
    private long updateUser;

    @JsonProperty("start_time")
    private String startTime;
    /**
     * Compared with server_time in OnlineExamDetail.isExamEnd; if this is null or empty, the exam
     * is never reported as ended there.
     */
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("enable")
    private boolean enable;
    @JsonProperty("period_config")
    private PeriodConfig periodConfig;
    @JsonProperty("exam_paper_strategy")
    private ExamPaperStrategy examPaperStrategy;
    @JsonProperty("answer_strategy")
    private AnswerStrategy answerStrategy;
    /**
     * The m prefix differs from the other fields, but the annotation binds it to "mark_strategy",
     * and getMarkStrategy returns it.
     */
    @JsonProperty("mark_strategy")
    private MarkStrategy mMarkStrategy;
    @JsonProperty("analysis_strategy")
    private AnalysisStrategy analysisStrategy;
    @JsonProperty("retraining_strategy")
    private RetrainingStrategy retrainingStrategy;
    @JsonProperty("next_session_start_time")
    private String nextSessionStartTime;
    /**
     * Returned unchanged by OnlineExamDetail.getContextId when a periodic exam is present.
     */
    @JsonProperty("context_id")
    private String contextId;
    @JsonProperty("affiliated_org_root")
    private long affiliatedOrgRoot;
    @JsonProperty("affiliated_org_node")
    private long affiliatedOrgNode;

    @JsonProperty("visible_config")
    private VisibleConfig visibleConfig;

    /**
     * The no-argument constructor Jackson needs to create the object before setting its fields.
     */
    public PeriodicExam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public MarkStrategy getMarkStrategy() {
        return mMarkStrategy;
    }

    public String getDescription() {
        return description;
    }

    public AnalysisStrategy getAnalysisStrategy() {
        return analysisStrategy;
    }

    public String getCover() {
        return cover;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public long getProjectId() {
        return projectId;
    }

    public boolean isEnable() {
        return enable;
    }

    public AnswerStrategy getAnswerStrategy() {
        return answerStrategy;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public String getId() {
        return id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getChance() {
        return chance;
    }

    public String getCreateTime() {
        return createTime;
    }

    public float getPassScore() {
        return passScore;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public String getNextSessionStartTime() {
        return nextSessionStartTime;
    }

    public ExamPaperStrategy getExamPaperStrategy() {
        return examPaperStrategy;
    }

    public String getStartTime() {
        return startTime;
    }

    public PeriodConfig getPeriodConfig() {
        return periodConfig;
    }

    public String getName() {
        return name;
    }

    public VisibleConfig getVisibleConfig() {
        return visibleConfig;
    }

    public String getContextId() {
        return contextId;
    }

    public long getCreateUser() {
        return createUser;
    }
}

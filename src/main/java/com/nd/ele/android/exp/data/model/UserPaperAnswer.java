/*
 * Holds the state of one user's answering of a paper, bound from JSON: a status code, counts,
 * times, ids, and nested AnswerConfig and CsUploadParam. The config helpers walk the nested
 * AnswerConfig with null checks, so callers get null or false rather than an exception when config
 * is missing. The latest-answer-time helpers turn latest_answer_time into a number with
 * TimeUtils.formatLong and fall back to submit_time when that number is zero or negative.
 * toLocalLog writes the scalar fields as one line for logging.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class UserPaperAnswer implements Serializable {

    /**
     * 未开始
     */
    public static final int UN_START = 0;

    /**
     * 正在作答
     */
    public static final int ANSWERING = 1;
    /**
     * 已经提交
     */
    public static final int FINISHED = 2;
    /**
     * 已经暂停, 暂停中, 还未完成
     */
    public static final int PAUSED   = 3;

    @JsonProperty("answer_time")
    private long    answerTime;

    @JsonProperty("done_count")
    private int     doneCount;

    @JsonProperty("create_time")
    private String  createTime;

    @JsonProperty("submit_time")
    private String  submitTime;

    @JsonProperty("pause_time")
    private String pauseTime;

    @JsonProperty("session_id")
    private String sessionId;

    @JsonProperty("paper_id")
    private String paperId;

    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("update_time")
    private String updateTime;

    @JsonProperty("user_id")
    private long    userId;

    @JsonProperty("project_id")
    private long    projectId;

    @JsonProperty("context_id")
    private String  contextId;

    @JsonProperty("id")
    private String  id;

    @JsonProperty("latest_answer_time")
    private String  latestAnswerTime;

    @JsonProperty("pause_last_time")
    private long    pauseLastTime;

    /**
     * Plain int; an absent key reads as 0, which equals UN_START, and any other int is stored
     * unchanged.
     */
    @JsonProperty("status")
    private int     status;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("answer_config")
    private AnswerConfig answerConfig;

    @JsonProperty("cs_upload_param")
    private CsUploadParam csUploadParam;

    /**
     * No-argument constructor for Jackson, which then sets each annotated field.
     */
    public UserPaperAnswer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Converts latestAnswerTime with TimeUtils.formatLong; if that gives 0 or less it logs a
     * warning and converts submitTime instead, then returns the number as decimal text. The
     * fallback value is not checked, so if submit_time also converts to 0 the result is "0".
     */
    public String getFinialLatestAnswerTimeStr() {
        long finalLatestAnswerTime = TimeUtils.formatLong(getLatestAnswerTime());
        if (finalLatestAnswerTime <= 0) {
            ExpLog.w("UserPaperAnswer", "userLatestAnswerTime invalid. use submitTime replace.");
            finalLatestAnswerTime = TimeUtils.formatLong(getSubmitTime());
        }
        return String.valueOf(finalLatestAnswerTime);
    }

    /**
     * Static form of the same fallback, returning the number rather than text; a null argument
     * throws NullPointerException at the first getter call.
     */
    @Deprecated
    public static long getFinialLatestAnswerTime(UserPaperAnswer userPaperAnswer) {
        long finalLatestAnswerTime = TimeUtils.formatLong(userPaperAnswer.getLatestAnswerTime());
        if (finalLatestAnswerTime <= 0) {
            ExpLog.w("UserPaperAnswer", "userLatestAnswerTime invalid. use submitTime replace.");
            finalLatestAnswerTime = TimeUtils.formatLong(userPaperAnswer.getSubmitTime());
        }
        return finalLatestAnswerTime;
    }

    /**
     * Wraps the static numeric version in String.valueOf, so for the same object it matches the
     * instance getFinialLatestAnswerTimeStr.
     */
    @Deprecated
    public static String getFinialLatestAnswerTimeStr(UserPaperAnswer userPaperAnswer) {
        return String.valueOf(getFinialLatestAnswerTime(userPaperAnswer));
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getPauseTime() {
        return pauseTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getContextId() {
        return contextId;
    }

    public String getId() {
        return id;
    }

    public String getLatestAnswerTime() {
        return latestAnswerTime;
    }

    public long getPauseLastTime() {
        return pauseLastTime;
    }

    public int getStatus() {
        return status;
    }

    public String getEndTime() {
        return endTime;
    }

    public AnswerConfig getAnswerConfig() {
        return answerConfig;
    }

    public CsUploadParam getCsUploadParam() {
        return csUploadParam;
    }

    /**
     * Walks answerConfig, then its QuestionTypeConfig, returning the oral config, or null if
     * either level is null.
     */
    public AnswerConfig.QuestionTypeConfig.EnOralConfig getEnOralConfig() {
        if (answerConfig != null) {
            AnswerConfig.QuestionTypeConfig questionTypeConfig = answerConfig.getQuestionTypeConfig();
            if (questionTypeConfig != null) {
                return questionTypeConfig.getOralConfig();
            }
        }
        return null;
    }

    /**
     * Same null-checked walk as getEnOralConfig, ending at the PrConfig.
     */
    public AnswerConfig.QuestionTypeConfig.PrConfig getPrConfig() {
        if (answerConfig != null) {
            AnswerConfig.QuestionTypeConfig questionTypeConfig = answerConfig.getQuestionTypeConfig();
            if (questionTypeConfig != null) {
                return questionTypeConfig.getPrConfig();
            }
        }
        return null;
    }

    /**
     * A missing answerConfig counts as attachments not allowed.
     */
    public boolean isAttachmentsAllowed() {
        return answerConfig != null ? answerConfig.isAttachmentsAllowed() : false;
    }

    /**
     * Lists scalar fields only, leaving out answerConfig and csUploadParam; null strings print as
     * 'null' in quotes.
     */
    public String toLocalLog() {
        return "UserPaperAnswer{" +
                "answerTime=" + answerTime +
                ", doneCount=" + doneCount +
                ", createTime='" + createTime + '\'' +
                ", submitTime='" + submitTime + '\'' +
                ", pauseTime='" + pauseTime + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", paperId='" + paperId + '\'' +
                ", startTime='" + startTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", userId=" + userId +
                ", projectId=" + projectId +
                ", contextId='" + contextId + '\'' +
                ", id='" + id + '\'' +
                ", latestAnswerTime='" + latestAnswerTime + '\'' +
                ", pauseLastTime=" + pauseLastTime +
                ", status=" + status +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}

/*
 * Gathers what the server returns for one online exam as seen by the current user, and derives
 * display decisions from it. Jackson fills the fields from JSON keys. The helper methods then
 * combine them, preferring onlineExam settings and falling back to periodicExam or
 * periodicExamSession when those are absent. Helpers that reach into nested objects check them for
 * null first, so a partly filled response gives false or null rather than throwing.
 */
package com.nd.ele.android.exp.data.model.period;

import android.text.TextUtils;

import com.nd.ele.android.exp.common.utils.TimeUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.NewModuleSetting;
import com.nd.ele.android.exp.data.model.PassRule;
import com.nd.ele.android.exp.data.model.RankConfig;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperMarkStat;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;

/**
 * 在线考试详情
 */
public class OnlineExamDetail {

    @JsonProperty("periodic_exam")
    private PeriodicExam periodicExam;
    @JsonProperty("periodic_exam_session")
    private PeriodicExamSession periodicExamSession;
    @JsonProperty(value = "periodic_exam_session_user")
    private PeriodicExamSessionUser periodicExamSessionUser;
    @JsonProperty(value = "user_exam_session")
    private UserExamSession userExamSession;
    @JsonProperty(value = "highest_score_user_exam_session")
    private UserExamSession highestScoreUserExamSession;
    @JsonProperty("next_periodic_exam_session")
    private NextPeriodicExamSession nextPeriodicExamSession;
    /**
     * Read only through the numeric checks in isNormal and isContinue; 0 when the key is missing,
     * which satisfies neither.
     */
    @JsonProperty("periodic_exam_user_status")
    private int periodicExamUserStatus;
    /**
     * Kept as the raw string; isExamEnd converts it with TimeUtils.formatLong so the deadline is
     * judged by the server's clock, not the device's.
     */
    @JsonProperty("server_time")
    private String serverTime;
    @JsonProperty("online_exam")
    private OnlineExam onlineExam;
    @JsonProperty("need_enroll")
    private boolean needEnroll;
    @JsonProperty("module_settings")
    private List<NewModuleSetting> moduleSettings;
    @JsonProperty("rank_configs")
    private List<RankConfig> rankConfigs;
    @JsonProperty("show_wrong_question")
    private boolean showWrongQuestion;
    /**
     * A raw HashMap, so its values come from JSON as generic maps, lists, strings or numbers, and
     * callers must cast them.
     */
    @JsonProperty("biz_view_config")
    private HashMap bizViewConfig;
    @JsonProperty("pass_rule")
    private PassRule passRule;
    /**
     * Boxed Boolean so a missing or null "passed" stays null, distinct from an explicit false.
     */
    @JsonProperty("passed")
    private Boolean passed;
    @JsonProperty("user_paper_mark_stat_vo")
    private UserPaperMarkStat userPaperMarkStat;

    public OnlineExamDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PeriodicExam getPeriodicExam() {
        return periodicExam;
    }

    public PeriodicExamSession getPeriodicExamSession() {
        return periodicExamSession;
    }

    public PeriodicExamSessionUser getPeriodicExamSessionUser() {
        return periodicExamSessionUser;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }

    public UserExamSession getHighestScoreUserExamSession() {
        return highestScoreUserExamSession;
    }

    public NextPeriodicExamSession getNextPeriodicExamSession() {
        return nextPeriodicExamSession;
    }

    public int getPeriodicExamUserStatus() {
        return periodicExamUserStatus;
    }

    public String getServerTime() {
        return serverTime;
    }

    public OnlineExam getOnlineExam() {
        return onlineExam;
    }

    public boolean isNeedEnroll() {
        return needEnroll;
    }

    public boolean isNormal() {
        // True for status 2 or 4; for example, status 3 makes isContinue true and this false.
        return periodicExamUserStatus == 4 || periodicExamUserStatus == 2;
    }

    public boolean isContinue() {
        return periodicExamUserStatus == 3;
    }

    public List<NewModuleSetting> getModuleSettings() {
        return moduleSettings;
    }

    public List<RankConfig> getRankConfigs() {
        return rankConfigs;
    }

    public boolean isShowWrongQuestion() {
        return showWrongQuestion;
    }

    public HashMap getBizViewConfig() {
        return bizViewConfig;
    }

    public PassRule getPassRule() {
        return passRule;
    }

    public Boolean getPassed() {
        return passed;
    }

    public UserPaperMarkStat getUserPaperMarkStat() {
        return userPaperMarkStat;
    }

    /**
     * Whether the exam is answered once only (one chance).
     */
    public boolean isSingleResponse() {
        // Zero chances, as when the key is absent, is not counted as single.
        return periodicExam != null && periodicExam.getChance() == 1;
    }

    /**
     * Whether the scores are shown; an exam without online exam settings shows them.
     */
    public boolean showScore() {
        // Defaults to true when onlineExam is null; otherwise its isShowQuestionScore decides.
        return onlineExam == null || onlineExam.isShowQuestionScore();
    }

    public String getExamName() {
        // An online exam with a null name falls through, so the periodic exam's name is used; if
        // both are missing, the result is null.
        if (onlineExam != null && onlineExam.getName() != null) {
            return onlineExam.getName();
        }
        return periodicExam == null ? null : periodicExam.getName();
    }

    public String getContextId() {
        return periodicExam == null ? null : periodicExam.getContextId();
    }

    /**
     * The exam of the current periodic session, on which answer sessions are opened.
     */
    public String getExamId() {
        // Reads the exam nested in the session, not periodicExam's own id, and returns null if
        // either level is missing.
        if (periodicExamSession == null || periodicExamSession.getExam() == null) {
            return null;
        }
        return periodicExamSession.getExam().getId();
    }

    /**
     * Whether the exam's end time has passed at the server's time.
     */
    public boolean isExamEnd() {
        // Any missing end time, server time or periodic exam yields false, meaning not ended.
        if (periodicExam == null || TextUtils.isEmpty(periodicExam.getEndTime()) || TextUtils.isEmpty(serverTime)) {
            return false;
        }
        // The comparison is inclusive: a server time equal to the end time already counts as
        // ended.
        return TimeUtils.formatLong(serverTime) >= TimeUtils.formatLong(periodicExam.getEndTime());
    }
}

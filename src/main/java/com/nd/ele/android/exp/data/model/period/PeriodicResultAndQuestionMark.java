/*
 * Holds a user's marked paper result: the paper, per-question marks, the answer session, mark
 * statistics and the periodic session, all parsed from JSON by Jackson. Its helpers follow
 * OnlineExamDetail's rules but read exam data from periodicExamSession's nested exam, since this
 * type has no periodicExam field.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.NewModuleSetting;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.RankConfig;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperMarkStat;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 学生答卷批阅结果
 */
public class PeriodicResultAndQuestionMark {
    @JsonProperty("paper")
    private Paper paper;
    /**
     * Null when the key is absent; each element is a UserQuestionMark with its own subs and
     * comments.
     */
    @JsonProperty("user_question_marks")
    private List<UserQuestionMark> userQuestionMarks;
    @JsonProperty("user_exam_session")
    private UserExamSession userExamSession;
    @JsonProperty("user_paper_mark_stat_vo")
    private UserPaperMarkStat userPaperMarkStat;
    @JsonProperty("periodic_exam_session")
    private PeriodicExamSession periodicExamSession;
    /**
     * An int count read straight from JSON; 0 if missing.
     */
    @JsonProperty("total_session_number")
    private int totalSessionNumber;
    @JsonProperty("module_settings")
    private List<NewModuleSetting> moduleSettings;
    @JsonProperty("can_analysis")
    private boolean canAnalysis;
    @JsonProperty("rank_configs")
    private List<RankConfig> rankConfigs;
    @JsonProperty("share_link")
    private ShareLink shareLink;

    @JsonProperty("online_exam")
    private OnlineExam onlineExam;

    public PeriodicResultAndQuestionMark() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ShareLink getShareLink() {
        return shareLink;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }

    public int getTotalSessionNumber() {
        return totalSessionNumber;
    }

    public PeriodicExamSession getPeriodicExamSession() {
        return periodicExamSession;
    }

    public List<NewModuleSetting> getModuleSettings() {
        return moduleSettings;
    }

    public boolean isCanAnalysis() {
        return canAnalysis;
    }

    public Paper getPaper() {
        return paper;
    }

    public List<UserQuestionMark> getUserQuestionMarks() {
        return userQuestionMarks;
    }

    public List<RankConfig> getRankConfigs() {
        return rankConfigs;
    }

    public UserPaperMarkStat getUserPaperMarkStat() {
        return userPaperMarkStat;
    }

    public OnlineExam getOnlineExam() {
        return onlineExam;
    }

    /**
     * Whether the scores are shown; an exam without online exam settings shows them.
     */
    public boolean showScore() {
        // Same rule as OnlineExamDetail.showScore: true when there are no online exam settings.
        return onlineExam == null || onlineExam.isShowQuestionScore();
    }

    /**
     * Whether the exam is answered once only (one chance).
     */
    public boolean isSingleResponse() {
        // A null session or exam gives false; otherwise only a chance of exactly 1 counts.
        return periodicExamSession != null && periodicExamSession.getExam() != null
                && periodicExamSession.getExam().getChance() == 1;
    }

    public String getExamName() {
        // Uses the online exam's name first; if it is missing or null, uses the session exam's
        // name, and returns null when neither exists.
        if (onlineExam != null && onlineExam.getName() != null) {
            return onlineExam.getName();
        }
        return periodicExamSession == null || periodicExamSession.getExam() == null ? null
                : periodicExamSession.getExam().getName();
    }
}

package com.nd.ele.android.exp.data.model.period;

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
     * Raw status code; isNormal and isContinue read it, and an absent value stays 0, which neither
     * method accepts.
     */
    @JsonProperty("periodic_exam_user_status")
    private int periodicExamUserStatus;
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
     * Raw HashMap, so its keys and values reach callers untyped.
     */
    @JsonProperty("biz_view_config")
    private HashMap bizViewConfig;
    @JsonProperty("pass_rule")
    private PassRule passRule;
    /**
     * Boxed so that an absent "passed" stays null instead of becoming false.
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

    /**
     * True only for status codes 4 and 2; every other code, including 3, yields false.
     */
    public boolean isNormal() {
        return periodicExamUserStatus == 4 || periodicExamUserStatus == 2;
    }

    /**
     * True only for status code 3.
     */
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
}

/*
 * Pairs the exam of a periodic session with the user's answer session and the manual marking of
 * their paper, as Jackson parses them from one response; each part is null when its key is
 * missing.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperManualMark;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 学生答卷批阅情况
 */
public class PeriodicResultAndExam {
    /**
     * Uses the nested Exam type of PeriodicExamSession rather than PeriodicExam.
     */
    @JsonProperty("exam")
    private PeriodicExamSession.Exam exam;
    @JsonProperty("user_exam_session")
    private UserExamSession userExamSession;
    @JsonProperty("user_paper_manual_mark_vo")
    private UserPaperManualMark userPaperManualMark;

    public PeriodicResultAndExam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PeriodicExamSession.Exam getExam() {

        return exam;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }

    public UserPaperManualMark getUserPaperManualMark() {
        return userPaperManualMark;
    }
}

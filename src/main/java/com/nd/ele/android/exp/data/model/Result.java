/*
 * Top-level result pairing a UserExamSession with a UserPaperMarkStat, the latter bound from
 * user_paper_stat_vo although the field name differs; either stays null when absent.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class Result {

    @JsonProperty("user_exam_session")
    private UserExamSession userExamSession;

    @JsonProperty("user_paper_stat_vo")
    private UserPaperMarkStat userPaperMarkStat;

    public Result() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UserPaperMarkStat getUserPaperMarkStat() {
        return userPaperMarkStat;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }

}

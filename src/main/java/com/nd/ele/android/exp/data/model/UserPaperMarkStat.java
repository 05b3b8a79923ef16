/*
 * Pairs two QuestionStat objects bound from object_stats and subject_stats, one set of counts per
 * group; Result holds it under user_paper_stat_vo, and either side is null when absent.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class UserPaperMarkStat {

    @JsonProperty("object_stats")
    private QuestionStat objectStats;

    @JsonProperty("subject_stats")
    private QuestionStat subjectStats;

    public UserPaperMarkStat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public QuestionStat getObjectStats() {
        return objectStats;
    }

    public QuestionStat getSubjectStats() {
        return subjectStats;
    }
}

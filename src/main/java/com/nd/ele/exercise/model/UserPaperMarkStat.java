/*
 * Pairs two QuestionStat blocks read from JSON, one for objective and one for subjective
 * questions; either one stays null when its key is missing.
 */
package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserPaperMarkStat {

    /**
     * 客观题相关统计
     */
    @JsonProperty("object_stats")
    private QuestionStat objectStats;

    /**
     * 主观题相关统计
     */
    @JsonProperty("subject_stats")
    private QuestionStat subjectStats;

    public QuestionStat getObjectStats() {
        return objectStats;
    }

    public QuestionStat getSubjectStats() {
        return subjectStats;
    }
}

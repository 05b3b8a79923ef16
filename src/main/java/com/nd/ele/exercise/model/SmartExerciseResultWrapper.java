/*
 * Top-level holder for a smart exercise result, mapped by Jackson from three JSON keys: knowledge
 * stats, the exam session and the paper mark stats. userPaperMarkStat has only a getter, so only
 * deserialization sets it, while the other two fields can also be replaced through their setters.
 */
package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SmartExerciseResultWrapper {

    /**
     * Any key absent from the JSON leaves its field null, so callers should check before use.
     */
    @JsonProperty("question_knowledge_stats")
    private List<KnowledgeStat> knowledgeStats;

    @JsonProperty("user_exam_session")
    private ExerciseResult exerciseResult;

    @JsonProperty("user_paper_stat_vo")
    private UserPaperMarkStat userPaperMarkStat;

    public ExerciseResult getExerciseResult() {
        return exerciseResult;
    }

    public void setExerciseResult(ExerciseResult exerciseResult) {
        this.exerciseResult = exerciseResult;
    }

    public List<KnowledgeStat> getKnowledgeStats() {
        return knowledgeStats;
    }

    public void setKnowledgeStats(List<KnowledgeStat> knowledgeStats) {
        this.knowledgeStats = knowledgeStats;
    }

    public UserPaperMarkStat getUserPaperMarkStat() {
        return userPaperMarkStat;
    }
}

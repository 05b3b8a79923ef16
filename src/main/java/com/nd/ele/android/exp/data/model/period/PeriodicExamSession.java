/*
 * Reads one periodic exam session: its start and end time strings and a nested Exam holding the
 * exam's settings. Jackson fills the outer fields and, for the "exam" key, builds an Exam and
 * fills it the same way. A response without "exam" leaves getExam() null, so callers must check it
 * before reading any setting. Unknown keys at either level are ignored because both classes carry
 * ignoreUnknown.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.nd.ele.android.exp.data.model.AnalysisStrategy;
import com.nd.ele.android.exp.data.model.MarkStrategy;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * PeriodicExamSession of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PeriodicExamSession implements Serializable {

    @JsonProperty("exam")
    private Exam exam;

    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("end_time")
    private String endTime;

    public PeriodicExamSession() {
    }

    public Exam getExam() {
        return exam;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Static, so Jackson can create it on its own without an outer instance. Java serialization of
     * a session also writes this object and its markStrategy and analysisStrategy values when they
     * are set.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Exam implements Serializable {

        @JsonProperty("id")
        private String id;

        @JsonProperty("name")
        private String name;

        @JsonProperty("description")
        private String description;

        @JsonProperty("cover_url")
        private String coverUrl;

        @JsonProperty("mark_strategy")
        private MarkStrategy markStrategy;

        /**
         * The int fields pass_model, total_score, chance and pass_accuracy read as 0 when absent,
         * so a missing key looks the same as an explicit 0.
         */
        @JsonProperty("pass_model")
        private int passModel;

        @JsonProperty("total_score")
        private int totalScore;

        @JsonProperty("analysis_strategy")
        private AnalysisStrategy analysisStrategy;

        @JsonProperty("chance")
        private int chance;

        @JsonProperty("pass_accuracy")
        private int passAccuracy;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public MarkStrategy getMarkStrategy() {
            return markStrategy;
        }

        public int getPassModel() {
            return passModel;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public AnalysisStrategy getAnalysisStrategy() {
            return analysisStrategy;
        }

        public int getChance() {
            return chance;
        }

        public int getPassAccuracy() {
            return passAccuracy;
        }
    }
}

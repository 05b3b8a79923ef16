/*
 * Describes when a periodic exam recurs: a type code, a list of time frames each holding a start
 * and an end string, and lists of week and month integers. All four come straight from JSON keys.
 * The lists are null when their key is absent, and type reads as 0.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * PeriodConfig of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PeriodConfig implements Serializable {

    @JsonProperty("type")
    private int type;

    @JsonProperty("time_frames")
    private List<TimeFramesItem> timeFrames;

    @JsonProperty("week")
    private List<Integer> week;

    @JsonProperty("month")
    private List<Integer> month;

    public PeriodConfig() {
    }

    public int getType() {
        return type;
    }

    public List<TimeFramesItem> getTimeFrames() {
        return timeFrames;
    }

    public List<Integer> getWeek() {
        return week;
    }

    public List<Integer> getMonth() {
        return month;
    }

    /**
     * Static nested, so Jackson can create it without an enclosing PeriodConfig. It declares no
     * constructor and relies on the implicit no-argument one for reading.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TimeFramesItem implements Serializable {

        @JsonProperty("start_time")
        private String startTime;

        @JsonProperty("end_time")
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}

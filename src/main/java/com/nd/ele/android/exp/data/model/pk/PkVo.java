/*
 * Describes a PK: its name, its description, the start and end time strings and an answer time.
 * The time window is kept as raw strings and nothing here compares it with the current time, so
 * placing a PK on a PkTimeZoneType is left to callers. answer_time is a long and reads as 0 when
 * absent.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * PkVo of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PkVo implements Serializable {

    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("name")
    private String name;

    @JsonProperty("answer_time")
    private long answerTime;

    @JsonProperty("description")
    private String description;

    public PkVo() {
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public String getDescription() {
        return description;
    }

}

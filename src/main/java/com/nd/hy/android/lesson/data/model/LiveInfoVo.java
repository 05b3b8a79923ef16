package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A live session of a course: its start and end time (ISO 8601) and its live room.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveInfoVo implements Serializable {

    @JsonProperty("live_start_time")
    private String liveStartTime;

    @JsonProperty("live_end_time")
    private String liveEndTime;

    @JsonProperty("third_party_info")
    private ThirdPartyInfo thirdPartyInfo;

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public ThirdPartyInfo getThirdPartyInfo() {
        return thirdPartyInfo;
    }
}

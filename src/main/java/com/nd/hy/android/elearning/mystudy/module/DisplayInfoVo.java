/*
 * Holds how one study unit is displayed, as Jackson reads it from JSON: each snake_case key maps
 * to a private field and unknown keys are dropped. There are no setters, so the values arrive
 * through the @JsonProperty fields, and callers only read them.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;

/**
 * How a study unit is shown in the lists: its title, type, period and the context it belongs to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DisplayInfoVo implements Serializable {

    @JsonProperty("title")
    private String title;

    @JsonProperty("type")
    private String type;

    @JsonProperty("description")
    private String description;

    /**
     * start_time and end_time stay the raw JSON strings; no date parsing happens here.
     */
    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("context_id")
    private String contextId;

    @JsonProperty("cover_url")
    private String coverUrl;

    /**
     * Any JSON object under "extra" lands here as a map; when the key is absent the field stays
     * null.
     */
    @JsonProperty("extra")
    private Map<String, Object> extra;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getContextId() {
        return contextId;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }
}

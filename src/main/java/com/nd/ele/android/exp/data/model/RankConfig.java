package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * RankConfig of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RankConfig implements Serializable {

    /** The rank page's cmp address; {project_id} and {exam_id} stand for the project and the exam. */
    @JsonProperty("rank_url")
    private String rankUrl;

    public RankConfig() {
    }

    public String getRankUrl() {
        return rankUrl;
    }

}

package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * OnlineAnalysisStrategy of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OnlineAnalysisStrategy implements Serializable {

    @JsonProperty("can_analysis")
    private boolean canAnalysis;

    public OnlineAnalysisStrategy() {
    }

    /**
     * Whether the session's analysis may be opened.
     */
    public boolean isCanAnalysis() {
        return canAnalysis;
    }
}

// Stand-in for a class of the e-learning evaluation module (com.nd.hy.android.ele.evaluation) absent from the sources,
// written from its callers.
package com.nd.hy.android.ele.evaluation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An evaluation of a target: its stars and text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateEvaulationContent {

    @JsonProperty("target_id")
    private String targetId;

    @JsonProperty("star")
    private int star;

    @JsonProperty("content")
    private String content;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

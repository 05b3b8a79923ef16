// Stand-in for a class of the e-learning evaluation module (com.nd.hy.android.ele.evaluation) absent from the sources,
// written from its callers.
package com.nd.hy.android.ele.evaluation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A page of a target's evaluations and the number of all.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EvaluationResult {

    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<CreateEvaulationContent> items;

    public int getTotal() {
        return total;
    }

    public List<CreateEvaulationContent> getItems() {
        return items;
    }
}

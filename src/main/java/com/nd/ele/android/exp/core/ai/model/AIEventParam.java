/*
 * Jackson-mapped AI event payload with a notice, an objective flag and a question position;
 * AIUncertainUtil fills position and isObjective.
 */
package com.nd.ele.android.exp.core.ai.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AIEventParam {

    @JsonProperty("notice")
    public String notice;

    @JsonProperty("is_objective")
    public boolean isObjective;

    @JsonProperty("position")
    public int position;


    public AIEventParam() {
    }

}

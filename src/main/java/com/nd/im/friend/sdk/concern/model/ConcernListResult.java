/*
 * Deserialises a concerns list response, where total maps the JSON total and items becomes a list
 * of Concern. Unknown keys are ignored.
 */
package com.nd.im.friend.sdk.concern.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConcernListResult {
    @JsonProperty("total")
    public long total;
    @JsonProperty("items")
    @JsonDeserialize(contentAs = Concern.class)
    public List<Concern> concernList;


}

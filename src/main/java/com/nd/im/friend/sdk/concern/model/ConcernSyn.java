/*
 * One entry of a sync response, pairing a revision number and an action code with its Concern.
 */
package com.nd.im.friend.sdk.concern.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConcernSyn {

    @JsonProperty("rev")
    public long rev;
    @JsonProperty("info")
    public Concern info;
    @JsonProperty("action")
    public int action;


}

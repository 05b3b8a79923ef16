/*
 * Deserialises a sync page: items become ConcernSyn entries, and the JSON key e is read into end.
 */
package com.nd.im.friend.sdk.concern.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConcernSynResult {
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ConcernSyn.class)
    public List<ConcernSyn> concernSyns;
    @JsonProperty("e")
    public int end;


}

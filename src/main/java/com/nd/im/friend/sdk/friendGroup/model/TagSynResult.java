/*
 * Tag sync response: "items" becomes a list of TagSyn entries and the "e" key fills the int field
 * end; unknown keys are ignored.
 */
package com.nd.im.friend.sdk.friendGroup.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TagSynResult{

    @JsonDeserialize(contentAs = TagSyn.class)
    @JsonProperty("items")
    public List<TagSyn> tagSyns;

    @JsonProperty("e")
    public int end;
}

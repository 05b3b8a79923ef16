package com.nd.android.mycontact.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * Ids of the parents of an org node, from the top down, as the server returns them:
 * {"ids": [202256]}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExpandPath {

    @JsonProperty("ids")
    @JsonDeserialize(contentAs = Long.class)
    public List<Long> nodeIds;

    @Override
    public String toString() {
        return String.valueOf(nodeIds);
    }
}

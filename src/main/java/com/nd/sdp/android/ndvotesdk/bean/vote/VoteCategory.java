package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One tab of the vote center (configs/tabs): the list category it shows ("all", "my", "org") and
 * its title.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteCategory implements Serializable {
    @JsonProperty("type")
    private String type;
    @JsonProperty("name")
    private String name;

    public VoteCategory() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

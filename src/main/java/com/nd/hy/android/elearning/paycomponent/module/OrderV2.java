package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An order after a change (cancelled): its id and status.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderV2 {

    @JsonProperty("id")
    private String id;

    @JsonProperty("status")
    private int status;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}

package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * How many flowers of a type the user may still send to a user today (the server's daily limits).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlowerValidCountInfo {
    @JsonProperty("valid_count")
    private int validCount;

    public int getValidCount() {
        return validCount;
    }
}

package com.elnerel.nd.social.settingui;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply from both requests; only "user_switch" is read, and it stays 0 if absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserConfigResult {

    @JsonProperty("user_switch")
    private int userSwitch;

    public int getUserSwitch() {
        return userSwitch;
    }
}

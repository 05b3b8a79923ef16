/*
 * Request body for the upload, which Jackson writes out as the fields "uid" and "user_switch".
 */
package com.elnerel.nd.social.settingui;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserConfigInfo {

    @JsonProperty("uid")
    private String userId;

    @JsonProperty("user_switch")
    private int userSwitch;

    public UserConfigInfo(String userId, int userSwitch) {
        this.userId = userId;
        this.userSwitch = userSwitch;
    }
}

package com.nd.hy.android.sdp.qa.view.model.vip;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The request body of the VIP lookup: the ids of the users whose VIP marks are asked for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserIds implements Serializable {

    @JsonProperty("user_ids")
    private List<String> userIds;

    public List<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}

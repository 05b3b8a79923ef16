/*
 * How a user is shown next to a voucher, bound from JSON with unknown keys ignored. The class
 * holds only plain getters and setters.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * How a user shows: id, name, nick name and avatar.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UcUserDisplayFacade implements Serializable {

    /**
     * A primitive long, so ids beyond the int range fit; a missing key reads as 0. UserEnroll
     * keeps the user id as a String.
     */
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("nick_name")
    private String nickName;
    /**
     * The avatar as the JSON gives it.
     */
    @JsonProperty("icon")
    private String icon;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

/*
 * Pairs a user-limit result with an absolute expiry time in epoch milliseconds, stored by Jackson
 * as user_limit and expire_time so a cached copy can be checked against the clock.
 */
package com.nd.edu.router.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UserLimitExpireCacheBean implements Serializable {

    @JsonProperty("user_limit")
    private UserLimitResultVo userLimitResultVo;

    @JsonProperty("expire_time")
    private long expireTime;

    public UserLimitExpireCacheBean() {
    }

    public UserLimitExpireCacheBean(UserLimitResultVo userLimitResultVo) {
        this.userLimitResultVo = userLimitResultVo;
        // Example: expire_seconds 300 gives now plus 300000 ms; a null argument throws
        // NullPointerException.
        expireTime = System.currentTimeMillis() + userLimitResultVo.getExpireSeconds() * 1000;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public UserLimitResultVo getUserLimitResultVo() {
        return userLimitResultVo;
    }

    public void setUserLimitResultVo(UserLimitResultVo userLimitResultVo) {
        this.userLimitResultVo = userLimitResultVo;
    }
}

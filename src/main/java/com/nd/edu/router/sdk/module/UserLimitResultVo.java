/*
 * Result of a user-limit check, mapped by Jackson from is_allow, expire_seconds and error_msg,
 * plus a network-error flag with no JSON name; expire_seconds drives the cache expiry in
 * UserLimitExpireCacheBean.
 */
package com.nd.edu.router.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UserLimitResultVo implements Serializable {

    @JsonProperty("is_allow")
    private boolean isAllow;

    @JsonProperty("expire_seconds")
    private long expireSeconds;

    @JsonProperty("error_msg")
    private String errorMsg;

    private boolean isNetworkError;

    public String getErrorMsg() {
        return errorMsg;
    }

    public UserLimitResultVo() {
    }

    /**
     * expireSeconds stays 0 here, so a UserLimitExpireCacheBean built from this object expires at
     * its creation time.
     */
    public UserLimitResultVo(boolean isAllow) {
        this.isAllow = isAllow;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isAllow() {
        return isAllow;
    }

    public void setAllow(boolean allow) {
        isAllow = allow;
    }

    public long getExpireSeconds() {
        return expireSeconds;
    }

    public void setExpireSeconds(long expireSeconds) {
        this.expireSeconds = expireSeconds;
    }

    public boolean isNetworkError() {
        return isNetworkError;
    }

    public void setNetworkError(boolean networkError) {
        isNetworkError = networkError;
    }
}

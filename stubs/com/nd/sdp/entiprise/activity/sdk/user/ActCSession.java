// Stand-in for the maker's activity SDK's content-service session (package sdk.user not in the first commit), written from its callers in part social3.
package com.nd.sdp.entiprise.activity.sdk.user;

import android.support.annotation.Keep;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 活动附件上传用的内容服务会话
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActCSession {

    @JsonProperty("session")
    private String session;

    @JsonProperty("path")
    private String path;

    @JsonProperty("expire_at")
    private long expireAt;

    public ActCSession() {
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

}

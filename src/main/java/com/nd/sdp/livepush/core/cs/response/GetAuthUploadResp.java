/*
 * Holds the auth_upload response. Jackson fills the snake_case fields, getTokenInfo repackages the
 * credential fields into the content library's TokenInfo, and getServiceName derives a service
 * name from the returned path.
 */
package com.nd.sdp.livepush.core.cs.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;
import com.nd.smartcan.content.base.authorize.TokenInfo;

public class GetAuthUploadResp extends MarsNetEntity {

    @JsonProperty("error_info")
    private String error_info;

    @JsonProperty("date_time")
    private String date_time;

    @JsonProperty("token")
    private String token;

    @JsonProperty("policy")
    private String policy;

    @JsonProperty("expire_at")
    private String expire_at;

    @JsonProperty("path")
    private String path;

    public GetAuthUploadResp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a fresh TokenInfo on each call, copying error_info, date_time, token, policy and
     * expire_at one to one. The path field is not carried over.
     */
    public TokenInfo getTokenInfo() {

        TokenInfo tokenInfo = new TokenInfo();
        tokenInfo.errorInfo = error_info;
        tokenInfo.dateTime = date_time;
        tokenInfo.token = token;
        tokenInfo.policy = policy;
        tokenInfo.expireAt = expire_at;
        return tokenInfo;
    }

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getExpire_at() {
        return expire_at;
    }

    public void setExpire_at(String expire_at) {
        this.expire_at = expire_at;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * JsonIgnore keeps this derived value out of serialization. Splitting on "/" gives an empty
     * first element for a leading slash, so "/svc/dir/a.png" yields ["", "svc", "dir", "a.png"]
     * and returns "svc". A path with no "/" at all, such as "svc", has length 1 and is returned as
     * is. A null path throws NullPointerException.
     */
    @JsonIgnore
    public String getServiceName() {
        String[] index = path.split("/");

        if (index.length > 1) {
            return index[1];
        }

        return path;
    }
}

/*
 * Holds the JSON reply of the upload-authorization request; Jackson fills the snake_case fields by
 * their keys and skips unknown ones. getTokenInfo repackages the credential fields into a
 * TokenInfo, and returnServiceName pulls the service segment out of path.
 */
package com.nd.sdp.live.core.cs.response;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;
import com.nd.smartcan.content.base.authorize.TokenInfo;

import java.io.Serializable;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetAuthUploadResp extends MarsNetEntity implements Serializable{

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
     * Builds a new TokenInfo on each call and copies five fields into it; path is not carried
     * over.
     */
    public TokenInfo getTokenInfo() {
        TokenInfo re = new TokenInfo();
        re.errorInfo = this.error_info;
        re.dateTime = this.date_time;
        re.token = this.token;
        re.policy = policy;
        re.expireAt = this.expire_at;

        return re;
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

    @JsonIgnore
    public String returnServiceName() {
        // Starts as an empty string, which is what comes back when path is null or empty; that
        // case only logs and does not throw.
        String fileServerName = "";
        if (TextUtils.isEmpty(path)) {
            Log.v(getClass().getName(), "path is null");
        } else {
            // Example: "/live/a/b.jpg" splits to ["", "live", "a", "b.jpg"], so index 1 gives
            // "live"; "abc/def" splits to ["abc", "def"] and gives "def".
            String[] pathArray = path.split("/");
            if (pathArray.length > 1) {
                fileServerName = pathArray[1];
            } else {
                // A path with no slash, such as "abc", yields one element and is returned whole;
                // "/" splits to an empty array and is also returned unchanged.
                fileServerName = path;
            }
        }
        return fileServerName;
    }
}

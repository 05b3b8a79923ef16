/*
 * Jackson-bound bean holding the credential fields of a server reply: tokens, MAC algorithm and
 * key, user id, expiry time and server time. Only annotated fields are read, because getters and
 * setters are excluded from detection, and unknown keys are skipped. Both time fields go through
 * BirthTimeDeserialize instead of Jackson's default date handling. No toString is defined, so
 * printing shows Object's default text rather than the field values.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.social3.org.LoginResult;
import com.nd.social3.org.internal.serialize.BirthTimeDeserialize;

import java.util.Date;

/**
 * 修改密码后服务端返回的新凭据
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResultInternal implements LoginResult {

    @JsonProperty("access_token")
    private String mAccessToken;

    /**
     * A reply without user_id leaves this at 0.
     */
    @JsonProperty("user_id")
    private long mUid;

    @JsonProperty("mac_algorithm")
    private String mMacAlgorithm;

    @JsonProperty("refresh_token")
    private String mRefreshToken;

    @JsonProperty("mac_key")
    private String mMacKey;

    @JsonProperty("expires_at")
    @JsonDeserialize(using = BirthTimeDeserialize.class)
    private Date mExpiresAt;

    @JsonProperty("server_time")
    @JsonDeserialize(using = BirthTimeDeserialize.class)
    private Date mServerTime;

    @Override
    public String getAccessToken() {
        return mAccessToken;
    }

    @Override
    public long getUid() {
        return mUid;
    }

    @Override
    public String getMacAlgorithm() {
        return mMacAlgorithm;
    }

    @Override
    public String getRefreshToken() {
        return mRefreshToken;
    }

    @Override
    public String getMacKey() {
        return mMacKey;
    }

    @Override
    public Date getExpiresAt() {
        return mExpiresAt;
    }

    @Override
    public Date getServerTime() {
        return mServerTime;
    }
}

/*
 * Holds the tokens and account identity returned by a login, which Jackson fills from the
 * annotated fields because getter and setter detection is off. The two timestamps, expires_at and
 * server_time, are read into longs through ServiceTimeDeserialize. The client login time and the
 * encryption flag carry @JsonIgnore, so they never come from or go to JSON and get values only
 * from calling code after parsing. The public setters let code build or adjust an instance by hand
 * without Jackson.
 */
package com.nd.uc.account.internal.bean.response.auth;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.serialize.ServiceTimeDeserialize;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResponse {
    // account类型
    @JsonProperty("account_type")
    private String mAccountType;
    // account_id 值
    @JsonProperty("account_id")
    private String mAccountId;
    // user_id 值
    @JsonProperty("user_id")
    private String mUid;
    // access_token
    @JsonProperty("access_token")
    private String mAccessToken;
    // access_token过期时间
    @JsonProperty("expires_at")
    @JsonDeserialize(using = ServiceTimeDeserialize.class)
    private long mExpireAt;
    // refresh_token
    @JsonProperty("refresh_token")
    private String mRefreshToken;
    // mac_key
    @JsonProperty("mac_key")
    private String mMacKey;
    // mac_algorithm
    @JsonProperty("mac_algorithm")
    private String mMacAlgorithm;
    // 服务器时间
    @JsonProperty("server_time")
    @JsonDeserialize(using = ServiceTimeDeserialize.class)
    private long mServerTime;
    // 客户端登录时间
    @JsonIgnore
    private long mClientLoginTime;
    // 是否加密
    @JsonIgnore
    private int mIsEncrypt;

    /**
     * Jackson needs this no-argument constructor to create instances. The guarded print is dead
     * code because Boolean.FALSE unboxes to false.
     */
    public LoginResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The field is kept outside JSON, so this setter is the only way the client login time gets a
     * value. Until it is called, the value is 0.
     */
    public void setClientLoginTime(long clientTime) {
        mClientLoginTime = clientTime;
    }

    public String getAccountType() {
        return mAccountType;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public String getUid() {
        return mUid;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public long getExpireAt() {
        return mExpireAt;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public String getMacKey() {
        return mMacKey;
    }

    public String getMacAlgorithm() {
        return mMacAlgorithm;
    }

    public long getServerTime() {
        return mServerTime;
    }

    public long getClientLoginTime() {
        return mClientLoginTime;
    }

    /**
     * Returns an int flag rather than a boolean. It stays 0 unless setIsEncrypt was called, since
     * JSON mapping ignores the field.
     */
    public int isEncrypt() {
        return mIsEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        mIsEncrypt = isEncrypt;
    }

    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public void setMacKey(String macKey) {
        mMacKey = macKey;
    }

    public void setAccountType(String accountType) {
        mAccountType = accountType;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    /**
     * Setting this by hand bypasses ServiceTimeDeserialize, so the caller must pass a value
     * already in the form that deserializer produces.
     */
    public void setExpireAt(long expireAt) {
        mExpireAt = expireAt;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    public void setMacAlgorithm(String macAlgorithm) {
        mMacAlgorithm = macAlgorithm;
    }

    public void setServerTime(long serverTime) {
        mServerTime = serverTime;
    }
}

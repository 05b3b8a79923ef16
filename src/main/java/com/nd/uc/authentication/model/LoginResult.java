/*
 * Holds what a login request returns: user and account ids, an access token with its expiry, a
 * refresh token, MAC key and algorithm, and the server time, each read from its snake_case key,
 * with both dates parsed by UcDateDeserializer. Every accessor is @JsonIgnore, so the annotated
 * fields define the JSON form, and NON_NULL leaves null fields out when writing. Client time is
 * the only value held outside the JSON.
 */
package com.nd.uc.authentication.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.uc.authentication.json.UcDateDeserializer;

import java.util.Date;

/**
 * @description: 请求登录时返回的结构体
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public final class LoginResult {
	// 日志标签
	private static final String TAG = "LoginResult";

	/**
	 * Ignored by Jackson, so it stays 0 after parsing until setClientTime is called.
	 */
	@JsonIgnore
	private long mClientTime;

	@JsonProperty("user_id")
	private String mUid;

	/**
	 * 凭证
	 */
	@JsonProperty("access_token")
	private String mStrAccessToken;

	/**
	 * 凭证过期时间
	 */
	@JsonProperty("expires_at")
	@JsonDeserialize(using = UcDateDeserializer.class)
	private Date mExpireAt;

	/**
	 * 凭证刷新凭证
	 */
	@JsonProperty("refresh_token")
	private String mStrRefreshToken;

	/**
	 * 凭证MAC
	 */
	@JsonProperty("mac_key")
	private String mStrMacKey;

	/**
	 * 凭证MAC算法
	 */
	@JsonProperty("mac_algorithm")
	private String mStrMacAlgorithm;

	/**
	 * 服务器当前时间
	 */
	@JsonProperty("server_time")
	@JsonDeserialize(using = UcDateDeserializer.class)
	private Date mServerTime;

	/**
	 * 账号类型
	 */
	@JsonProperty("account_type")
	private String mAccountType;

	/**
	 * 账号id
	 */
	@JsonProperty("account_id")
	private String mAccountId;

	/**
	 * Returns user_id as the String it was parsed as, or null if the response lacked it.
	 */
	@JsonIgnore
	public String getUid() {
		return mUid;
	}

	@JsonIgnore
	public void setUid(String mUid) {
		this.mUid = mUid;
	}

	@JsonIgnore
	public String getAccessToken() {
		return mStrAccessToken;
	}

	@JsonIgnore
	public void setAccessToken(final String accessToken) {
		this.mStrAccessToken = accessToken;
	}

	/**
	 * Null when expires_at was missing and no setter filled it, so check before comparing.
	 */
	@JsonIgnore
	public Date getExpireAt() {
		return mExpireAt;
	}

	@JsonIgnore
	public void setExpireAt(final Date expireAt) {
		this.mExpireAt = expireAt;
	}

	@JsonIgnore
	public String getRefreshToken() {
		return mStrRefreshToken;
	}

	@JsonIgnore
	public void setRefreshToken(final String refreshToken) {
		this.mStrRefreshToken = refreshToken;
	}

	@JsonIgnore
	public String getMacKey() {
		return mStrMacKey;
	}

	@JsonIgnore
	public void setMacKey(final String macKey) {
		this.mStrMacKey = macKey;
	}

	@JsonIgnore
	public String getMacAlgorithm() {
		return mStrMacAlgorithm;
	}

	@JsonIgnore
	public void setMacAlgorithm(final String macAlgorithm) {
		this.mStrMacAlgorithm = macAlgorithm;
	}

	@JsonIgnore
	public Date getServerTime() {
		return mServerTime;
	}

	@JsonIgnore
	public void setServerTime(final Date serverTime) {
		this.mServerTime = serverTime;
	}

	@JsonIgnore
	public String getAccountType() {
		return mAccountType;
	}

	@JsonIgnore
	public void setAccountType(String mAccountType) {
		this.mAccountType = mAccountType;
	}

	@JsonIgnore
	public String getAccountId() {
		return mAccountId;
	}

	@JsonIgnore
	public void setAccountId(String mAccountId) {
		this.mAccountId = mAccountId;
	}

	@JsonIgnore
	public long getClientTime() {
		return mClientTime;
	}

	/**
	 * The only setter whose value never comes from the response.
	 */
	@JsonIgnore
	public void setClientTime(long mClientTime) {
		this.mClientTime = mClientTime;
	}
}

/*
 * Maps one logged-in account's credentials to a row of the ORMLite table account_info. Each row
 * holds the account type and ids, the access and refresh tokens, the MAC key and algorithm, the
 * token expiry, server and client times, and a flag recording whether the access token is stored
 * encrypted. Code fills it through the setters before ORMLite writes it, and reads it back through
 * the getters after a query, while ORMLite itself reads and writes the annotated fields directly.
 * The class holds no logic of its own.
 */
package com.nd.uc.account.internal.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 账号信息的数据库实体类
 *
 */
@DatabaseTable(tableName = "account_info")
public class UcAccountDb {

    @DatabaseField(columnName = "account_type")
    private String mAccountType;

    @DatabaseField(columnName = "account_id")
    private String mAccountId;

    @DatabaseField(columnName = "user_id")
    private String mUserId;

    @DatabaseField(columnName = "access_token")
    private String mAccessToken;

    @DatabaseField(columnName = "refresh_token")
    private String mRefreshToken;

    /**
     * A long holding the token's expiry that the class never converts or checks, so its unit is
     * whatever the writer stored.
     */
    @DatabaseField(columnName = "access_token_expires_at")
    private long mExpiresAt;

    @DatabaseField(columnName = "mac_key")
    private String mMacKey;

    @DatabaseField(columnName = "mac_algorithm")
    private String mMacAlgorithm;

    @DatabaseField(columnName = "server_time")
    private long mServerTime;

    /**
     * The column is named login_time while the field and accessors say client time; columnName
     * keeps the two apart, so renaming the field leaves the column unchanged.
     */
    @DatabaseField(columnName = "login_time")
    private long mClientTime;

    /**
     * 记录登录账号的 accessToken 是否加密
     */
    @DatabaseField(columnName = "is_encrypt")
    private int mIsEncrypt;

    /**
     * ORMLite creates each row object through this no-arg constructor and then sets the annotated
     * fields by reflection, so it has to stay public and parameterless.
     */
    public UcAccountDb() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAccountType() {
        return mAccountType;
    }

    public void setAccountType(String accountType) {
        mAccountType = accountType;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    public long getExpiresAt() {
        return mExpiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        mExpiresAt = expiresAt;
    }

    public String getMacKey() {
        return mMacKey;
    }

    public void setMacKey(String macKey) {
        mMacKey = macKey;
    }

    public String getMacAlgorithm() {
        return mMacAlgorithm;
    }

    public void setMacAlgorithm(String macAlgorithm) {
        mMacAlgorithm = macAlgorithm;
    }

    public long getServerTime() {
        return mServerTime;
    }

    public void setServerTime(long serverTime) {
        mServerTime = serverTime;
    }

    public long getClientTime() {
        return mClientTime;
    }

    public void setClientTime(long clientTime) {
        mClientTime = clientTime;
    }

    /**
     * Returns the stored int rather than a boolean despite the is prefix, because the is_encrypt
     * column is an int; callers interpret the value themselves.
     */
    public int isEncrypt() {
        return mIsEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        mIsEncrypt = isEncrypt;
    }
}

/*
 * Holds one login session as an ORMLite row of login_info: account and user ids, access and
 * refresh tokens, the access-token expiry, MAC key and algorithm, server and client times, an
 * encryption type and an ex_info string. Values are reached only through plain getters and
 * setters, and nothing here parses, validates or refreshes them. Unlike the node and org entities,
 * it carries no Jackson annotations.
 */
package com.nd.uc.account.internal.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Ormlite 记录传数据实体
 *
 */
@DatabaseTable(tableName = "login_info")
public class LoginAccountDb {

    /**
     * ORMLite needs this no-argument constructor to create an instance before filling its fields
     * from a login_info row.
     */
    public LoginAccountDb() {if (Boolean.FALSE) {System.out.println(Hack.class);}}

    @DatabaseField(columnName = "account_id")
    private String mAccountId;

    /**
     * account_type is the id column, so the table holds at most one row per account type value,
     * and ORMLite's lookups by id go through this field.
     */
    @DatabaseField(columnName = "account_type", id = true)
    private String mAccountType;


    @DatabaseField(columnName = "user_id")
    private String mUserId;

    @DatabaseField(columnName = "access_token")
    private String mAccessToken;

    @DatabaseField(columnName = "refresh_token")
    private String mRefreshToken;

    // 记录过期时间戳
    @DatabaseField(columnName = "access_token_expires_at")
    private long mExpiresAt;

    @DatabaseField(columnName = "mac_key")
    private String mMacKey;

    @DatabaseField(columnName = "mac_algorithm")
    private String mMacAlgorithm;

    /**
     * Stored as a long alongside the client-side login_time below; this class only records both
     * values and does no arithmetic between them.
     */
    @DatabaseField(columnName = "server_time")
    private long mServerTime;

    // 当前登录时候，客户端时间戳
    @DatabaseField(columnName = "login_time")
    private long mClientTime;

    // 加密类型
    @DatabaseField(columnName = "is_encrypt")
    private int mIsEncrypt;

    @DatabaseField(columnName = "ex_info")
    private String ex_info;

    /**
     * 获取账号类型。
     *
     * @return 账号类型
     */
    public String getAccountType() {
        return mAccountType;
    }

    public void setAccountType(String accountType) {
        mAccountType = accountType;
    }

    /**
     * 获取账号id。
     *
     * @return 账号id
     */
    public String getAccountId() {
        return mAccountId;
    }


    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    /**
     * 获取用户id。
     *
     * @return 用户id
     */
    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }


    /**
     * 获取accessToken。
     *
     * @return accessToken
     */
    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    /**
     * 获取refreshToken。
     *
     * @return refreshToken
     */
    public String getRefreshToken() {
        return mRefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    /**
     * 获取accessToken过期时间
     *
     * @return 过期时间。
     */
    public long getExpiresAt() {
        // Returns 0 until a value is set or loaded, as every long field here does.
        return mExpiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        mExpiresAt = expiresAt;
    }

    /**
     * 获取mac密钥。
     *
     * @return mac密钥。
     */
    public String getMacKey() {
        return mMacKey;
    }

    public void setMacKey(String macKey) {
        mMacKey = macKey;
    }

    /**
     * 获取mac算法名称。
     *
     * @return mac算法名称
     */
    public String getMacAlgorithm() {
        return mMacAlgorithm;
    }

    public void setMacAlgorithm(String macAlgorithm) {
        mMacAlgorithm = macAlgorithm;
    }

    /**
     * 获取服务器时间。
     *
     * @return 服务器时间。
     */
    public long getServerTime() {
        return mServerTime;
    }

    public void setServerTime(long serverTime) {
        mServerTime = serverTime;
    }

    /**
     * 本地登录时间戳
     *
     * @return 登录时间戳
     */
    public long getClientTime() {
        return mClientTime;
    }

    public void setClientTime(long clientTime) {
        mClientTime = clientTime;
    }

    /**
     * 返回登录后用户信息加密类型
     * @return 加密类型
     */
    public int isEncrypt() {
        // Despite the is prefix, it returns the int stored in is_encrypt, which is 0 by default,
        // rather than a boolean.
        return mIsEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        mIsEncrypt = isEncrypt;
    }
}

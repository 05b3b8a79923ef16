/*
 * Plain holder for a MAC-signed login token, filled through setters; only the two-argument
 * setMacKey does any work, decrypting a locally stored key before keeping it. Because the class is
 * Serializable, all six fields, including the mac key, go into any serialized form.
 */
package com.nd.uc.authentication.model;

import com.nd.uc.authentication.utils.DataEntryptionUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 登录令牌：access_token、refresh_token、过期时间、mac 密钥与算法，以及取得令牌时的服务器时间
 */
public class MacToken implements Serializable {

    private String mAccessToken;
    private String mRefreshToken;
    private Date mExpireAt;
    private String mMacKey;
    private String mMacAlgorithm;
    private Date mCurrentTime;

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

    public Date getExpireAt() {
        return mExpireAt;
    }

    public void setExpireAt(Date expireAt) {
        mExpireAt = expireAt;
    }

    public String getMacKey() {
        return mMacKey;
    }

    public void setMacKey(String macKey) {
        // Stores the key exactly as given, encrypted or not; use the two-argument form for keys
        // read from local storage.
        mMacKey = macKey;
    }

    /**
     * @param isEncrypt 1 表示 macKey 是本地加密保存的形式，先解密
     */
    public void setMacKey(String macKey, int isEncrypt) {
        // Only the value 1 decrypts; 0 or any other number keeps the key as given, so passing 1
        // with a plain key would garble it.
        mMacKey = isEncrypt == 1 ? DataEntryptionUtils.decryptStr(macKey) : macKey;
    }

    public String getMacAlgorithm() {
        return mMacAlgorithm;
    }

    public void setMacAlgorithm(String macAlgorithm) {
        mMacAlgorithm = macAlgorithm;
    }

    /**
     * 取得令牌时的服务器时间
     */
    public Date getCurrentTime() {
        return mCurrentTime;
    }

    public void setCurrentTime(Date currentTime) {
        mCurrentTime = currentTime;
    }
}

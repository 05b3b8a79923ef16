/*
 * Read-only token set: access and refresh tokens, MAC key and algorithm, expiry time and server
 * time.
 */
package com.nd.social3.org;

import java.util.Date;

/**
 * 修改密码后服务端重新下发的登录凭据
 */
public interface LoginResult {

    String getAccessToken();

    long getUid();

    String getMacAlgorithm();

    String getRefreshToken();

    String getMacKey();

    Date getExpiresAt();

    Date getServerTime();
}

/*
 * One way of checking the user a second time: it is started with a session id and ticket and
 * answers through a callback.
 */
package com.nd.uc.auth2;

import android.app.Activity;

/**
 * 一种二次验证方式（如密码、设备），在 {@link Auth2Configuration} 中按类型注册
 */
public interface I2Authentication {

    void auth(Activity activity, String sessionId, String ticket, IAuthCallback callback);

    void updateAuth(Activity activity, String sessionId, String ticket, IUpdateAuthCallback callback);
}

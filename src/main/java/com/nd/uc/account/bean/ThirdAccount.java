/*
 * A third-party binding: platform type, app id and open id.
 */
package com.nd.uc.account.bean;

/**
 * 绑定的第三方账号
 */
public interface ThirdAccount {

    String getPlatType();

    String getAppId();

    String getOpenId();
}

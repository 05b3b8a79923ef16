package com.nd.smartcan.accountclient.thirdLogin.userInterface;

/**
 * 第三方平台登录返回的信息（由第三方登录模块实现）
 */
public interface IThirdPlatformLoginInfo {
}

package com.nd.smartcan.accountclient.thirdLogin.userInterface;

/**
 * 第三方登录的参数（由第三方登录模块实现）
 */
public interface IThirdLoginParam {
}

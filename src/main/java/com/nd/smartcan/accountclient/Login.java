package com.nd.smartcan.accountclient;

/**
 * 某一登录类型的登录实现，由 UCManagerInterface.setLogin 按登录类型登记
 */
public interface Login {
}

package com.nd.smartcan.appfactory.businessInterface;

/**
 * 主页相关的扩展业务
 */
public interface IMainPage {
}

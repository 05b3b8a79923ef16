package com.nd.smartcan.appfactory.component;

/**
 * 当前登录用户信息
 */
public interface ILoginInfo {

    /** 当前登录用户 uid，未登录时为 null */
    String getUid();
}

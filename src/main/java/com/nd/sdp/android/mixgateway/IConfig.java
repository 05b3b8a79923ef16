/*
 * Settings a gateway implementation reads; Config is the implementation its Builder produces.
 */
package com.nd.sdp.android.mixgateway;

import java.util.List;

/**
 * 网关配置。
 */
public interface IConfig {

    /** 网关地址 */
    String getHost();

    /** 不走网关的主机 */
    List<String> getFilterHosts();

    boolean isStatistics();

    boolean isEnabled();

    /** 合包的时间窗口（毫秒） */
    long getPeriod();

    /** 一个合包的最大请求数 */
    int getMaxSize();

    /** 网关初始化完成后调用 */
    void afterInit();
}

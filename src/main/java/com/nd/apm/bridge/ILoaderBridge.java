package com.nd.apm.bridge;

import com.nd.apm.PlutoApmConfig;

/**
 * 监控模块与 APM 宿主之间的桥：当前配置与各模块共享的数据块。
 */
public interface ILoaderBridge {

    PlutoApmConfig getPlutoApmConfig();

    /**
     * @param name 数据块名，如 "behavior"
     * @return 数据块，没有时为 null
     */
    ILoaderShareBlock getShareBlock(String name);
}

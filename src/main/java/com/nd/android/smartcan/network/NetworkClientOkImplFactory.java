package com.nd.android.smartcan.network;

/**
 * 创建 NetworkClientOkImpl 的工厂，由 MafAssembleConfig 注入 NetworkClientManager
 */
public interface NetworkClientOkImplFactory {

    NetworkClientOkImpl create(HttpExtendInfo extendInfo);
}

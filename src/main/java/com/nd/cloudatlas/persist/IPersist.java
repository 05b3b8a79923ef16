/*
 * String storage for the SDK's state, one save, query and delete trio per slot: current, pending
 * and sending data, current environment, server config and visual-tracking config; the SDK version
 * has only save and query, alongside reset and forceSave.
 */
package com.nd.cloudatlas.persist;

/**
 * 轻量持久化：SDK 版本、当前/待发/发送中数据、运行环境、服务端配置与可视化埋点配置，均以字符串存取。
 */
public interface IPersist {
    void saveSdkVersion(String sdkVer);

    String querySdkVersion();

    void reset();

    void saveCurrentData(String currentData);

    String queryCurrentData();

    void deleteCurrentData();

    void savePendingData(String pendingData);

    String queryPendingData();

    void deletePendingData();

    void saveSendingData(String sendingData);

    String querySendingData();

    void deleteSendingData();

    void saveCurrentEnv(String env);

    String queryCurrentEnv();

    void deleteCurrentEnv();

    void forceSave();

    void saveServeConfig(String data);

    String queryServeConfig();

    void deleteServeConfig();

    void saveVTrackConfig(String data);

    String queryVTrackConfig();

    void deleteVTrackConfig();
}

/*
 * Supplies the update host, config stage, client environment and language strings; injected
 * through NDRePlugin.
 */
package com.nd.sdp.android.plugin.capability;

/**
 * 用于获取appfactory中的信息.
 */

public interface IAppfactoryInfoProvider {
    String getUpdateHost();
    String getConfigStage();
    String getConfigEnvClient();
    String getAppLanguage();

}

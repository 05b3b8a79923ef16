package com.nd.smartcan.appfactory.script.hotfix;

/**
 * 轻应用页面文件准备（{@link LightAppFactory#prepareAppFile}）的监听；LightUpdateService 只保存它
 */
public interface LightAppUriPrepareListener {
}

/*
 * Callback that ExitManager.clear invokes once before the app exits.
 */
package com.nd.smartcan.commons.util.exit;

/**
 * 应用退出前需要清理的对象
 */
public interface IExit {

    void doBeforeAppExit();
}

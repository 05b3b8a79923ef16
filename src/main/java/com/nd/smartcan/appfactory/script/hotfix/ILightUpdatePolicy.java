/*
 * Answers, for each component id, whether an update check should be made against the server.
 */
package com.nd.smartcan.appfactory.script.hotfix;

/**
 * 决定是否向服务器检查组件更新
 */
public interface ILightUpdatePolicy {

    boolean needServerCheck(String componentId);
}

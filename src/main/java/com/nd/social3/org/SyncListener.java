/*
 * Callback pair for the outcome of a sync; neither callback receives any detail.
 */
package com.nd.social3.org;

/**
 * 组织数据同步结果监听
 */
public interface SyncListener {

    void onSuccess();

    void onError();
}

/*
 * Callback that receives the whole updated config object, not only the changed field.
 */
package com.nd.apm.bridge;

import com.nd.apm.PlutoApmConfig;

/**
 * 配置（如用户标识）变化时收到新的配置。
 */
public interface OnBridgeChangeListener {
    void onChange(PlutoApmConfig plutoApmConfig);
}

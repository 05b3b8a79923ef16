package com.nd.smartcan.appfactory.script.common;

/**
 * H5 轻组件的配置
 */
public interface H5LightConfig extends LightConfig {
}

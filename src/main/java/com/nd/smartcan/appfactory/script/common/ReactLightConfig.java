/*
 * Adds to LightConfig a React page's page-controller settings map and the names of the js sdks it
 * needs.
 */
package com.nd.smartcan.appfactory.script.common;

import java.util.List;
import java.util.Map;

/**
 * React 轻组件的配置，另有页面控制器配置和依赖的 jssdk 名称
 */
public interface ReactLightConfig extends LightConfig {

    Map<String, Object> getPageControllerConfig();

    List<String> getJssdkNames();
}

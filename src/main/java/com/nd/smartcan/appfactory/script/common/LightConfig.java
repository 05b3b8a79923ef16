/*
 * Light component configuration split into four maps: app, service, pages and widgets.
 */
package com.nd.smartcan.appfactory.script.common;

import java.util.Map;

/**
 * 轻组件的配置：应用、服务、页面、控件四份配置
 */
public interface LightConfig {

    Map<String, Object> getAppConfig();

    Map<String, Object> getServiceConfig();

    Map<String, Object> getPagesConfig();

    Map<String, Object> getWidgetsConfig();
}

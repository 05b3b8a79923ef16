/*
 * Hands out a light component's configuration as four separate maps: app, service, pages and
 * widgets.
 */
package com.nd.smartcan.appfactory.script.config.reader;

import java.util.Map;

/**
 * 读取轻组件的配置
 */
public interface IConfigReader {

    Map<String, Object> getAppConfig();

    Map<String, Object> getServiceConfig();

    Map<String, Object> getPagesConfig();

    Map<String, Object> getWidgetsConfig();
}

/*
 * Extends the reader with the React page-controller map and the list of js sdk names the page
 * needs.
 */
package com.nd.smartcan.appfactory.script.config.reader;

import java.util.List;
import java.util.Map;

/**
 * React 轻组件的配置读取
 */
public interface IReactConfigReader extends IConfigReader {

    Map<String, Object> getPageController();

    List<String> getJssdkNames();
}

package com.nd.smartcan.appfactory.script.config.reader;

/**
 * H5 轻组件的配置读取
 */
public interface IH5ConfigReader extends IConfigReader {
}

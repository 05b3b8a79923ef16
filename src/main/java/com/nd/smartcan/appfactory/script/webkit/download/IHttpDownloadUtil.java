package com.nd.smartcan.appfactory.script.webkit.download;

/**
 * AppFactoryConfig 必须设置的 http 下载工具；框架内目前没有调用其方法
 */
public interface IHttpDownloadUtil {
}

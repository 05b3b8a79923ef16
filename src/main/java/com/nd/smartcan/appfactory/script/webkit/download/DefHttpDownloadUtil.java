package com.nd.smartcan.appfactory.script.webkit.download;

/**
 * 缺省的 IHttpDownloadUtil
 */
public class DefHttpDownloadUtil implements IHttpDownloadUtil {
}

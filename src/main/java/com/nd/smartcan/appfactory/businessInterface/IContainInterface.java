package com.nd.smartcan.appfactory.businessInterface;

/**
 * 含 tab 页的容器 Activity（主页）
 */
public interface IContainInterface {

    /** 是否有 url 对应的 tab 页 */
    boolean hasTabPage(String url);

    /** 切换到 url 对应的 tab 页 */
    void goTabPage(String url);
}

package com.nd.smartcan.appfactory.script.webkit;

/**
 * 嵌在容器 Activity 中的 H5 页面
 */
public interface IH5SubPage {

    /**
     * @return 是否需要容器使用透明主题
     */
    boolean initTheme();
}

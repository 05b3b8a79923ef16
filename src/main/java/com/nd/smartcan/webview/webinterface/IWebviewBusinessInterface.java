/*
 * Neither hook takes arguments or returns a value; implementers own the layout change.
 */
package com.nd.smartcan.webview.webinterface;

/**
 * 宿主 Activity 实现后可支持网页视频全屏
 */
public interface IWebviewBusinessInterface {

    void enterFullScreen();

    void exitFullScreen();
}

/*
 * Contract for the page bridge. It is set up with a container, activity and access control, and
 * tracks whether the bridge script is injected. It runs sync and async calls from page JavaScript
 * and describes entries. It also manages created instances and event listeners and forwards events
 * to native.
 */
package com.nd.smartcan.webview.outerInterface;

import com.nd.smartcan.webview.webinterface.AbsActivity;
import com.nd.smartcan.webview.webinterface.IBridge;
import com.nd.smartcan.webview.webinterface.IWebViewContainer;

/**
 * 注入到页面中的 JS bridge：处理 JS 通过 prompt 发来的调用
 */
public interface IGlobBridge extends IBridge {

    void init(IWebViewContainer container, AbsActivity activity, IJsAccessControl jsAccessControl);

    void resetBridge();

    boolean hasInjectBridge();

    void onInjectSuccess();

    String invokeMethod(String entryName, String methodName, String args);

    void invokeMethodAsync(String entryName, String methodName, String args, String callback);

    String importJsSdk(String entryName);

    String require(String entryName);

    void triggerEvent(String eventName, String param);

    void registerListener(String eventName, String callback);

    void unRegisterListener(String eventName, String callback);

    void sendMessageToNative(String bizCode, String param);

    void deleteInstance(String instanceName);

    String newInstance(String params);
}

package com.nd.sdp.module.bridge.module;

import com.nd.pad.module.presenter.PresenterManager;
import com.nd.smartcan.webview.JsEventCenter;

/**
 * The module bridge injected into a classroom web page (ModuleWebBridger): it is handed the presenter manager, the
 * business helper and the page's event center, and sends events into the page.
 */
public interface IModuleJsBridge {

    void setPresenterManager(PresenterManager presenterManager);

    void setNativeBusinessHelper(INativeBusinessHelper businessHelper);

    void setJsEventCenter(JsEventCenter jsEventCenter);

    /** Sends the event into the page; the data goes as its text. */
    void triggerEvent(String eventName, Object data);
}

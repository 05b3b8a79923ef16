package com.nd.sdp.module.bridge.module.imp;

import com.nd.pad.module.presenter.PresenterManager;
import com.nd.sdp.module.bridge.Constants;
import com.nd.sdp.module.bridge.module.IModuleJsBridge;
import com.nd.sdp.module.bridge.module.INativeBusinessHelper;
import com.nd.sdp.module.bridge.utils.LogUtils;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.webview.JsEventCenter;

import org.json.JSONObject;

/**
 * The base of the module bridges of classroom pages (IcrJsBridge, the exercise player's bridge): keeps what
 * ModuleWebBridger hands it and sends events into the page through the page's event center.
 */
public abstract class ModuleBaseJsBridge implements IModuleJsBridge {

    private PresenterManager mPresenterManager;
    private INativeBusinessHelper mNativeBusinessHelper;
    private JsEventCenter mJsEventCenter;

    @Override
    public void setPresenterManager(PresenterManager presenterManager) {
        mPresenterManager = presenterManager;
    }

    public PresenterManager getPresenterManager() {
        return mPresenterManager;
    }

    @Override
    public void setNativeBusinessHelper(INativeBusinessHelper businessHelper) {
        mNativeBusinessHelper = businessHelper;
    }

    public INativeBusinessHelper getNativeBusinessHelper() {
        return mNativeBusinessHelper;
    }

    @Override
    public void setJsEventCenter(JsEventCenter jsEventCenter) {
        mJsEventCenter = jsEventCenter;
    }

    /** Without an event center (before ModuleWebBridger set it up, or after destroy) the event is only logged. */
    @Override
    public void triggerEvent(String eventName, Object data) {
        if (mJsEventCenter == null) {
            LogUtils.w(Constants.TAG, "no event center for " + eventName);
            return;
        }
        mJsEventCenter.triggerEvent(eventName, data == null ? "" : data.toString());
    }

    /** The subject tools the page may use, as the page reads them (JS method). */
    public abstract String getSubjectToolInfo(INativeContext nativeContext, JSONObject data);
}

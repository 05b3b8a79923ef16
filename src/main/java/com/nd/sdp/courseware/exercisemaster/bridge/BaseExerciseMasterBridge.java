/*
 * Base of the WebView bridge: keeps the presenter that subclasses query and notify, and logs each
 * native-to-H5 event before handing it to ModuleBaseJsBridge.triggerEvent for delivery.
 */
package com.nd.sdp.courseware.exercisemaster.bridge;

import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterBridge;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterPresenter;
import com.nd.sdp.courseware.exercisemaster.utils.LogUtils;
import com.nd.sdp.module.bridge.module.imp.ModuleBaseJsBridge;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

/**
 * 主Bridge
 *
 */
public abstract class BaseExerciseMasterBridge extends ModuleBaseJsBridge implements IExerciseMasterBridge{
    private final static String TAG = "ExerciseMasterBridge";

    /**
     * Package-private so subclasses such as ExerciseMasterBridge read it directly; set once in the
     * constructor.
     */
    IExerciseMasterPresenter mPresenter;

    public BaseExerciseMasterBridge(IExerciseMasterPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public String getSubjectToolInfo(INativeContext iNativeContext, JSONObject jsonObject) {
        // Returns an empty string for any input.
        return "";
    }

    @JsMethod
    @Override
    public void triggerEvent(String eventName, Object object) {
        LogUtils.d(TAG, "(Native => H5) eventName： " + eventName + "，eventData: " + object.toString());
        super.triggerEvent(eventName, object);
    }
}
